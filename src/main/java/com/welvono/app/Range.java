/*
 * Range contract whose bounds are Integer whatever T is, with an inclusive end.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface Range<T extends Comparable<? super T>> {
    @NotNull
    Integer getEndInclusive();

    @NotNull
    Integer getStart();
}
