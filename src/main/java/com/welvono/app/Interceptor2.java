package com.welvono.app;

public interface Interceptor2 extends BaseInterceptor {
    /**
     * Receives one ShapeData and returns the ShapeData to continue with.
     */
    ShapeData intercept(ShapeData shape);
}
