/*
 * Builds the profile fragment with its arguments; a null user id is stored as -1, so the own
 * profile reaches the fragment as a plain long.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.profile.presentation.ui.ProfileFragment

/** A user's profile ([userId] null: the own one), with where it was opened from. */
class ProfileScreen(
    private val userId: Long?,
    private val prevScreenAttrs: ProfilePrevScreenAttrs?,
    private val notificationType: String?,
    private val isOpenedFromDeepLink: Boolean
) : FragmentFactory {
    override fun createFragment(): Fragment = ProfileFragment().apply {
        // bundleOf throws for a value a Bundle cannot hold, so prevScreenAttrs must be Parcelable
        // or Serializable.
        arguments = bundleOf(
            "userId" to (userId ?: -1L),
            "prevScreenAttrs" to prevScreenAttrs,
            "notificationType" to notificationType,
            "isOpenedFromDeepLink" to isOpenedFromDeepLink
        )
    }
}
