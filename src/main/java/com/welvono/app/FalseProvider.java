package com.welvono.app;

public final class FalseProvider extends LambdaBase implements ActionInvoker {

    public static final FalseProvider INSTANCE = new FalseProvider();

    public FalseProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }
}
