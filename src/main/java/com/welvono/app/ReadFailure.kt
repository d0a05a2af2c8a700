package com.welvono.app

import android.media.internal.exo.extractor.Extractor.ReadResult

/**
 * Failed read result that holds the thrown cause instead of a value.
 */
class ReadFailure<out T: Any>(val readException: Throwable) : ReadResult<T>()
