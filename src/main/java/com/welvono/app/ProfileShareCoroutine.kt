package com.welvono.app

import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel
import com.welvono.platform.xcore.shareText

/**
 * requireContext throws if the fragment is detached when the share event arrives.
 */
private suspend fun ProfileFragment.shareDeeplink(event: ProfileViewModel.ProfileUiState.ShareReady){
    requireContext().shareText(event.deeplink)
}
