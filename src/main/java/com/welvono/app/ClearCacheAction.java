package com.welvono.app;

public final class ClearCacheAction
        extends LambdaBase
        implements ActionInvoker {

    public final VideoEditComponent owner;

    public ClearCacheAction(VideoEditComponent owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        RenderingTicker ticker = owner.tickerHolder.get();
        if (ticker != null) {
            ticker.togglePause();
        }
        return Unit.INSTANCE;
    }

}
