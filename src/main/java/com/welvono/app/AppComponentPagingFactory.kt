/*
 * Creates a PreviewEngine through likesComponent, handing it the worker component built from
 * appComponent.
 */
package com.welvono.app

class AppComponentPagingFactory(private val appComponent: AppComponent) : FeatureProvider2 {

  override fun create(): PreviewEngine {
    return likesComponent(
      cacheDir = appComponent.workerComponentBuilder().component
                            )
  }

}
