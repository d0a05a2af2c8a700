/*
 * Unchecked exception that carries only a message, passed straight to RuntimeException.
 */
package com.welvono.app;

public final class ChipzException2 extends RuntimeException {

    public ChipzException2(String str) {
        super(str);
    }

}
