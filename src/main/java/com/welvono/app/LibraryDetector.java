/*
 * Detects the runtime once, at class load, by probing for two classes by name. It reports a real
 * Android device when the Android core memory class exists and Robolectric does not.
 */
package com.welvono.app;

public final class LibraryDetector {

    public static final Class<?> MEMORY_CLASS;
    public static final boolean IS_ROBOLECTRIC;

    static {
        Class<?> robolectricClass;
        Class<?> memoryClass;
        try {
            memoryClass = Class.forName("libcore.io.Memory");
        } catch (Throwable e) {
            memoryClass = null;
        }

        MEMORY_CLASS = memoryClass;
        try {
            robolectricClass = Class.forName("org.robolectric.Robolectric");
        } catch (Throwable e) {
            robolectricClass = null;
        }
        IS_ROBOLECTRIC = robolectricClass != null;
    }

    public static boolean isRealAndroid() {
        return MEMORY_CLASS != null && !IS_ROBOLECTRIC;
    }
}
