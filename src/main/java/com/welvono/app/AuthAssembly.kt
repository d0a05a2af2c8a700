package com.welvono.app

class AppComponentFactory2(
  private val appComponent: AppComponent
) : FeatureProvider2 {
  /**
   * Each call builds a new PreviewComponent from the profile dependencies.
   */
  override fun create(): PreviewEngine {
    val profileDependencies = appComponent.profileDependencies()
    return PreviewComponent(profileDependencies.dependencies, PreviewModule())
  }
}
