package com.welvono.app

import com.google.common.collect.ImmutableMap
import com.welvono.features.editor.ui.VideoEditRedesignFragment

/**
 * The video editor screen's component over the application graph (CameraEngineFactory builds one
 * while the editor is open): its view model over the publish states, the navigator, the text
 * editor's results and the sticker sessions that the graph shares.
 */
class CameraEngine(private val graph: ApplicationComponent) : EditorComponent {

    override fun inject(fragment: VideoEditRedesignFragment) {
        fragment.viewModelFactory = ViewModelFactory(
            ImmutableMap.of(VideoEditViewModel::class.java, provider<BaseViewModel> {
                graph.run {
                    VideoEditViewModel(
                        featureToggleProvider.get(),
                        PublishStateEditor(uploadQueueProvider.get()),
                        mainNavigatorProvider.get(),
                        dialogFlowCoordinatorProvider.get(),
                        editTextResultUseCase,
                        stickerSessionUseCase,
                        editorAnalyticsProvider.get(),
                    )
                }
            })
        )
    }

    private fun <T> provider(get: () -> T): Provider<T> = object : Provider<T> {
        override fun get(): T = get()
    }
}
