/*
 * Read state carrying only the exception that ended a read.
 */
package com.welvono.app

class FailedResult<out T> internal constructor(val finalException: Throwable) : ReadState<T>()
