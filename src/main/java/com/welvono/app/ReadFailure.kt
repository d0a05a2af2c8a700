/*
 * A failed read state that carries the thrown exception in place of a value.
 */
package com.welvono.app

class ReadFailure<out T: Any>(val readException: Throwable) : ReadState<T>()
