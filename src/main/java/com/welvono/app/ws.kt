/*
 * Filters items with the subclass test b, keeping the matches in b and their a values in c; with
 * matches it joins a.d, otherwise it calls a.b(this). Each value received is stored in d and
 * reported to callback e: the matches go to e.a when the value is null or c accepts it, and to e.b
 * otherwise.
 */
package com.welvono.app

abstract class ws<T>(
    @JvmField val a: zs<T>,
) : ys<T> {
    @JvmField
    val b = ArrayList<o24>()

    @JvmField
    val c = ArrayList<String>()

    @JvmField
    var e: a? = null

    @JvmField
    var d: T? = null

    abstract fun b(workSpec: o24): Boolean

    abstract fun c(value: T): Boolean

    fun d(workSpecs: Collection<o24>) {
        b.clear()
        c.clear()

        for (workSpec in workSpecs) {
            if (b(workSpec)) {
                b.add(workSpec)
            }
        }
        for (workSpec in b) {
            c.add(workSpec.a)
        }

        if (b.isEmpty()) {
            a.b(this)
        } else {
            // Registers with the tracker; the first listener reads the initial state and starts tracking.
            synchronized(a.c) {
                // add returns false when this is already registered, so a repeat call skips
                // delivering a.e again.
                if (a.d.add(this)) {
                    if (a.d.size == 1) {
                        a.e = a.a()
                        zh1.a()
                        a.d()
                    }
                    @Suppress("UNCHECKED_CAST")
                    a(a.e as T)
                }
            }
        }

        // Reports the matches against the latest known value, which may still be null.
        e(e, d)
    }

    override fun a(value: T) {
        d = value
        e(e, value)
    }

    fun e(callback: a?, value: T?) {
        if (b.isEmpty() || callback == null) {
            return
        }
        if (value == null || c(value)) {
            callback.a(b)
        } else {
            callback.b(b)
        }
    }

    interface a {
        fun a(workSpecs: ArrayList<o24>)
        fun b(workSpecs: ArrayList<o24>)
    }
}
