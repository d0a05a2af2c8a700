package com.welvono.app

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/**
 * The scopes of view models and screens, and a video's bookmark state, for the feed's callers.
 */
object FeedUtils {
    @JvmStatic
    fun getViewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun getLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    /** False when there is no video. */
    @JvmStatic
    fun isBookmarked(entity: FeedEntity?): Boolean = entity?.isBookmarked == true
}
