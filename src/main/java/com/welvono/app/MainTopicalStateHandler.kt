/*
 * Renders a MainTopical state into the fragment: a loaded state toggles the empty view, creates
 * the adapter on first use and diffs the new items into it, while an error shows a long toast.
 */
package com.welvono.app

import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.welvono.features.feed.presentation.ui.MainTopicalFragment

private fun MainTopicalFragment.handleState(state: MainTopicalContract.MainTopicalState) {
    when (state) {
        is MainTopicalContract.MainTopicalLoaded -> {

            // The empty view shows for null or empty items.
            binding.emptyView.isVisible = state.uiModel.items.isNullOrEmpty()

            // Created only once; later loaded states reuse the same adapter.
            if (binding.recyclerView.adapter == null) {
                binding.recyclerView.adapter = MainTopicalAdapter(tagListener)
            }

            (binding.recyclerView.adapter as? MainTopicalAdapter)?.let { adapter ->
                val items = state.uiModel.items ?: emptyList()
                // The old list is copied with toList because adapter.items is cleared right after;
                // null items count as an empty list, so every old row is removed.
                val diffResult = DiffUtil.calculateDiff(
                    MainTopicalDiffCallback(
                        adapter.items.toList(),
                        items
                    ),
                    true
                )
                diffResult.dispatchUpdatesTo(adapter)
                adapter.items.clear()
                adapter.items.addAll(items)
            }
        }
        is MainTopicalContract.MainTopicalError -> {
            Toast.makeText(
                requireContext(),
                state.errorMessage,
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
