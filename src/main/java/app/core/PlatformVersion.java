package app.core;

import com.google.gson.internal.JavaVersion;

/**
 * The major version of the Java platform that runs the code.
 */
public final class PlatformVersion {
    public static final int major = JavaVersion.getMajorJavaVersion();

    private PlatformVersion() {
    }
}
