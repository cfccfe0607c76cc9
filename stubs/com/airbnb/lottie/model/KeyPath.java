package com.airbnb.lottie.model;

/**
 * Stand-in for Lottie's key path (see LottieAnimationView): layer names, "**" for anything below.
 */
public class KeyPath {
    private final String[] keys;

    public KeyPath(String... keys) {
        this.keys = keys;
    }

    public String keysToString() {
        return String.join(".", keys);
    }
}
