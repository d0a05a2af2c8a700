package com.welvono.app

class StringMatcher(
    val expected: String
) : Function1<Any?, Boolean> {
    override fun invoke(currentValue: Any?): Boolean {
        // A null or non-String value makes this cast throw.
        return currentValue as String == expected
    }
}
