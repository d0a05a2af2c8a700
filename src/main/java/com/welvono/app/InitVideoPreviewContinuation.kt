/*
 * Runs on the main dispatcher to set up the profile screen's tab pager. It installs a fresh tab
 * adapter, jumps to the requested page, links the tab strip to the pager, and swaps in a listener
 * that reports each selected tab position to the view model. The fragment's resumed flag and
 * stored listener persist between runs, so each run clears the flag and replaces the listener.
 */
package com.welvono.app

import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitVideoPreviewContinuation(
    private val binding: ProfileScreenBinding,
    private val fragment: ProfileFragment,
    private val item: ProfileChips,
    private val muted: Boolean,
    private val autoPlay: Boolean,
    private val position: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() = withContext(Dispatchers.Main) {
        // Rebuilding is skipped only when an adapter already exists and the profile is neither
        // loaded nor resumed, so the first run, with no adapter yet, always proceeds.
        if (binding.profileViewPager.adapter != null && !fragment.profileLoaded && !fragment.resumed) return@withContext
        fragment.resumed = false

        val profileTabsAdapter =
            ProfileTabsAdapter(
                fragment,
                item.id,
                muted,
                autoPlay,
                muted
            )
        binding.profileViewPager.adapter = profileTabsAdapter
        binding.profileViewPager.offscreenPageLimit = 2
        // Passing false jumps straight to the page without a scroll animation.
        binding.profileViewPager.setCurrentItem(position, false)
        TabLayoutMediator(
            binding.tabs,
            binding.profileViewPager,
            profileTabsAdapter
        ).attach()

        // Removing the previous listener first means only one listener reports each selection
        // after repeated runs.
        fragment.tabSelectedListener?.let {
            binding.tabs.removeOnTabSelectedListener(it)
        }
        fragment.tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                fragment.viewModel.doAction(ProfileViewModel.ProfileAction.TabSelected(tab.position))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) { /* no-op */
            }

            override fun onTabReselected(tab: TabLayout.Tab?) { /* no-op */
            }
        }
        binding.tabs.addOnTabSelectedListener(fragment.tabSelectedListener!!)
    }
}
