/*
 * Stores either a plain value or a Failed marker in one untyped field, so a successful result
 * needs no wrapper object; Closed is a Failed that may carry a cause.
 */
package com.welvono.app

public inline class ChannelResult<out T> @PublishedApi internal constructor(internal val holder: Any?) {

    @Suppress("UNCHECKED_CAST")
    public fun getOrThrow(): T {
        if (holder !is Failed) return holder as T
        // A Closed with a cause rethrows it; a plain Failed, or a Closed without a cause, falls
        // through to error.
        if (holder is Closed) holder.cause?.let { throw it }
        error("Trying to call 'getOrThrow' on a failed channel result: $holder")
    }


    override fun toString(): String = when (holder) {
        is Closed -> holder.toString()
        else -> "Value($holder)"
    }


    @PublishedApi
    internal open class Failed {
        override fun toString(): String = "Failed"
    }

    @PublishedApi
    internal class Closed(val cause: Throwable?) : Failed() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    @PublishedApi
    internal companion object {
        @JvmStatic
        val FAILURE: Failed = Failed()
    }
}
