package com.welvono.app

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** The parent test screen's model: its background shows the last result that a test sheet handed back. */
class BottomSheetViewModel(val repository: ResultObserver) : BaseViewModel() {
    val testResult = MutableLiveData<Any?>()

    val liveData: LiveData<State> = testResult.map { State(COLORS[((it as? Number)?.toInt() ?: 0) % COLORS.size]) }

    fun onCreate() {
        viewModelScope.launch { TestParentOnCreate(this@BottomSheetViewModel).onCreate() }
    }

    class State(val colorInt: Int)

    private companion object {
        val COLORS = intArrayOf(Color.RED, Color.GREEN, Color.BLUE)
    }
}
