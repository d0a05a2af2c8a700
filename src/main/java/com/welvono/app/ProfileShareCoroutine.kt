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

/**
 * The share step the profile screen launches for ShareReady: the system share sheet with the
 * profile's deep link.
 */
class ProfileShareCoroutine(
    private val fragment: ProfileFragment,
    private val event: ProfileViewModel.ProfileUiState.ShareReady,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = fragment.shareDeeplink(event)
}
