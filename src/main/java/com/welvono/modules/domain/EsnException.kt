/*
 * Throwable holding error fields; @Keep stops code shrinking from removing or renaming it.
 */
package com.welvono.modules.domain

import androidx.annotation.Keep

@Keep
data class EsnException(
    val timestamp: String,
    val errorType: String,
    val status: Int,
    val error: String,
    override val message: String,
) : Throwable()
