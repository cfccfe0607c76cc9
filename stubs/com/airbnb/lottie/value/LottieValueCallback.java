package com.airbnb.lottie.value;

/**
 * Stand-in for Lottie's value callback (see LottieAnimationView): gives a fixed value.
 */
public class LottieValueCallback<T> {
    protected T value;

    public LottieValueCallback(T staticValue) {
        value = staticValue;
    }

    public T getValue() {
        return value;
    }
}
