package com.welvono.app;

/**
 * Stateless action whose invoke always returns null, so the single INSTANCE can serve every
 * caller.
 */
public final class NullProvider extends LambdaBase implements ActionInvoker {
    public static final NullProvider INSTANCE = new NullProvider();

    public NullProvider() {
        super(0);
    }

    @Override // com.welvono.app.ActionInvoker
    public final Object invoke() {
        return null;
    }
}
