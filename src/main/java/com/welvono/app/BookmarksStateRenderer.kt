/*
 * Renders ProfileBookmarkViewModel states into a ProfileBookmarksFragment's views. A Loaded state
 * first sets up the list once, then on every Loaded with non-null users switches between the list
 * and the empty view and diffs the users into the adapter's items. A ShowToast state shows its
 * message as a long toast. Every branch calls requireContext, so states must be delivered only
 * while the fragment is attached, or it throws IllegalStateException.
 */
package com.welvono.app

import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvono.features.profile.presentation.ui.ProfileBookmarksFragment
import com.welvono.features.profile.presentation.ui.adapter.base.BaseProfileBookmarksAdapter
import com.welvono.features.profile.presentation.viewmodel.ProfileBookmarkViewModel
import com.welvono.platform.uikit.R
import com.welvono.platform.uikit.extension.dp

class BookmarksStateRenderer(
    private val receiver: ProfileBookmarksFragment,
) : (ProfileBookmarkViewModel.State) -> Unit {
    override fun invoke(call: ProfileBookmarkViewModel.State) {
        when (call) {
            is ProfileBookmarkViewModel.Loaded -> {
                val action = receiver
                with(action) {
                    with(action) {
                        // A null adapter serves as the one-time setup flag; repeating this block
                        // would replace the adapter, dropping its items, and stack another divider
                        // decoration on the list.
                        if (binding.list.adapter == null) {
                            binding.backgroundView.setBackgroundColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.white
                                )
                            )
                            // Only left and right padding are set; top and bottom stay 0.
                            val dp = 16.dp(requireContext())
                            binding.list.setPadding(
                                dp,
                                0,
                                dp,
                                0
                            )
                            // The adapter gets the fragment's bookmarkListener so row actions
                            // reach the fragment.
                            binding.list.adapter = ProfileBookmarksAdapter(bookmarkListener)
                            binding.list.layoutManager = LinearLayoutManager(requireContext())
                            // If bg_list_divider cannot be resolved, the decoration keeps its
                            // default divider drawable.
                            DividerItemDecoration(
                                requireContext(),
                                DividerItemDecoration.VERTICAL
                            ).also { dividerItemDecoration ->
                                ContextCompat.getDrawable(
                                    requireContext(), R.drawable.bg_list_divider
                                )?.let {
                                    dividerItemDecoration.setDrawable(it)
                                }
                                binding.list.addItemDecoration(dividerItemDecoration)
                            }
                        }
                    }
                    with(action) {
                        with(call) {
                            with(action) {
                                // A null users list leaves visibility unchanged, while an empty
                                // one hides the list and shows emptyView.
                                content.users?.let {
                                    if (it.isEmpty()) {
                                        binding.list.isVisible = false
                                        binding.emptyView.isVisible = true
                                    } else {
                                        binding.list.isVisible = true
                                        binding.emptyView.isVisible = false
                                    }
                                }
                                content.users?.let { users ->
                                    ((binding.list.adapter) as BaseProfileBookmarksAdapter<RecyclerView.ViewHolder>).also {
                                        // The old contents are copied because items is cleared in
                                        // place below, and the diff needs the previous list.
                                        val oldList = it.items.toList()
                                        val diffResult = DiffUtil.calculateDiff(
                                            UsersDiffCallback(
                                                oldList,
                                                users
                                            ),  /* detectMoves = */true
                                        )

                                        // Items are swapped only after the diff is computed and
                                        // before it is dispatched, so the notifications match the
                                        // new contents; for example, old [A, B] and new [B, C]
                                        // yield a removal of A and an insertion of C.
                                        it.items.clear()
                                        it.items.addAll(users)
                                        diffResult.dispatchUpdatesTo(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            is ProfileBookmarkViewModel.ShowToast -> {
                // Long duration, shown on the fragment's context.
                Toast.makeText(
                    receiver.requireContext(),
                    call.message,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
