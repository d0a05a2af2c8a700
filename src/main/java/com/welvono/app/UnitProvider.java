package com.welvono.app;

import kotlin.Unit;

/**
 * Provides Unit (DefaultProvider).
 */
public interface UnitProvider {
    Unit provide();
}
