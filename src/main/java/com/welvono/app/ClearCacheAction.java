/*
 * Zero-argument Kotlin function that gets the editor snapshot from the owner's editor holder and
 * calls togglePause on it, returning Unit.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearCacheAction
        extends Lambda<Unit>
        implements Function0<Unit> {

    public final VideoEditComponent owner;

    public ClearCacheAction(VideoEditComponent owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Unit invoke() {
        RenderingTicker ticker = owner.getEditorHolder().getEditorSnapshot();
        // A null snapshot makes the call do nothing.
        if (ticker != null) {
            ticker.togglePause();
        }
        return Unit.INSTANCE;
    }

}
