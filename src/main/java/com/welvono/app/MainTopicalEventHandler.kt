/*
 * On the topical fragment, a ScrollToTop effect smooth-scrolls the list back to its first item;
 * other effects are ignored.
 */
package com.welvono.app

import com.welvono.features.feed.presentation.ui.MainTopicalFragment
import com.welvono.app.MainTopicalViewModel

private fun MainTopicalFragment.handleEvent(
    event: MainTopicalViewModel.Effect
) {
    if (event == MainTopicalViewModel.ScrollToTop) {
        binding.topicalRecyclerView.smoothScrollToPosition(0)
    }
}
