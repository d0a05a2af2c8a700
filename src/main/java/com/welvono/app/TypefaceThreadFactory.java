package com.welvono.app;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * The font executor's thread factory (TypefaceLoader.fontExecutor): one named thread at background
 * priority, as the served androidx.core.provider.RequestExecutor's package-private factory makes.
 */
public final class TypefaceThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "fonts-androidx");
    }
}
