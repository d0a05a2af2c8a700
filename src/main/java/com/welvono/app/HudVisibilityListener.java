/*
 * One-argument callback that, on a true value, forwards the timestamp captured at construction to
 * the HUD view's position-change handler.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView;

public final class HudVisibilityListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final FeedRedesignHudView hudView;
    public final long timestamp;

    public HudVisibilityListener(final FeedRedesignHudView hudView, final long timestamp) {
        super(1);
        this.hudView = hudView;
        this.timestamp = timestamp;
    }

    @Override
    public final Unit invoke(final Boolean o) {
        // Unboxing means a null argument throws NullPointerException; false does nothing and still
        // returns Unit.
        if ((boolean)o) {
            final FeedRedesignHudView hudView = this.hudView;
            final Function1<Long, Unit> onPositionChanged = hudView.getOnPositionChanged();
            // The handler is nullable; with none set, the same captured timestamp is simply
            // dropped on every true call.
            if (onPositionChanged != null) {
                onPositionChanged.invoke(this.timestamp);
            }
        }
        return Unit.INSTANCE;
    }
}
