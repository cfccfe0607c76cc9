/*
 * Collects one-line static pass-throughs to Android framework calls from newer API levels, so
 * callers reach them through a single class. Each method forwards its arguments unchanged and
 * returns the platform result, with no logic added and no state kept. Callers are responsible for
 * checking the device API level before using them, because the underlying framework classes and
 * methods are absent on older releases.
 */
package app.core;

import android.app.Person;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.DisplayCutout;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.textclassifier.TextClassifier;
import android.view.textclassifier.TextLinks;

import java.io.IOException;
import java.util.concurrent.Executor;

public abstract class PlatformApi {
    public static Bitmap decodeBitmap(ImageDecoder.Source source, HeaderDecodedListener headerDecodedListener) throws IOException {
        // The listener runs once the image header is read, and it receives the decoder, so
        // setAllocator below can be applied there. A failed decode surfaces as IOException.
        return ImageDecoder.decodeBitmap(source, headerDecodedListener);
    }

    public static void setPaneTitle(AccessibilityNodeInfo accessibilityNodeInfo, CharSequence charSequence) {
        accessibilityNodeInfo.setPaneTitle(charSequence);
    }

    public static CharSequence getTooltipText(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getTooltipText();
    }

    public static void setHeading(AccessibilityNodeInfo accessibilityNodeInfo, boolean z) {
        accessibilityNodeInfo.setHeading(z);
    }

    public static AccessibilityNodeInfo.AccessibilityAction getHideTooltipAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP;
    }

    public static void setAllocator(ImageDecoder imageDecoder) {
        // Allocator value 1 is ImageDecoder.ALLOCATOR_SOFTWARE, which makes the decoder produce a
        // software bitmap whose pixels can be read and drawn on a software canvas, instead of a
        // hardware bitmap.
        imageDecoder.setAllocator(1);
    }

    public static int getWidgetFeatures(AppWidgetProviderInfo appWidgetProviderInfo) {
        return appWidgetProviderInfo.widgetFeatures;
    }

    public static Executor getMainExecutor(Context context) {
        // The returned executor runs submitted tasks on the context's main thread.
        return context.getMainExecutor();
    }

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static Handler createAsyncHandler(Looper looper) {
        // Messages posted through this handler are asynchronous, so synchronous barriers in the
        // looper do not hold them back.
        return Handler.createAsync(looper);
    }

    public static int getUserSentiment(NotificationListenerService.Ranking ranking) {
        return ranking.getUserSentiment();
    }

    public static boolean isSuspended(NotificationListenerService.Ranking ranking) {
        return ranking.isSuspended();
    }

    public static TextLinks generateLinks(TextClassifier textClassifier, TextLinks.Request request) {
        return textClassifier.generateLinks(request);
    }

    public static Person asPerson(Parcelable parcelable) {
        // A parcelable that is not a Person makes this cast throw ClassCastException.
        return (Person) parcelable;
    }

    public static float getConfidenceScore(TextLinks.TextLink textLink, String str) {
        // The score is for the given entity type on this link, from 0 to 1.
        return textLink.getConfidenceScore(str);
    }

    public static int getEntityCount(TextLinks.TextLink textLink) {
        return textLink.getEntityCount();
    }

    /**
     * Valid indices run from 0 to getEntityCount minus 1.
     */
    public static String getEntity(TextLinks.TextLink textLink, int i) {
        return textLink.getEntity(i);
    }

    public static int getCutoutHashCode(DisplayCutout displayCutout) {
        // Cutouts with equal safe insets and bounding areas give equal hash codes, so this can
        // tell whether the cutout has changed.
        return displayCutout.hashCode();
    }

    public static int getSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static int getSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static long getLongVersionCode(PackageInfo packageInfo) {
        // The long code holds the major version in its upper 32 bits and the legacy versionCode in
        // its lower 32 bits.
        return packageInfo.getLongVersionCode();
    }
}
