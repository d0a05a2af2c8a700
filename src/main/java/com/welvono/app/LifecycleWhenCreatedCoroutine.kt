/*
 * Runs block through whenStateAtLeast, so it executes only while the receiver lifecycle is at
 * least CREATED.
 */
package com.welvono.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineScope

private suspend fun Lifecycle.launchWhenCreatedBlock(block: suspend CoroutineScope.() -> Unit) =
    whenStateAtLeast(Lifecycle.State.CREATED, block)
