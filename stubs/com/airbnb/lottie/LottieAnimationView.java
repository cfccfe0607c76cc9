package com.airbnb.lottie;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for Lottie's animation view, whose library resources Debian's aapt can't build: an
 * ImageView that plays no animation.
 */
public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context) {
        super(context);
    }
}
