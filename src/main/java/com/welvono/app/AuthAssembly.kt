package com.welvono.app

import com.welvono.app.ProfileComponent as PreviewComponent
import com.welvono.app.ProfileModule as PreviewModule

class AppComponentFactory2(
  private val appComponent: AppComponent
) : FeatureProvider2 {
  /**
   * Each call builds a new PreviewComponent from the profile dependencies.
   */
  override fun create(): PreviewEngine {
    val profileDependencies = appComponent.profileComponentBuilder()
    return PreviewComponent(profileDependencies.component, PreviewModule())
  }
}
