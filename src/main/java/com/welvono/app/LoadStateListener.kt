package com.welvono.app

import android.view.View
import androidx.fragment.app.Fragment
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/**
 * Shows the list's loading view while the first page loads, and the empty image and text when it
 * came back empty.
 */
class LoadStateListener(
    private val fragment: Fragment,
    private val binding: LoadingListBinding,
) : (CombinedLoadStates) -> Unit {
    override fun invoke(states: CombinedLoadStates) {
        if (fragment.view == null) return
        val loading = states.refresh is LoadState.Loading
        binding.loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        binding.progressIndicator.visibility = if (loading) View.VISIBLE else View.GONE
        val empty = states.refresh is LoadState.NotLoading && (binding.recyclerView.adapter?.itemCount ?: 0) == 0
        binding.imageView.visibility = if (empty) View.VISIBLE else View.GONE
        binding.titleText.visibility = if (empty) View.VISIBLE else View.GONE
    }
}
