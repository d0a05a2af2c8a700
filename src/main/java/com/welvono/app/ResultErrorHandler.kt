package com.welvono.app

import java.util.function.BiFunction

/**
 * Hands a finished blob read on to onSuccess, or its failure to onError.
 */
class ResultErrorHandler(
    private val onSuccess: (ParcelFileDataSource) -> Unit,
    private val onError: (Throwable) -> Unit,
) : BiFunction<ParcelFileDataSource?, Throwable?, Unit> {
    override fun apply(result: ParcelFileDataSource?, error: Throwable?) {
        if (error != null) onError(error) else onSuccess(result!!)
    }
}
