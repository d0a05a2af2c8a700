/*
 * Holds one process-wide logger. getInstance creates a DefaultLogger at level 3 under a lock the
 * first time it is needed, and tagWithPrefix builds log tags with a WM- prefix.
 */
package com.welvono.app;

import androidx.annotation.NonNull;

public abstract class Logger3 {
    public static final Object lock = new Object();
    public static volatile Logger3 instance;

    @NonNull
    public static Logger3 getInstance() {
        synchronized(lock) {
            if (instance == null) {
                // Checked and set while holding the lock, so concurrent first calls still create a
                // single instance.
                instance = new Logger3.DefaultLogger(3);
            }

            return instance;
        }
    }

    @NonNull
    public static String tagWithPrefix(@NonNull String tag) {
        int length = tag.length();
        // Tags are cut to 20 characters, so a result is at most 23: a 25-character tag keeps its
        // first 20 after the 3-character WM- prefix.
        if (length >= 20) {
            tag = tag.substring(0, 20);
        }

        return (new StringBuilder(23)).append("WM-").append(tag).toString();
    }

    public static final class DefaultLogger extends Logger3 {
        public DefaultLogger(int level) {
        }
    }
}
