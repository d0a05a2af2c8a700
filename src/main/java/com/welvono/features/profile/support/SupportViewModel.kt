/*
 * Turns the current profile stream into screen state for the support chat. The state starts as
 * Idle, and each non-null profile emission replaces it with a Loaded state. Null emissions are
 * skipped and leave the previous state in place. No code here posts Error.
 */
package com.welvono.features.profile.support

import com.welvono.app.BaseViewModel
import com.welvono.app.CurrentProfileRepository
import androidx.lifecycle.MutableLiveData
import com.welvono.app.collectLatestSafely
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SupportViewModel(
    private val profileRepository: CurrentProfileRepository
) : BaseViewModel() {

    interface UiState {
        object Idle : UiState
        object Error : UiState
        class Loaded(
            val id: Long,
            val userNickname: String,
            val userAvatar: String,
        ) : UiState
    }

    private val _state = MutableLiveData<UiState>(UiState.Idle)
    val state: MutableLiveData<UiState> = _state

    init {
        viewModelScope.launch {
            profileRepository.profile.collectLatestSafely { profileMaybe ->
                profileMaybe ?: return@collectLatestSafely
                // postValue hands the value over to the main thread, and if several values are
                // posted before delivery, only the last one is seen.
                _state.postValue(UiState.Loaded(
                    id = profileMaybe.id,
                    userNickname = profileMaybe.nickName,
                    userAvatar = profileMaybe.avatarLocal ?: "",
                ))
            }
        }
    }
}
