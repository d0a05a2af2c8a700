/*
 * Dagger factory: each get call asks the provider for a paging source and wraps it in a new
 * LikesPagingAdapter.
 */
package com.welvono.app

class LikesPagingDataProcessorFactory(
    private val likesPagingDataProcessorProvider: Provider<LikeUsersPagingSource>,
) : dagger.internal.Factory<LikesPagingAdapter> {

    override fun get(): LikesPagingAdapter {
        val dataProcessor = likesPagingDataProcessorProvider.get()
        return LikesPagingAdapter(dataProcessor)
    }
}
