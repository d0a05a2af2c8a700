package com.welvono.app

import kotlinx.coroutines.CoroutineScope
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ScopedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var viewScope: CoroutineScope

    init {
        // Gives viewScope a value before the first bind replaces it.
        viewScope = CoroutineLauncher.createScope(DispatcherHolder.mainDispatcher)
    }

    open fun bind(
        value: Long,
        item: ListItem.FormItem,
        scope: CoroutineScope,
        stateFlow: ItemStateFlow
    ) {
        // Cancels the previous bind's scope so its work cannot outlive rebinding.
        CoroutineLauncher.cancelScope(viewScope)
        viewScope = CoroutineLauncher.createScope(
            scope.context.plus(CoroutineLauncher.createContext())
        )
    }
}
