package com.airbnb.lottie;

import android.graphics.ColorFilter;

/**
 * Stand-in for Lottie's animatable properties (see LottieAnimationView): the one the code sets.
 */
public interface LottieProperty {
    ColorFilter COLOR_FILTER = new ColorFilter();
}
