/*
 * UnitProvider whose provide returns the shared Unit instance on every call.
 */
package com.welvono.app;

import kotlin.Unit;

public final class DefaultProvider implements UnitProvider {
    @Override
    public final Unit provide() {
        return Unit.INSTANCE;
    }
}
