package com.welvono.app

class AppComponentFactory2(
  private val appComponent: AppComponent
) : FeatureProvider2 {
  /**
   * Each call builds a new ProfileComponent from the profile dependencies.
   */
  override fun create(): PreviewEngine {
    val profileDependencies = appComponent.profileComponentBuilder()
    return ProfileComponent(profileDependencies.component, ProfileModule())
  }
}
