package com.welvono.app

import androidx.viewpager2.widget.ViewPager2
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel

/**
 * A swipe to another tab's page counts as a touch on the profile, as a click on it does (the tab
 * itself reaches the view model through the tab listener).
 */
class ProfilePageChangeCallback(private val fragment: ProfileFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.viewModel.doAction(ProfileViewModel.ProfileAction.LayoutClicked)
    }
}
