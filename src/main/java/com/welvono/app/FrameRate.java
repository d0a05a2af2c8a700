/*
 * Fixed set of frame rates. Each constant carries its frames per second and the length of one
 * frame in nanoseconds, both worked out from its own name when the enum loads.
 */
package com.welvono.app;

import java.util.concurrent.TimeUnit;

public enum FrameRate {
    FPS15,
    FPS24,
    FPS25,
    FPS30,
    FPS48,
    FPS50,
    FPS60;

    public final int fps;
    public final long frameIntervalNanos;

    FrameRate() {
        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        timeUnit.convert(1L, TimeUnit.MICROSECONDS);
        timeUnit.convert(1L, TimeUnit.MILLISECONDS);
        timeUnit.convert(1L, timeUnit);
        // The frame rate is the two trailing digits of the constant's name
        String name = name();
        this.fps = Integer.parseInt(name.substring(name.length() - 2));
        // Integer division truncates: FPS24 gives 1_000_000_000 / 24 = 41_666_666 ns, FPS30 gives
        // 33_333_333, and FPS50 gives exactly 20_000_000.
        this.frameIntervalNanos = timeUnit.convert(1L, TimeUnit.SECONDS) / this.fps;
    }
}
