package com.welvono.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ScopedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var viewScope: CoroutineScope2

    init {
        // Gives viewScope a value before the first bind replaces it.
        viewScope = CoroutineLauncher.createScope(DispatcherHolder.mainDispatcher)
    }

    open fun bind(
        value: Long,
        item: ListItem.FormItem,
        scope: CoroutineScope2,
        stateFlow: ItemStateFlow
    ) {
        // Cancels the previous bind's scope so its work cannot outlive rebinding.
        CoroutineLauncher.cancelScope(viewScope)
        viewScope = CoroutineLauncher.createScope(
            scope.context.plus(CoroutineLauncher.createContext())
        )
    }
}
