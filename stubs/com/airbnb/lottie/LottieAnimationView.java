package com.airbnb.lottie;

import android.content.Context;
import android.widget.ImageView;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Lottie's animation view, whose library resources Debian's aapt can't build: an
 * ImageView that plays no animation. It keeps the value callbacks set on its layers, by key path.
 */
public class LottieAnimationView extends ImageView {
    /** The callbacks set so far, by key path ("Circle1.**") and then property. */
    public final Map<String, Map<Object, LottieValueCallback<?>>> valueCallbacks = new LinkedHashMap<>();

    /** No animation plays and no listener is added here, so there is none to remove. */
    public void removeAnimatorListener(android.animation.Animator.AnimatorListener listener) {
    }

    public LottieAnimationView(Context context) {
        super(context);
    }

    public <T> void addValueCallback(KeyPath keyPath, T property, LottieValueCallback<T> callback) {
        valueCallbacks.computeIfAbsent(keyPath.keysToString(), k -> new LinkedHashMap<>()).put(property, callback);
    }
}
