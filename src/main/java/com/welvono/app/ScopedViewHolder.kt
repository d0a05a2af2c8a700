/*
 * Gives each RecyclerView holder a coroutine scope that is replaced on every bind, so work started
 * for an earlier item is cancelled.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ScopedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var viewScope: CoroutineScope

    init {
        // Starts on the main dispatcher, so cancel in bind always has a scope to act on.
        viewScope = CoroutineScope(DispatcherHolder.mainDispatcher)
    }

    open fun bind(
        value: Long,
        item: EltebexFormAdapter.FormItem,
        scope: CoroutineScope,
        stateFlow: MutableStateFlow<Any?>
    ) {
        // The fresh Job replaces the caller's job in the new context, so this scope can be
        // cancelled on its own.
        viewScope.cancel()
        viewScope = CoroutineScope(
            scope.coroutineContext.plus(Job())
        )
    }
}
