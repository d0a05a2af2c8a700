/*
 * A RecyclerView adapter that hands paging work to AsyncPagingDataDiffer, whose
 * AdapterListUpdateCallback turns each computed diff into this adapter's notify calls. The public
 * methods forward to the differ for submitting data, reading items, retrying, refreshing and
 * listening to load states. The withLoadState helpers wrap the adapter in a ConcatAdapter with
 * header or footer adapters. State restoration starts at PREVENT and moves to ALLOW on the first
 * item insert or the first finished refresh, unless a caller has set a policy through
 * setStateRestorationPolicy.
 */
package com.welvono.app

import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.ItemSnapshotList
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

abstract class PagingAdapter2<T : Any, VH : RecyclerView.ViewHolder> @JvmOverloads constructor(
    diffCallback: DiffUtil.ItemCallback<T>,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    workerDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : RecyclerView.Adapter<VH>() {
    private val differ = AsyncPagingDataDiffer(
        diffCallback = diffCallback,
        updateCallback = AdapterListUpdateCallback(this),
        mainDispatcher = mainDispatcher,
        workerDispatcher = workerDispatcher,
    )

    /**
     * Reads the item at index without triggering page loads, unlike getItem.
     */
    fun peek(index: Int): T? {
        return differ.peek(index)
    }

    fun retry() {
        differ.retry()
    }

    fun refresh() {
        differ.refresh()
    }


    fun snapshot(): ItemSnapshotList<T> {
        return differ.snapshot()
    }

    fun addOnPagesUpdatedListener(listener: () -> Unit){
        differ.addOnPagesUpdatedListener(listener)
    }

    fun removeOnPagesUpdatedListener(listener: () -> Unit) {
        differ.removeOnPagesUpdatedListener(listener)
    }

    suspend fun submitData(pagingData: PagingData<T>) {
        differ.submitData(pagingData)
    }

    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        differ.submitData(lifecycle, pagingData)
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit){
        differ.addLoadStateListener(listener)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        differ.removeLoadStateListener(listener)
    }

    /**
     * Returns null for placeholders; reading a position also tells the differ which items are in
     * view, so it can load more pages.
     */
    fun getItem(position: Int): T? {
        return differ.getItem(position)
    }

    override fun getItemCount(): Int {
        return differ.itemCount
    }

    /**
     * Any call throws, and getItemId is final and defers to RecyclerView, so no subclass can turn
     * on stable ids.
     */
    final override fun setHasStableIds(hasStableIds: Boolean) {
        throw UnsupportedOperationException("Stable ids are unsupported on PagingDataAdapter.")
    }

    final override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    private val loadStateFlow: Flow<CombinedLoadStates> = differ.loadStateFlow
    fun getLoadStateFlow(): Flow<CombinedLoadStates> {
        return loadStateFlow
    }

    private val onPagesUpdatedFlow: Flow<Unit> = differ.onPagesUpdatedFlow
    fun getOnPagesUpdatedFlow(): Flow<Unit> {
        return onPagesUpdatedFlow
    }

    /**
     * Headers follow the prepend state and footers the append state, and ConcatAdapter places them
     * before and after this adapter. Each helper adds a listener that is never removed, so calling
     * one twice feeds the same adapter from two listeners.
     */
    fun withLoadStateHeader(header: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { loadStates -> header.loadState = loadStates.prepend }
        return ConcatAdapter(header, this)
    }

    fun withLoadStateFooter(footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { loadStates -> footer.loadState = loadStates.append }
        return ConcatAdapter(this, footer)
    }

    fun withLoadStateHeaderAndFooter(
        header: LoadStateAdapter<*>,
        footer: LoadStateAdapter<*>
    ): ConcatAdapter {
        addLoadStateListener { loadStates ->
            header.loadState = loadStates.prepend
            footer.loadState = loadStates.append
        }
        return ConcatAdapter(header, this, footer)
    }

    /**
     * Becomes true once any caller sets a policy through the override; the automatic switch to
     * ALLOW happens only while it is false.
     */
    private var userSetRestorationPolicy = false

    override fun setStateRestorationPolicy(strategy: StateRestorationPolicy) {
        userSetRestorationPolicy = true
        super.setStateRestorationPolicy(strategy)
    }

    init {
        // Set PREVENT through super so it doesn't count as the user's own choice.
        super.setStateRestorationPolicy(StateRestorationPolicy.PREVENT)
        // This observer runs once: it removes itself on the first insert, and if the policy is
        // still the automatic PREVENT it switches to ALLOW.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // On first change, we can allow state restoration.
                if (stateRestorationPolicy === StateRestorationPolicy.PREVENT &&
                    !userSetRestorationPolicy
                ) {
                    // Assigning the property calls the overridden setter, which also sets
                    // userSetRestorationPolicy, so the load-state listener then leaves the policy
                    // alone.
                    stateRestorationPolicy = StateRestorationPolicy.ALLOW
                }
                unregisterAdapterDataObserver(this)
                super.onItemRangeInserted(positionStart, itemCount)
            }
        })
        addLoadStateListener(
            // On first refresh signal, we can allow state restoration.
            object : Function1<CombinedLoadStates, Unit> {
                // The first call is ignored, so the state seen at registration cannot allow
                // restoration. Only a later refresh that reaches NotLoading does, after which the
                // listener removes itself; an Error refresh keeps it registered.
                var first = true

                override fun invoke(
                    loadStates: CombinedLoadStates,
                ) {
                    if (first) {
                        first = false
                        return
                    }
                    if (loadStates.source.refresh is LoadState.NotLoading) {
                        considerAllowingStateRestoration()
                        removeLoadStateListener(this)
                    }
                }
            }

        )

    }

    /**
     * Makes the same check as the insert observer; whichever runs first decides, because its
     * assignment sets userSetRestorationPolicy through the override.
     */
    private fun considerAllowingStateRestoration() {
        // If nothing set an explicit restoration policy, we should allow restoration when the data
        // is populated rather than immediately.
        if (stateRestorationPolicy === StateRestorationPolicy.PREVENT && !userSetRestorationPolicy) {
            stateRestorationPolicy = StateRestorationPolicy.ALLOW
        }
    }

    // These listeners hold no adapter to pass the state to, so they read it and fail.
    class HeaderLoadStateListener : Function1<CombinedLoadStates, Unit> {
        override fun invoke(loadStates: CombinedLoadStates) {
            loadStates.prepend
            throw NullPointerException()
        }
    }

    class FooterLoadStateListener : Function1<CombinedLoadStates, Unit> {
        override fun invoke(loadStates: CombinedLoadStates) {
            loadStates.append
            throw NullPointerException()
        }
    }

    class HeaderFooterLoadStateListener : Function1<CombinedLoadStates, Unit> {
        override fun invoke(loadStates: CombinedLoadStates) {
            loadStates.prepend
            throw NullPointerException()
        }
    }
}
