package com.welvono.app

import com.google.common.collect.ImmutableMap
import com.welvono.chipz.ui.splash.SplashViewModel
import com.welvono.modules.feed.core.ui.FeedRepliesDialog

/** The replies dialog's scoped component: its view model is the graph's (the replies' previews). */
class FeedRepliesComponent(private val appComponent: ApplicationComponent) : InjectionComponent {

    override fun inject(dialog: FeedRepliesDialog) {
        dialog.viewModelFactory = ViewModelFactory(
            ImmutableMap.of(
                SplashViewModel::class.java, appComponent.splashViewModelProvider,
                FeedRepliesViewModel::class.java, appComponent.preloadViewModelProvider,
            )
        )
    }
}
