/*
 * On each app bar scroll, turns the vertical offset into a collapse progress. That progress fades
 * in the white toolbar and its divider and shrinks the header. The visibility of the toolbar
 * nickname, subscribe button and settings button is then set from the offset and the profile's
 * ownership, subscription and block state.
 */
package com.welvono.app

import android.graphics.Color
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel
import com.welvono.platform.uikit.extension.dp
import com.google.android.material.appbar.AppBarLayout

@Suppress("MagicNumber")
class ProfileAppBarListener(
    private val fragment: ProfileFragment,
    private val uiModel: ProfileViewModel.ProfileUIModel,
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) = with(fragment) {
        val profile = uiModel.profile
        val isMyProfile = uiModel.isMyProfile
        val isUserBlocked = uiModel.isUserBlocked

        binding.run {
            // Pull-to-refresh is enabled only when the offset is 0.
            swipeRefreshLayout.isEnabled = verticalOffset == 0
            // The range is 160 dp for a profile with no name and 188 dp otherwise. Progress is the
            // scrolled distance divided by that range, capped at 1. For example, an offset of
            // minus half the range gives progress 0.5 and alpha 127.
            val collapseRange = dp(if (profile?.name.isNullOrEmpty()) 160 else 188, requireContext())
            val progress = (-verticalOffset.toFloat() / collapseRange).coerceAtMost(1f)

            val alphaFactor = progress * 255
            // Clamped so the alpha never exceeds 255.
            val alpha = minOf(alphaFactor.toInt(), 255)

            // The tiny addition keeps the scale above zero at full collapse. The pivot set below
            // makes the header shrink toward its bottom center.
            val scaleFactor = (1 - progress) + 0.000001f
            header.run {
                pivotY = layoutParams.height.toFloat()
                pivotX = layoutParams.width / 2.0f
                scaleX = scaleFactor
                scaleY = scaleFactor
            }

            profileToolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
            profileToolbarDivider.alpha = alpha / 255.0f

            // The divider shows only strictly between offset 0 and the full scroll range.
            profileToolbarDivider.isVisible = (verticalOffset > -profileAppBar.totalScrollRange) && verticalOffset < 0

            val isCollapsed = verticalOffset <= -collapseRange
            toolbarNickname.isVisible = isCollapsed

            // isExpanded holds only when the bar is scrolled by its full total range.
            val isExpanded = verticalOffset == -profileAppBar.totalScrollRange
            val showExtendedStatus = !isMyProfile && profile?.isSubscribed != true && !isUserBlocked
            val showExpandedName = isExpanded && showExtendedStatus

            // The toolbar subscribe button is considered only on another user's profile that is
            // neither subscribed nor blocked. At full scroll it replaces the settings button.
            // Invisible keeps the button's layout space, while gone removes it.
            if (showExtendedStatus) {
                toolbarStartSubscribePlace.isInvisible = true

                if (showExpandedName) {
                    toolbarSubscribe.isVisible = true
                    settingsBtn.isGone = true
                } else {
                    toolbarSubscribe.isInvisible = true
                    settingsBtn.isVisible = true
                }
            } else {
                toolbarStartSubscribePlace.isGone = true
                toolbarSubscribe.isGone = true
                settingsBtn.isVisible = true
            }

            // Elevation is reset to zero on every offset change.
            appBarLayout.elevation = dp(0F, requireContext())
        }
    }
}
