/*
 * Renders profile threads states into ProfileThreadsFragment, with ProfileThreadsRenderer as the
 * LiveData observer that passes each state straight to render. A Loaded state with non-null data
 * goes through three passes in order: one-time list setup, empty-versus-list visibility, then a
 * diff update of the adapter. A Loaded state with null data changes nothing. An Error state only
 * shows a long toast.
 */
package com.welvono.app

import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import com.welvono.features.profile.presentation.ui.ProfileThreadsFragment
import com.welvono.platform.uikit.extension.dp

private fun ProfileThreadsFragment.render(state: ProfileThreadsViewModel.UiState) {
    when (state) {
        is ProfileThreadsViewModel.UiState.Loaded -> {
            // Setup runs only while the recycler has no adapter, so the divider decoration is
            // added once; repeating addItemDecoration would stack dividers.
            state.uiModel.data?.let { threads ->
                if (binding.recyclerView.adapter == null) {
                    binding.progressContainer.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), com.welvono.platform.uikit.R.color.white)
                    )
                    val padding = 16.dp(requireContext())
                    // Horizontal padding only; top and bottom stay 0.
                    binding.recyclerView.setPadding(padding, 0, padding, 0)
                    binding.recyclerView.adapter = ProfileThreadsAdapter(state.uiModel.isMyProfile, threadCallbacks)
                    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
                    val dividerDecorator = DividerItemDecoration(
                        requireContext(),
                        DividerItemDecoration.VERTICAL
                    )
                    ContextCompat.getDrawable(
                        requireContext(),
                        com.welvono.platform.uikit.R.drawable.bg_list_divider
                    )?.let { dividerDecorator.setDrawable(it) }
                    binding.recyclerView.addItemDecoration(dividerDecorator)
                }
            }

            state.uiModel.data?.let { item ->
                if (item.isEmpty()) {
                    // An empty list hides the recycler and shows the button container, whose retry
                    // button appears only on the user's own profile; the texts below also depend
                    // on that flag.
                    binding.recyclerView.isVisible = false
                    binding.buttonContainer.isVisible = true
                    binding.retryButton.isVisible = state.uiModel.isMyProfile
                    if (state.uiModel.isMyProfile) {
                        binding.subtitle.setText(com.welvono.platform.strings.R.string.empty_threads_my_profile_title)
                        binding.emptyTitle.setText(com.welvono.platform.strings.R.string.empty_threads_my_profile_description)
                    } else {
                        binding.subtitle.setText(com.welvono.platform.strings.R.string.empty_profile_title)
                        binding.emptyTitle.setText(com.welvono.platform.strings.R.string.empty_threads_profile_description)
                    }
                } else {
                    binding.recyclerView.isVisible = true
                    binding.buttonContainer.isVisible = false
                }
            }

            // The unchecked cast assumes the adapter set above is a BaseProfileThreadsAdapter; any
            // other adapter throws ClassCastException here.
            state.uiModel.data?.let { item ->
                val baseProfileThreadsAdapter =
                    binding.recyclerView.adapter as BaseProfileThreadsAdapter<RecyclerView.ViewHolder>
                // Copied before the clear below, since the diff must compare against the old
                // contents.
                val oldList = baseProfileThreadsAdapter.items.toList()
                val diffResult = DiffUtil.calculateDiff(
                    ListDiffCallback2(
                        oldList,
                        item
                    ),
                    true
                )
                // Items are replaced before the updates are dispatched. If the callback matches a,
                // b and c as the same items, old [a, b, c] and new [b, c, d] dispatch one removal
                // at 0 and one insertion at 2.
                baseProfileThreadsAdapter.items.clear()
                baseProfileThreadsAdapter.items.addAll(item)
                diffResult.dispatchUpdatesTo(baseProfileThreadsAdapter)
            }
        }
        is ProfileThreadsViewModel.UiState.Error -> {
            Toast.makeText(
                requireContext(),
                state.errorMessage,
                Toast.LENGTH_LONG
            ).show()
        }
    }
}

/** Renders each state of the threads tab into ProfileThreadsFragment. */
class ProfileThreadsRenderer(private val fragment: ProfileThreadsFragment) : Observer<ProfileThreadsViewModel.UiState> {
    override fun onChanged(value: ProfileThreadsViewModel.UiState) = fragment.render(value)
}
