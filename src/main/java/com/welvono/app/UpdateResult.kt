/*
 * The result of a description update: either Empty, or Success carrying the new text.
 */
package com.welvono.app

sealed class UpdateResult {
    object Empty : UpdateResult()

    data class Success(
        val newDescription: String,
    ) : UpdateResult()
}
