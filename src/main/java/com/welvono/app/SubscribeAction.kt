/*
 * Subscribes to the author named in a Subscribe request from the main feed. Invoking the action
 * launches a coroutine in the view model's scope and returns without waiting for it. That
 * coroutine switches to the IO dispatcher, logs the subscription change, calls the subscription
 * use case, then refreshes the current feed item.
 */
package com.welvono.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscribeAction(private val viewModel: FeedViewModel, private val subscription: FeedViewModel.Subscribe) : suspend () -> Unit {

    class SubscribeCoroutine(
        private val viewModel: FeedViewModel,
        private val subscription: FeedViewModel.Subscribe
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            withContext(Dispatchers.IO) {
                SaveSubscriptionCoroutine(viewModel, subscription).invoke(this)
            }
        }

        class SaveSubscriptionCoroutine(
            private val viewModel: FeedViewModel,
            private val subscription: FeedViewModel.Subscribe
        ) : suspend (CoroutineScope) -> Unit {
            override suspend fun invoke(scope: CoroutineScope) {
                // Analytics are logged before subscribe runs, so if subscribe throws, the change
                // is still logged and the refresh is skipped.
                val author = ProfileAnalytics.AuthorAttributes(authorId = subscription.userId)
                viewModel.profileAnalytics.logSubscriptionChange(author, true, ScreenName.MAIN_FEED)
                viewModel.subscriptionUseCase.subscribe(subscription.userId)
                viewModel.feedCurrentItemUseCase.refresh()
            }
        }
    }

    override suspend fun invoke() {
        viewModel.viewModelScope.launch {
            SubscribeCoroutine(viewModel, subscription).invoke(this)
        }
    }
}
