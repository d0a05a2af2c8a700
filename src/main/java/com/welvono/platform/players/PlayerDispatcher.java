package com.welvono.platform.players;


import kotlin.jvm.functions.Function1;
import java.util.function.Function;

// Routes a mapped value either to PoolPlayer (selector 0) or to Players (any other selector).
public final class PlayerDispatcher implements Function {
    public final int selector;
    /**
     * The mapper is passed unchanged to whichever applyMapper the selector picks.
     */
    public final Function1 mapper;

    public PlayerDispatcher(int selector, Function1 mapper) {
        this.selector = selector;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        // Only the exact value 0 reaches PoolPlayer, so negative and all other values go to
        // Players.
        switch (this.selector) {
            case 0:
                return PoolPlayer.applyMapper(obj, this.mapper);
            default:
                return Players.applyMapper(obj, this.mapper);
        }
    }
}
