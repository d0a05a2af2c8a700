/*
 * Turns a Player's state into onProgress calls carrying the media item index, a progress fraction
 * from 0 to 1 and the position in milliseconds. The listener registered in the constructor starts
 * a 5 ms polling loop on the main looper when playback begins, reports the last position and
 * cancels the loop when playback stops, and reports zero progress when the media item changes.
 * close removes both the pending poll and the listener; with a null player, nothing is registered.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import java.io.Closeable;

import org.jetbrains.annotations.NotNull;

public final class PlaybackProgressTracker implements Closeable {
    public final Player player;
    @NotNull
    public final Player.Listener listener;
    /**
     * -1 differs from any real position, so the first check in notifyProgress normally reports.
     */
    public long lastPosition;
    /**
     * Created lazily on the main looper the first time playback starts, then reused; it stays null
     * until then.
     */
    public Handler handler;
    @NotNull
    public final Runnable progressTask;
    @NotNull
    public Function3<? super Integer, ? super Float, ? super Long, Unit> onProgress;

    public PlaybackProgressTracker(Player player) {
        this.player = player;
        this.lastPosition = -1L;
        // Re-posts itself every 5 ms while the player is playing
        this.progressTask = new Runnable() {
            @Override
            public final void run() {
                Handler handler;
                Player player = PlaybackProgressTracker.this.player;
                // Reschedules before reporting and only while the player is playing, so the loop
                // ends on its own once isPlaying turns false.
                if ((player != null && player.isPlaying()) && (handler = PlaybackProgressTracker.this.handler) != null) {
                    handler.postDelayed(this, 5L);
                }
                notifyProgress(PlaybackProgressTracker.this);
            }
        };
        //回调没有任何东西
        this.onProgress = NoOpProgressListener.INSTANCE;
        this.listener = new Player.Listener() { 
            @Override 
            public void onPlaybackStateChanged(int k) {
                //当进度回到结束
                if (k == 4) {
                    // State 4 is Player.STATE_ENDED, so the final position is reported even though
                    // the polling loop has stopped.
                    PlaybackProgressTracker.notifyProgress(PlaybackProgressTracker.this);
                }
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int i2) {
                Function3 function3 = PlaybackProgressTracker.this.onProgress;
                Player player2 = PlaybackProgressTracker.this.player;
                // Reports the new index with zero progress and zero position directly, bypassing
                // the lastPosition check in notifyProgress.
                function3.invoke(Integer.valueOf(player2 != null ? player2.getCurrentMediaItemIndex() : 0), Float.valueOf(0.0f), 0L);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    PlaybackProgressTracker playbackProgressTracker = PlaybackProgressTracker.this;
                    if (playbackProgressTracker.handler == null) {
                        playbackProgressTracker.handler = new Handler(Looper.getMainLooper());
                    }
                    Handler handler = PlaybackProgressTracker.this.handler;
                    if (handler != null) {
                        // Each start of playback posts a new task; the removeCallbacks call when
                        // playback stops clears the pending one.
                        handler.postDelayed(PlaybackProgressTracker.this.progressTask, 5L);
                        return;
                    }
                    return;
                }
                // Reports before cancelling the loop, so a pause leaves the callback holding the
                // latest position.
                PlaybackProgressTracker.notifyProgress(PlaybackProgressTracker.this);
                PlaybackProgressTracker playbackProgressTracker2 = PlaybackProgressTracker.this;
                Handler handler2 = playbackProgressTracker2.handler;
                if (handler2 != null) {
                    handler2.removeCallbacks(playbackProgressTracker2.progressTask);
                }
            }
        };
        Player player2 = this.player;
        if (player2 != null) {
            player2.addListener(this.listener);
        }
    }

    public final long getCurrentPosition() {
        Player player = this.player;
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0L;
    }

    @Override
    public void close() {
        // Cancels any pending poll before detaching, so no scheduled task runs after close.
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.progressTask);
        }
        Player player = this.player;
        if (player != null) {
            player.removeListener(this.listener);
        }
    }

    // Reports index, clamped progress fraction and position when the position has changed
    public static final void notifyProgress(PlaybackProgressTracker playbackProgressTracker) {
        // Compares with the cached position, so polls at an unchanged position produce no
        // callback.
        if (playbackProgressTracker.lastPosition != playbackProgressTracker.getCurrentPosition()) {
            playbackProgressTracker.lastPosition = playbackProgressTracker.getCurrentPosition();
            // Divides position by duration and clamps the result to 0..1; for example 30000 ms of
            // 120000 ms gives 0.25, and a position past the duration is pinned to 1.
            float max = Math.max(Math.min(((float) playbackProgressTracker.getCurrentPosition()) / ((float) (playbackProgressTracker.player != null ? playbackProgressTracker.player.getDuration() : 0L)), 1.0f), 0.0f);
            Function3 function3 = playbackProgressTracker.onProgress;
            Player player = playbackProgressTracker.player;
            function3.invoke(Integer.valueOf(player != null ? player.getCurrentMediaItemIndex() : 0), Float.valueOf(max), Long.valueOf(playbackProgressTracker.getCurrentPosition()));
        }
    }
}
