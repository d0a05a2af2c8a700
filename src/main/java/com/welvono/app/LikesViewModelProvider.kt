/*
 * Builds a new LikesViewModel2 on each get() call, taking its processor from the provider at that
 * moment.
 */
package com.welvono.app

class LikesViewModelProvider(
        private val likesCommandProcessorProvider: DependencyProvider<@JvmSuppressWildcards PagingCommandProcessor<LikeUser>>
) : Provider2<@JvmSuppressWildcards LikesViewModel2> {
    override fun get(): LikesViewModel2 {
        val likesCommandProcessor = likesCommandProcessorProvider.get()
        return LikesViewModel2(likesCommandProcessor)
    }
}
