/*
 * Drives a screen by running each Action in viewModelScope through the subclass's handleAction,
 * logging any exception it throws and passing it with the action to handleError. State is held in
 * a LiveData seeded from defaultState, and the update methods replace it with what a block returns
 * from the current state. One-off Events go out through a SingleLiveData.
 */
package com.welvono.platform.mvvmplus

import com.welvono.app.BaseViewModel
import com.welvono.app.logException
import com.welvono.app.Logger
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvono.platform.uikit.common.SingleLiveData
import kotlinx.coroutines.launch

abstract class MvvmViewModel<State : MvvmState, Action : MvvmAction, Event : MvvmEvent> : BaseViewModel() {

    /**
     * Lazy, so defaultState, which a subclass declares, is read on first access rather than while
     * this base class is being constructed.
     */
    private val _stateLiveData by lazy { MutableLiveData(defaultState) }

    val stateLiveData : MutableLiveData<State> get() = _stateLiveData

    private val _eventLiveData = SingleLiveData<Event>()

    val eventLiveData: SingleLiveData<Event> = _eventLiveData

    fun doAction(action: Action) {
        viewModelScope.launch {
            try {
                handleAction(action)
            } catch ( e: Exception) {
                logException(this, Logger.forest, e)
                handleError(action, e)
            }
        }
    }

    fun getCurrentState(): State {
        return _stateLiveData.value!!
    }

    abstract val defaultState: State

    abstract suspend fun handleAction(action: Action)
    abstract suspend fun handleError(action: Action, error: Throwable)

    /**
     * postValue may be called from any thread but applies later, so a read of getCurrentState
     * right after can still see the old state.
     */
    suspend fun postUpdateState(block: suspend (State) -> State) {
        _stateLiveData.postValue(block(getCurrentState()))
    }

    fun sendEvent(event: Event) {
        _eventLiveData.value = event
    }

    suspend fun updateState(block: suspend (State) -> State) {
        _stateLiveData.value = block(getCurrentState())
    }

}
