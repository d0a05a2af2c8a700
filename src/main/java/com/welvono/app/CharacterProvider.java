/*
 * Serializable contract for objects that hand out a single Character through getSymbol.
 */
package com.welvono.app;

import java.io.Serializable;

public interface CharacterProvider extends Serializable {
    Character getSymbol();
}
