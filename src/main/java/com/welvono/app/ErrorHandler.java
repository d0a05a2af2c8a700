package com.welvono.app;

/**
 * Subclasses supply handleError and the UnaryFunction method; nothing is implemented here.
 */
public abstract class ErrorHandler implements UnaryFunction<Throwable, UnitValue> {
    public abstract void handleError(Throwable error);
}
