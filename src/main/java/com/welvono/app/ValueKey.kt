package com.welvono.app

class ValueKey<Value> {
    /**
     * Type arguments are erased, so keys of different Value types are also equal.
     */
    override fun equals(`object`: Any?): Boolean {
        // Keys carry no state, so any two keys are equal
        if (`object` is ValueKey<*>) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // All keys are equal, so they share one hash code
        return ValueKey::class.hashCode()
    }
}
