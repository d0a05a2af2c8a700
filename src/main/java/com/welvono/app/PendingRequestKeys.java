/*
 * Holds one static raw HashSet named keys, shared by every user of the class.
 */
package com.welvono.app;

import java.util.HashSet;

public final class PendingRequestKeys {
    public static final HashSet keys = new HashSet<>();
}
