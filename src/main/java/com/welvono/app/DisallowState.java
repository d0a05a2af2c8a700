package com.welvono.app;

/**
 * A touch handler whose disallow-intercept request can be read and cleared (TouchInterceptor).
 */
public interface DisallowState {
    boolean isDisallowIntercept();

    void reset();
}
