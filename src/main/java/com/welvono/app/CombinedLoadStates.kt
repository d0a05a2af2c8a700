/*
 * Holds the load states for refresh, prepend and append, together with the source states and
 * optional mediator states, and compares instances by all five values.
 */
package com.welvono.app

import androidx.paging.LoadStates

internal class CombinedLoadStates(
    refresh: LoadState,
    prepend: LoadState,
    append: LoadState,
    source: LoadStates,
    mediator: LoadStates?,
) {
    /**
     * Equal only to an instance of exactly the same class whose five properties are all equal, so
     * a subclass instance never equals this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || other::class.java != javaClass) return false

        other as CombinedLoadStates

        if (refresh != other.refresh) return false
        if (prepend != other.prepend) return false
        if (append != other.append) return false
        if (source != other.source) return false
        if (mediator != other.mediator) return false

        return true
    }

    /**
     * Folds the five hashes with multiplier 31 over the same properties equals compares, so equal
     * instances hash alike; a null mediator adds 0.
     */
    override fun hashCode(): Int {
        var result = refresh.hashCode()
        result = 31 * result + prepend.hashCode()
        result = 31 * result + append.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + mediator.hashCode()
        return result
    }

    /**
     * Renders each property through its own toString, for example CombinedLoadStates(refresh=…,
     * prepend=…, append=…, source=…, mediator=null) when there is no mediator.
     */
    override fun toString(): String =
        buildString {
            append("CombinedLoadStates")
            append("(refresh=")
            append(refresh)
            append(", prepend=")
            append(prepend)
            append(", append=")
            append(append)
            append(", source=")
            append(source)
            append(", mediator=")
            append(mediator)
            append(')')
        }

    val refresh: LoadState =
        refresh

    val prepend: LoadState =
        prepend

    val append: LoadState =
        append

    val source: LoadStates =
        source

    val mediator: LoadStates? =
        mediator
}
