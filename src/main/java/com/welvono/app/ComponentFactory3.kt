/*
 * Builds one of three objects on demand from eight injected providers plus a module slot, chosen
 * by a fixed variant: 0 gives CommentsViewModel, 1 gives VideoMenuViewModel, and any other value
 * gives AuthUseCaseImpl. The secondary constructor fixes variant 2 and create fixes variant 1, so
 * variant 0 needs the primary constructor. Each get() call pulls from the providers again and
 * casts every result to the parameter type, so each provider must sit in the position the chosen
 * branch expects.
 */
package com.welvono.app

import com.welvono.features.comments.ui.CommentsViewModel
import com.welvono.platform.stdlib.DeviceInstanceIdRepository

/**
 * Providers are held by position, not by role: one slot feeds a different dependency in each
 * branch. For example, the sixth provider must yield an AuthNavigationUseCase for variants 0 and 1
 * but a SessionAccessToken for the else branch.
 */
class ComponentFactory3(
    private val firstProvider: DependencyProvider<*>,
    private val secondProvider: DependencyProvider<*>,
    private val thirdProvider: DependencyProvider<*>,
    private val fourthProvider: DependencyProvider<*>,
    private val fifthProvider: DependencyProvider<*>,
    private val sixthProvider: DependencyProvider<*>,
    private val seventhProvider: DependencyProvider<*>,
    private val eighthProvider: DependencyProvider<*>,
    private val module: Any,
    private val variant: Int
) : Provider2<Any> {

    /**
     * Fixes variant 2, which selects AuthUseCaseImpl. Module comes first here, unlike in the
     * primary constructor, so the delegation names each argument to map it to the right slot.
     */
    constructor(
        module: ModuleConfig,
        firstProvider: MappedProvider,
        secondProvider: DependencyProvider<*>,
        thirdProvider: DependencyProvider<*>,
        fourthProvider: DependencyProvider<*>,
        fifthProvider: DependencyProvider<*>,
        sixthProvider: DependencyProvider<*>,
        seventhProvider: DependencyProvider<*>,
        eighthProvider: DependencyProvider<*>
    ) : this(
        firstProvider = firstProvider,
        secondProvider = secondProvider,
        thirdProvider = thirdProvider,
        fourthProvider = fourthProvider,
        fifthProvider = fifthProvider,
        sixthProvider = sixthProvider,
        seventhProvider = seventhProvider,
        eighthProvider = eighthProvider,
        module = module,
        variant = 2
    )

    /**
     * Every call asks the providers again. A provider whose result does not match its cast throws
     * ClassCastException here, not at construction.
     */
    override fun get(): Any {
        return when (variant) {
            0 -> {
                // For variants 0 and 1, module must itself be a DependencyProvider, and the ninth
                // dependency comes from its get().
                CommentsViewModel(
                    authLocalDataSource = firstProvider.get() as EditorSession,
                    commentUseCase = secondProvider.get() as CommentsDataSource,
                    commentsPagingCommandProcessor = thirdProvider.get() as CommentsPagingProcessor,
                    mainNavigator = fourthProvider.get() as MainNavigator,
                    profileNavigator = fifthProvider.get() as ProfileNavigator,
                    authNavigationUseCase = sixthProvider.get() as AuthNavigationUseCase,
                    videoAnalytics = seventhProvider.get() as VideoAnalytics,
                    commentParamsSnapshot = eighthProvider.get() as CommentParams,
                    feedActiveDialogUseCase = (module as DependencyProvider<*>).get() as ActiveBottomSheetUseCase,
                )
            }

            1 -> {
                // Only the sixth slot (AuthNavigationUseCase) and module
                // (ActiveBottomSheetUseCase) keep their meaning from variant 0. Every other
                // provider slot must supply a different type here.
                VideoMenuViewModel(
                    deeplinkHInteractor = firstProvider.get() as DeeplinkHGeneratorInteractor,
                    videoAnalytics = secondProvider.get() as VideoAnalytics,
                    threadBookmarkUseCase = thirdProvider.get() as ThreadBookmarkUseCase,
                    answerButtonTooltipInteractor = fourthProvider.get() as AnswerButtonTooltipInteractor,
                    contentDownloadUseCase = fifthProvider.get() as ContentDownloadUseCase,
                    authNavigationUseCase = sixthProvider.get() as AuthNavigationUseCase,
                    userLocalDataSource = seventhProvider.get() as AuthLocalDataSource,
                    showBottomAlertDialogUseCase = eighthProvider.get() as ComplaintAlertInteractor,
                    activeBottomSheetUseCase = (module as DependencyProvider<*>).get() as ActiveBottomSheetUseCase,
                )
            }

            else -> {
                // Reached for any variant other than 0 or 1. This branch builds only from the
                // eight providers, so module may be any object, such as the ModuleConfig passed by
                // the secondary constructor.
                AuthUseCaseImpl(
                    authAnalytics = firstProvider.get() as AuthAnalytics,
                    authLocalDataSource = secondProvider.get() as AuthLocalDataSource,
                    authorizationAnonymousNetworkDataSource = thirdProvider.get() as AuthAnonymousNetworkDataSource,
                    registerDeviceUseCase = fourthProvider.get() as RegisterDeviceUseCase,
                    featureToggle = fifthProvider.get() as FeatureToggle,
                    sessionAccessToken = sixthProvider.get() as SessionAccessToken,
                    analyticsLoggers = seventhProvider.get() as AnalyticsLoggers,
                    deviceInstanceIdRepository = eighthProvider.get() as DeviceInstanceIdRepository,
                )
            }
        }
    }

    companion object {
        /**
         * Fixes variant 1, so get() builds VideoMenuViewModel. A MappedProvider is accepted
         * where a DependencyProvider is expected, so the module cast in get() holds.
         */
        fun create(
            firstProvider: DependencyProvider<*>,
            secondProvider: DependencyProvider<*>,
            thirdProvider: DependencyProvider<*>,
            fourthProvider: DependencyProvider<*>,
            fifthProvider: MappedProvider,
            sixthProvider: DependencyProvider<*>,
            seventhProvider: DependencyProvider<*>,
            eighthProvider: DependencyProvider<*>,
            module: MappedProvider,
        ): ComponentFactory3 {
            return ComponentFactory3(
                firstProvider = firstProvider,
                secondProvider = secondProvider,
                thirdProvider = thirdProvider,
                fourthProvider = fourthProvider,
                fifthProvider = fifthProvider,
                sixthProvider = sixthProvider,
                seventhProvider = seventhProvider,
                eighthProvider = eighthProvider,
                module = module,
                variant = 1,
            )
        }
    }
}
