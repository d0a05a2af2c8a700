/*
 * Keeps the list shown by a RecyclerView adapter behind an interface built through a factory.
 * ASYNC_FACTORY backs it with AsyncListDiffer, which diffs each submitted list off the main thread
 * and sends the changes to the adapter through a ListUpdateDispatcher. commit is called with a
 * list once the differ has applied it. Reading items returns the differ's current list, so right
 * after an assignment it can still return the previous list.
 */
package com.welvono.platform.uikit.recycler

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.ListUpdateDispatcher

interface ListProcessor {
    var items: List<BaseView.Model>

    interface Factory {
        fun create(
            adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
            commit: (List<BaseView.Model>) -> Unit,
            items: List<BaseView.Model>,
            differ: DiffUtil.ItemCallback<BaseView.Model>
        ): ListProcessor
    }

    companion object {
        val ASYNC_FACTORY: Factory = object : Factory {
            override fun create(
                adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
                commit: (List<BaseView.Model>) -> Unit,
                items: List<BaseView.Model>,
                differ: DiffUtil.ItemCallback<BaseView.Model>
            ): ListProcessor {
                return object : ListProcessor {
                    /**
                     * Declared before async, because async's initializer uses both updater and
                     * config.
                     */
                    private val updater = ListUpdateDispatcher(AdapterListUpdateCallback(adapter))
                    private val config = AsyncDifferConfig.Builder(differ).build()

                    private val async = AsyncListDiffer(updater, config).apply {
                        val initialItems = items
                        submitList(items) { commit(initialItems) }
                        // dispatch is called only here, after the first submit; the setter never
                        // calls it.
                        updater.dispatch()
                    }

                    override var items: List<BaseView.Model>
                        get() = async.currentList
                        set(value) {
                            // If another list is submitted before this one is applied,
                            // AsyncListDiffer may skip this commit callback.
                            async.submitList(value) { commit(value) }
                        }
                }
            }
        }

        @Suppress("UNUSED_PARAMETER")
        val PAGING_ASYNC_FACTORY: Factory = object : Factory {
            override fun create(
                adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
                commit: (List<BaseView.Model>) -> Unit,
                items: List<BaseView.Model>,
                differ: DiffUtil.ItemCallback<BaseView.Model>
            ): ListProcessor {
                TODO()
            }
        }
    }
}
