/*
 * Builds the comments sheet's object graph by hand: one CommentParams, one top-level snapshot, one
 * replies snapshot, a repository over three network services, and the view models that share them.
 * The two interactors from interactor() are cast to the use case and the thread data source, then
 * wrapped in CommentInteractor. Both view models use that wrapper as commentsDataSource. Since
 * viewModelFactory is a getter, each inject builds a new factory. Every provider in it still
 * reuses the same fields, so both sheets see one state.
 */
package com.welvono.app

import com.google.common.collect.ImmutableMap
import com.welvono.chipz.CommentsRepository
import com.welvono.features.comments.ui.CommentsNewBottomSheetDialogFragment
import com.welvono.features.comments.ui.CommentsOptionsDialogFragment
import com.welvono.features.comments.ui.CommentsOptionsViewModel
import com.welvono.features.comments.ui.CommentsViewModel
import com.welvono.modules.network.di.NetworkModule
import com.welvono.modules.network.di.NetworkModule_ProvideCommentsFactory
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintCommentsFactory
import com.welvono.modules.network.di.NetworkModule_ProvideContentLikesFactory
import okhttp3.OkHttpClient

/**
 * The graph of the comments sheet and its options sheet, kept while the sheet is open: one list of
 * comments, one of replies and the sheet's state, shared by both sheets.
 */
class CommentsComponent(
    okHttpClient: DependencyProvider<OkHttpClient>,
    private val authLocalDataSource: AuthLocalDataSource,
    private val mainNavigator: MainNavigator,
    private val profileNavigator: ProfileNavigator,
    private val authNavigationUseCase: AuthNavigationUseCase,
    private val videoAnalytics: VideoAnalytics,
    private val activeBottomSheetUseCase: ActiveBottomSheetUseCase,
) : PreviewEngine {

    /**
     * Passed by reference to the interactors, the syncer and both view models, so a change made
     * through one is seen by all of them.
     */
    private val commentParams = CommentParams()
    private val commentsSnapshot = CommentsSnapshot()
    private val repliesSnapshot = CommentRepliesSnapshotRepositoryImpl()

    /**
     * Each service comes from the network module's factory, given the same client provider.
     */
    private val commentsRepository = NetworkModule().let { module ->
        CommentsRepository(
            NetworkModule_ProvideContentLikesFactory.create(module, okHttpClient).get(),
            NetworkModule_ProvideCommentsFactory.create(module, okHttpClient).get(),
            NetworkModule_ProvideComplaintCommentsFactory.create(module, okHttpClient).get(),
        )
    }

    /**
     * Must stay below commentsRepository and the snapshots, because property initializers run in
     * declaration order and interactor() uses them. The casts throw ClassCastException if a kind
     * yields another type.
     */
    private val commentsDataSource: CommentsDataSource = CommentInteractor(
        commentsRepository,
        interactor(0) as CommentUseCase,
        interactor(1) as FeedThreadDataSource,
        commentParams,
    )

    /**
     * The paging processor syncs into the top-level snapshot only, with the shared params.
     */
    private val pagingProcessor = CommentsPagingProcessor(CommentsSyncer(commentsSnapshot, commentsRepository, commentParams))

    private val viewModelFactory
        get() = ViewModelFactory(
            ImmutableMap.of(
                CommentsViewModel::class.java, provider<BaseViewModel> {
                    // Each request for this provider creates a new view model over the shared data
                    // source, paging processor and params.
                    CommentsViewModel(
                        authLocalDataSource, commentsDataSource, pagingProcessor, mainNavigator, profileNavigator,
                        authNavigationUseCase, videoAnalytics, commentParams, activeBottomSheetUseCase
                    )
                },
                CommentsOptionsViewModel::class.java, provider<BaseViewModel> {
                    // Gets the same snapshot, data source and params as the main sheet, so the
                    // options sheet works on the list the main sheet shows.
                    CommentsOptionsViewModel(commentsSnapshot, commentsDataSource, videoAnalytics, commentParams)
                },
            )
        )

    internal fun inject(fragment: CommentsNewBottomSheetDialogFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    fun inject(fragment: CommentsOptionsDialogFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    /**
     * Kind 0 is the top-level comments' interactor, kind 1 the replies'.
     */
    private fun interactor(kind: Int) = CommentsProvider(
        Unit,
        { commentsRepository },
        { commentsSnapshot },
        { repliesSnapshot },
        { authLocalDataSource },
        { commentParams },
        kind,
    ).get()

    /**
     * Wraps a lambda as a Provider for the factory map.
     */
    private fun <T> provider(get: () -> T): Provider<T> = object : Provider<T> {
        override fun get(): T = get()
    }
}
