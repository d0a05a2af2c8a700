package com.welvono.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** A view model holding one immutable [MODEL], replaced through setModel. */
abstract class BaseViewModel2<MODEL>(initial: MODEL) : BaseViewModel() {
    private val modelState = MutableStateFlow(initial)
    val model: StateFlow<MODEL> = modelState

    /** Lives until the view model is cleared. */
    val scope: CoroutineScope get() = viewModelScope

    fun setModel(reducer: MODEL.() -> MODEL) = modelState.update(reducer)
}
