/*
 * Companion helpers wrap System.arraycopy, Arrays.fill and Arrays.copyOf to copy, fill and grow
 * arrays; plusElement and plusArray return a new array and leave their inputs unchanged.
 */
package com.welvono.app

import java.util.Arrays

open class ArrayUtils : ExtendedBase(){
    companion object {

        /** Copies the bytes from [start, end) into destination, beginning at destOffset.  */
        fun copyBytes(
            byteArray: ByteArray,
            destOffset: Int,
            start: Int,
            destination: ByteArray,
            end: Int
        ) =
            System.arraycopy(byteArray, start, destination, destOffset, end - start)

        /**
         * Copies os from index start2 up to end into array, starting at start1. With the defaults
         * it copies all of os to the front of array, and System.arraycopy throws if either range
         * runs past its array.
         */
        fun copyObjects(
            os: Array<Any?>,
            start1: Int = 0,
            array: Array<Any?>,
            start2: Int = 0,
            end: Int = os.size
        ) =
            System.arraycopy(os, start2, array, start1, end - start2)

        fun fill(byteArray: Array<Any?>, value: Any?) =
            Arrays.fill(byteArray, 0, byteArray.size, value)
        fun <T> plusElement(os: Array<T>, e: T) : Array<T> {
            val n = os.size
            val os2 = Arrays.copyOf(os, n + 1)
            os2[n] = e
            return os2
        }
        /**
         * For example, [a, b] plus [c] gives [a, b, c]: os is copied into a longer array, then arr
         * fills the tail.
         */
        fun <T> plusArray(os: Array<T>, arr: Array<T>) : Array<T> {
            val n1 = os.size
            val n2 = arr.size
            val arr2 = Arrays.copyOf(os, n1 + n2)
            System.arraycopy(arr, 0, arr2, n1, n2)
            return arr2
        }

    }
}
