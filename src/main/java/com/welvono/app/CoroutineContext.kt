package com.welvono.app

/**
 * A context made of [Element] instances, each of them stored under its own [Key].
 */
public interface CoroutineContext {
    /**
     * Returns the element with the given [key] from this context or `null`.
     */
    @Suppress("UNCHECKED_CAST")
    public operator fun <E : Element> get(key: Key<E>): E?

    /**
     * Accumulates the elements of this context starting with [initial] and applying [operation]
     * to the current accumulator value and each element.
     */
    public fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * Returns a context with the elements of this context and of [context];
     * elements of this context with the same key as in [context] are replaced.
     */
    public operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyContext) this else context.fold(this, ContextFoldAccumulator)

    /**
     * Returns a context without the element stored under [key].
     */
    public fun minusKey(key: Key<*>): CoroutineContext

    /**
     * Key for the elements of [CoroutineContext]. [E] is a type of element with this key.
     */
    interface Key<E : Element>

    /**
     * An element of the [CoroutineContext], which is a context by itself.
     */
    interface Element : CoroutineContext {
        /**
         * A key of this context element.
         */
        val key: Key<*>

        /**
         * A single element answers only for its own key; the unchecked cast relies on a Key<E>
         * being used only by elements of type E.
         */
        @Suppress("UNCHECKED_CAST")
        override operator fun <E : Element> get(key: Key<E>): E? =
            if (this.key == key) this as E else null

        /**
         * Removing its own key leaves nothing, so EmptyContext is returned; any other key leaves
         * the element unchanged.
         */
        override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyContext else this
    }
}
