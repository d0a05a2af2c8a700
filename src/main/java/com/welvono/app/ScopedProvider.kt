package com.welvono.app

/**
 * A scoped binding: the wrapped provider is asked once, and every later get() returns that first
 * instance. wrap and of are the two names the generated components use for it.
 */
class ScopedProvider<T> private constructor(private var delegate: DependencyProvider<out T>?) : Provider<T> {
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

        /**
         * The application component's switching providers yield Any, and its fields name the
         * type each binding gives, so the type is taken from the field the result is stored in.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> of(delegate: DependencyProvider<*>): Provider<T> =
            delegate as? ScopedProvider<T> ?: ScopedProvider(delegate as DependencyProvider<out T>)
    }
}
