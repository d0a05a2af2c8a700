/*
 * Progress callback for a feed video player that holds the views and state it needs from
 * construction. On each update it hides the thumbnail once playback has started, hides the overlay
 * view, and passes the fraction and time to the holder's listener. When playback reaches the end
 * and repeat is off, it notifies the visibility callback and removes itself from the player view.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import android.view.View;
import android.widget.ImageView;

import com.welvono.modules.player.PlayerViewTexture;

public final class PlaybackProgressHandler extends Lambda<Unit> implements Function3<Integer, Float, Long, Unit> {
    public final ImageView $thumbnail;
    public final FeedPlayerViewHolder $this_with;
    public final View $view;
    public final FeedEntity $entity;
    public final PlayerViewTexture $playerView;
    public final int $absoluteAdapterPosition;
    public final DialogVideoAction $repeatMode;

    public PlaybackProgressHandler(ImageView thumbnail, View view, FeedPlayerViewHolder feedPlayerViewHolder, FeedEntity entity, DialogVideoAction repeatMode, int absoluteAdapterPosition, PlayerViewTexture playerView) {
        super(3);
        this.$thumbnail = thumbnail;
        this.$view = view;
        this.$this_with = feedPlayerViewHolder;
        this.$entity = entity;
        this.$repeatMode = repeatMode;
        this.$absoluteAdapterPosition = absoluteAdapterPosition;
        this.$playerView = playerView;
    }

    @Override
    public final Unit invoke(Integer num, Float latestPlayerPosition, Long pcrSpaceNanos) {
        // Unboxes the three arguments and delegates to the primitive overload.
        invoke(((Number) num).intValue(), ((Number) latestPlayerPosition).floatValue(), ((Number) pcrSpaceNanos).longValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int progress, float fraction, long time) {
        int visibility = this.$thumbnail.getVisibility();
        boolean visible = visibility == View.VISIBLE;
        // The thumbnail is hidden only after some progress has been reported, so a fraction of 0.0
        // keeps it shown, and the visibility check skips the call when it is already hidden.
        if (fraction > 0.0f && visible) {
            this.$thumbnail.setVisibility(View.GONE);
        }

        View overlay = this.$view;
        overlay.setVisibility(View.GONE);
        this.$this_with.getListener().onSpeedChanged(this.$entity, fraction, time);

        int entityPosition = this.$entity.getPosition();
        // Playback finished and is not repeated
        if (fraction == 1.0f && this.$repeatMode != DialogVideoAction.REPEAT) {
            // With controls shown, or when the entity position differs from this adapter position
            // and is not 0, isAttached is called; otherwise onReady is called. For example, entity
            // position 3 with adapter position 5 takes the first branch.
            if (this.$this_with.getShowControls() || (entityPosition != this.$absoluteAdapterPosition && entityPosition != 0)) {
                final FeedPlayerViewHolder.VisibilityCallback visibilityCallback = this.$this_with.getVisibilityCallback();
                if (visibilityCallback != null) {
                    visibilityCallback.isAttached();
                }
            } else {
                final FeedPlayerViewHolder.VisibilityCallback visibilityCallback = this.$this_with.getVisibilityCallback();
                if (visibilityCallback != null) {
                    visibilityCallback.onReady();
                }
            }
            // Removes this handler from the player view once playback has ended.
            this.$playerView.setProgressCallback(null);
        }
    }
}
