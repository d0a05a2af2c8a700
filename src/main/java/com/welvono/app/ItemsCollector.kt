package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector
import ru.eltebex.chat_sdk.entity.EltebexFileInfo

/** Shows each new list of attached files in the adapter. */
class ItemsCollector(private val adapter: AttachedFileAdapter) : FlowCollector<List<EltebexFileInfo>> {
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    override suspend fun emit(value: List<EltebexFileInfo>) {
        adapter.items = value
        adapter.notifyDataSetChanged()
    }
}
