package com.welvono.app

import com.welvono.app.likesComponent as PreviewEngineImpl

class AppComponentPagingFactory(private val appComponent: AppComponent) : FeatureProvider2 {

  /**
   * Each call builds a new engine over the app component's cache directory.
   */
  override fun create(): PreviewEngine {
    return PreviewEngineImpl(
      cacheDir = appComponent.workerComponentBuilder().component
                            )
  }

}
