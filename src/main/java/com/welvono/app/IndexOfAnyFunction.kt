/*
 * Finds the next delimiter at or after startIndex and returns its index paired with length 1, or
 * null when none remains.
 */
package com.welvono.app

class IndexOfAnyFunction(val delimiters: CharArray, val ignoreCase: Boolean) : Function2<CharSequence, Int, TwoTuple<Int, Int>?> {
                override fun invoke(text: CharSequence, startIndex: Int): TwoTuple<Int, Int>? {
                    val w = text.indexOfAny(delimiters, startIndex, ignoreCase)
                    return if (w < 0) null else TwoTuple(w, 1)
                }
            }
