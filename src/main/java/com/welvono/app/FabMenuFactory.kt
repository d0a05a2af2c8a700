package com.welvono.app

import com.google.common.collect.ImmutableMap
import com.welvono.features.editor.ui.EditTextDialog

/**
 * Builds the text sticker dialog's component (EditTextComponent) over the application graph: its
 * view model hands its results to the video editor through the graph's EditTextResultUseCase, finds
 * mention users page by page through Users.filter into one store of users per query, and checks a
 * mention through Users.getByNickname.
 */
class FabMenuFactory(private val appComponent: AppComponent) : FeatureProvider2 {
    override fun create(): PreviewEngine = object : EditTextComponent {
        private val graph = appComponent as ApplicationComponent
        private val mentionUsers = NicknameStateStore()

        override fun inject(dialog: EditTextDialog) {
            dialog.viewModelFactory = ViewModelFactory(
                ImmutableMap.of(EditTextViewModel::class.java, provider<BaseViewModel> {
                    val users = graph.usersApiFactory.get()
                    EditTextViewModel(
                        graph.editTextResultUseCase,
                        MentionUsersService(mentionUsers),
                        PagingCommandRepository(MentionUserCache(users, mentionUsers)),
                        MentionValidationInteractor(MentionValidationRepositoryImpl(users)),
                        graph.editorAnalyticsProvider.get(),
                    )
                })
            )
        }

        private fun <T> provider(get: () -> T): Provider<T> = object : Provider<T> {
            override fun get(): T = get()
        }
    }
}
