/*
 * Static one-line forwarders to Android framework and java.util.stream methods, so callers reach
 * these platform calls through plain static methods. Each passes its arguments straight through
 * and returns the platform result unchanged.
 */
package app.core;

import android.app.WallpaperManager;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.LocaleList;
import android.service.notification.NotificationListenerService;
import android.text.TextPaint;
import android.view.Display;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public abstract class PlatformApis {
    public static IntStream charStream(CharSequence charSequence) {
        // Yields the UTF-16 char values of the sequence, not code points, so a surrogate pair
        // appears as two values.
        return charSequence.chars();
    }

    /**
     * The flags argument is passed as is to the trigger content URI.
     */
    public static JobInfo.TriggerContentUri newTriggerContentUri(Uri uri, int i) {
        return new JobInfo.TriggerContentUri(uri, i);
    }

    public static int suppressedVisualEffects(NotificationListenerService.Ranking ranking) {
        return ranking.getSuppressedVisualEffects();
    }

    public static int importance(NotificationListenerService.Ranking ranking) {
        return ranking.getImportance();
    }

    public static String localeListToString(LocaleList localeList) {
        return localeList.toString();
    }

    public static Display.HdrCapabilities hdrCapabilities(Display display) {
        return display.getHdrCapabilities();
    }

    public static boolean isLocaleListEmpty(LocaleList localeList) {
        return localeList.isEmpty();
    }

    public static Locale localeAt(LocaleList localeList, int i) {
        // Indexes the locale list directly; the caller must keep the index within its size.
        return localeList.get(i);
    }

    public static void setTriggerContentUpdateDelay(JobInfo.Builder builder, long j) {
        builder.setTriggerContentUpdateDelay(j);
    }

    public static IntStream intRange(int i) {
        // The range starts at 1 and excludes the argument: intRange(4) yields 1, 2 and 3, and
        // intRange(1) or less yields nothing.
        return java.util.stream.IntStream.range(1, i);
    }

    public static LocaleList textLocales(TextPaint textPaint) {
        return textPaint.getTextLocales();
    }

    public static void registerDefaultNetworkCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    public static LocaleList asLocaleList(Object obj) {
        // Throws ClassCastException if the object is not a LocaleList.
        return (LocaleList) obj;
    }

    public static void forEach(Stream stream, ItemConsumer itemConsumer) {
        // ItemConsumer is passed where a Consumer is expected, so it must implement Consumer.
        stream.forEach(itemConsumer);
    }

    public static void requestRebind(ComponentName componentName) {
        NotificationListenerService.requestRebind(componentName);
    }

    public static Stream mapToObj(IntStream intStream, IntMapper intMapper) {
        // IntMapper is passed where an IntFunction is expected, so it must implement IntFunction.
        return intStream.mapToObj(intMapper);
    }

    public static int[] supportedHdrTypes(Display.HdrCapabilities hdrCapabilities) {
        return hdrCapabilities.getSupportedHdrTypes();
    }

    public static void noOp() {
    }

    public static Object[] toArray(Stream stream) {
        // Collects the stream into an Object array, which ends the stream.
        return stream.toArray();
    }

    public static void setWallpaperStream(WallpaperManager wallpaperManager, ByteArrayInputStream byteArrayInputStream, int i)
            throws IOException {
        // Sets the wallpaper with no crop hint and backup allowed; the flags choose which
        // wallpaper, such as the system or lock screen.
        wallpaperManager.setStream(byteArrayInputStream, null, true, i);
    }

    public static void addTriggerContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri triggerContentUri) {
        builder.addTriggerContentUri(triggerContentUri);
    }

    public static void setTriggerContentMaxDelay(JobInfo.Builder builder, long j) {
        // Delays are in milliseconds, as for the update delay above.
        builder.setTriggerContentMaxDelay(j);
    }
}
