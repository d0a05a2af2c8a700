/*
 * Builds a new LikeUsersPagingSource on each get call. At that moment it takes the reactions API,
 * the likes snapshot repository and the user mapper from their providers.
 */
package com.welvono.app

import com.welvono.modules.network.di.NetworkModule_ProvideReactionsFactory
import com.welvono.platform.services.apis.Reactions

class LikeUsersPagingSourceFactory(
    reactionsProvider: NetworkModule_ProvideReactionsFactory,
    likesSnapshotRepositoryProvider: Provider2<LikesSnapshotRepository>,
    likeUserMapperProvider: Provider2<UserReactionsMapper>,
) : DependencyProvider<LikeUsersPagingSource> {
    /**
     * The reactions factory is held through its Provider2<Reactions> type.
     */
    private val reactionsProvider: Provider2<Reactions> = reactionsProvider
    private val likesSnapshotRepositoryProvider: Provider2<LikesSnapshotRepository> = likesSnapshotRepositoryProvider
    private val likeUserMapperProvider: Provider2<UserReactionsMapper> = likeUserMapperProvider

    override fun get() = LikeUsersPagingSource(
        reactionsProvider.get(),
        likesSnapshotRepositoryProvider.get(),
        likeUserMapperProvider.get(),
    )
}
