@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import androidx.paging.DataSource.BaseResult

/**
 * The internal constructor limits creation to this module. finalException holds the failure.
 */
class FailedResult<out T> internal constructor(val finalException: Throwable) : BaseResult<T>()
