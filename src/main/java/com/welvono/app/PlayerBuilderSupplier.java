/*
 * Guava Supplier that passes its RenderersFactory to one of four ExoPlayer.Builder methods, chosen
 * by kind, and returns whatever that call yields.
 */
package com.welvono.app;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.common.base.Supplier;

public final class PlayerBuilderSupplier implements Supplier {
    public final int kind;
    public final RenderersFactory renderersFactory;

    @Override
    public final Object get() {
        // Values 0, 1 and 2 each select their own method; any other value, such as 3 or -1, falls
        // through to default.
        switch(this.kind) {
            case 0:
                return ExoPlayer.Builder.j(this.renderersFactory);
            case 1:
                return ExoPlayer.Builder.a(this.renderersFactory);
            case 2:
                return ExoPlayer.Builder.t(this.renderersFactory);
            default:
                return ExoPlayer.Builder.m(this.renderersFactory);
        }
    }

    /**
     * Parameter order is factory then kind, the reverse of the field order.
     */
    public PlayerBuilderSupplier(RenderersFactory renderersFactory, int kind) {
        this.kind = kind;
        this.renderersFactory = renderersFactory;
    }
}
