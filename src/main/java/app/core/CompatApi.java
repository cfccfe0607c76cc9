/*
 * Static one-line wrappers around Android platform members: accessibility hint text and the
 * move-window action, audio focus requests, configuration color mode, launcher pin requests,
 * application category, bitmap decode options and the two-argument animation-start callback. Each
 * method forwards its arguments to exactly one call or field access and adds no logic. The audio
 * focus helpers work as a chain: obtain a builder from createGainBuilder, createFocusBuilder or
 * createBuilderFrom, pass it through the with-methods, call buildFocusRequest, and later hand the
 * same request to abandonFocusRequest. The color mode helpers read and write a public field
 * directly.
 */
package app.core;

import android.animation.Animator;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class CompatApi {
    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void empty() {}

    public static boolean isShowingHintText(AccessibilityNodeInfo info) {
        return info.isShowingHintText();
    }

    public static AccessibilityNodeInfo.AccessibilityAction getMoveWindowAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW;
    }

    public static void setShowingHintText(AccessibilityNodeInfo info, boolean showing) {
        info.setShowingHintText(showing);
    }

    public static AudioFocusRequest.Builder createBuilderFrom(AudioFocusRequest request) {
        // The new builder starts with the settings of the given request, so a request can be
        // changed and rebuilt without altering the original.
        return new AudioFocusRequest.Builder(request);
    }

    public static AudioFocusRequest.Builder createGainBuilder() {
        // Always asks for the transient gain type; callers needing any other focus type use
        // createFocusBuilder.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static AudioFocusRequest.Builder createFocusBuilder(int focus) {
        return new AudioFocusRequest.Builder(focus);
    }

    public static int getColorMode(Configuration configuration) {
        return configuration.colorMode;
    }

    public static int getRequestType(LauncherApps.PinItemRequest request) {
        return request.getRequestType();
    }

    public static AppWidgetProviderInfo getAppWidgetProviderInfo(LauncherApps.PinItemRequest request, Context context) {
        return request.getAppWidgetProviderInfo(context);
    }

    public static ShortcutInfo getShortcutInfo(LauncherApps.PinItemRequest request) {
        return request.getShortcutInfo();
    }

    public static int getCategory(ApplicationInfo info) {
        return info.category;
    }

    public static void setColorMode(Configuration configuration, int mode) {
        // Mutates the passed configuration in place rather than returning a copy.
        configuration.colorMode = mode;
    }

    public static void abandonFocusRequest(AudioManager manager, AudioFocusRequest request) {
        // The request passed here should be the one used to gain focus, since the audio manager
        // matches the focus holder by that request.
        manager.abandonAudioFocusRequest(request);
    }

    public static AudioFocusRequest.Builder withoutDelayedFocusGain(AudioFocusRequest.Builder builder) {
        // Returns the same builder it was given, so this call chains with withoutPauseOnDuck and
        // buildFocusRequest.
        return builder.setAcceptsDelayedFocusGain(false);
    }

    public static AudioFocusRequest.Builder withoutPauseOnDuck(AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(false);
    }

    public static AudioFocusRequest buildFocusRequest(AudioFocusRequest.Builder builder) {
        return builder.build();
    }

    public static void dispatchAnimationStart(Animator.AnimatorListener listener, Animator animator, boolean reverse) {
        // Forwards the reverse flag through the two-argument onAnimationStart callback.
        listener.onAnimationStart(animator, reverse);
    }

    public static void acceptRequest(LauncherApps.PinItemRequest request, Bundle options) {
        request.accept(options);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace space) {
        // Takes effect only if set on the options before they are passed to a BitmapFactory decode
        // call.
        options.inPreferredColorSpace = space;
    }

    public static Bitmap.Config getOutConfig(BitmapFactory.Options options) {
        // Filled in by the decoder, so it is meaningful only after a decode has run with these
        // options.
        return options.outConfig;
    }
}
