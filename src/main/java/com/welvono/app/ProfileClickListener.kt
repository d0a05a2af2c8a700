/*
 * Sends clicks from profile screen views to the profile view model. One listener class serves many
 * views, and the integer code given to the constructor picks the action. The fragment supplies the
 * view model, the header binding, the popup menu and the nesting flag, all read when the click
 * happens.
 */
package com.welvono.app

import android.view.View
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel

class ProfileClickListener(
    fragment2: ProfileFragment,
    parameter2: Int) : View.OnClickListener {
    @JvmField val fragment = fragment2
    @JvmField val parameter = parameter2
    override fun onClick(v: View) {
        // Codes 1 and 4 do the same thing, and so do codes 5 and 6. Any code outside 0 to 10 falls
        // through to Subscribe.
        when (parameter) {
            0 -> {
                fragment.viewModel.doAction(ProfileViewModel.ProfileAction.LayoutClicked)
            }
            1 -> {
                fragment.viewModel.doAction(ProfileViewModel.ProfileAction.RemoveBlockedUser)
            }
            2 -> {
                fragment.viewModel.doAction(ProfileViewModel.ProfileAction.LayoutClicked)
                // Back is sent after LayoutClicked and carries whether the fragment is nested in
                // its target fragment.
                fragment.viewModel.doAction(
                    ProfileViewModel.ProfileAction.Back(
                        fragment.isNestedInTargetFragment()
                    )
                )
            }
            3 -> {
                fragment.viewModel.doAction(ProfileViewModel.ProfileAction.LayoutClicked)
                // The popup is shown only if the fragment holds one; otherwise only LayoutClicked
                // is sent.
                fragment.popupMenu?.show()
            }
            4 -> {
                fragment.viewModel.doAction(ProfileViewModel.ProfileAction.RemoveBlockedUser)
            }
            5 -> {
                // Toggle the subscription; a missing button state counts as not subscribed
                fragment.binding.header.buttonSubscription?.isSubscribed.let {
                    (if (it == true) {
                        fragment.viewModel.doAction(ProfileViewModel.ProfileAction.Unsubscribe)
                    } else {
                        fragment.viewModel.doAction(ProfileViewModel.ProfileAction.Subscribe)
                    })
                }
            }
            6 -> {
                // Same toggle as code 5, reading the button's state at click time.
                fragment.binding.header.buttonSubscription?.isSubscribed.let {
                    (if (it == true) {
                        fragment.viewModel.doAction(ProfileViewModel.ProfileAction.Unsubscribe)
                    } else {
                        fragment.viewModel.doAction(ProfileViewModel.ProfileAction.Subscribe)
                    })
                }
            }
            7 -> {
                fragment.viewModel.doAction(ProfileViewModel.ProfileAction.EditProfile)
            }
            8 -> {
                fragment.viewModel.doAction(ProfileViewModel.ProfileAction.SubscriptionClicked())
            }
            9 -> {
                // Codes 9 and 10 differ only in the flag passed to SubscribersClicked.
                fragment.viewModel.doAction(ProfileViewModel.ProfileAction.SubscribersClicked(true))
            }
            10 -> {
                fragment.viewModel.doAction(ProfileViewModel.ProfileAction.SubscribersClicked(false))
            }
            else -> {
                // Reached by any unlisted code, for example -1 or 11, which still sends Subscribe.
                fragment.viewModel.doAction(ProfileViewModel.ProfileAction.Subscribe)
            }
        }
    }
}
