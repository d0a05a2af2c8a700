package com.welvono.app

class LikesPagingDataProcessorFactory(
    private val likesPagingDataProcessorProvider: uj2<LikeUsersPagingSource>,
) : bi0<LikesPagingAdapter> {

    /**
     * Each call wraps whatever the provider returns in a new adapter.
     */
    override fun get(): LikesPagingAdapter {
        val dataProcessor = likesPagingDataProcessorProvider.get()
        return LikesPagingAdapter(dataProcessor)
    }
}
