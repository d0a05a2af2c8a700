/*
 * Exposes a shared flow of values and a suspending page fetch by index.
 */
package com.welvono.app

import kotlinx.coroutines.flow.MutableSharedFlow

interface SessionSource {

    val flow: MutableSharedFlow<Any?>

    suspend fun fetchPage(index: Int)
}
