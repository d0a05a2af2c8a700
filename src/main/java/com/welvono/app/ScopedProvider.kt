package com.welvono.app

/**
 * A scoped binding: the wrapped provider is asked once, and every later get() returns that first
 * instance. wrap and of are the two names the generated components use for it.
 */
class ScopedProvider<T> private constructor(private var delegate: DependencyProvider<out T>?) : DependencyProvider<T> {
    @Volatile
    private var instance: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        if (instance === UNSET) synchronized(this) {
            if (instance === UNSET) {
                instance = delegate!!.get()
                delegate = null
            }
        }
        return instance as T
    }

    companion object {
        private val UNSET = Any()

        @JvmStatic
        fun <T> wrap(delegate: DependencyProvider<out T>): DependencyProvider<T> =
            delegate as? ScopedProvider<T> ?: ScopedProvider(delegate)

        @JvmStatic
        fun <T> of(delegate: DependencyProvider<out T>): DependencyProvider<T> = wrap(delegate)
    }
}
