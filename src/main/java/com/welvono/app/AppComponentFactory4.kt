/*
 * Builds a PreviewEngine by passing the notifications component from the shared AppComponent's
 * builder into notificationComponent.
 */
package com.welvono.app

internal class AppComponentFactory4 constructor(private val appComponent: AppComponent) :
    FeatureProvider2 {
    override fun create(): PreviewEngine {
        return notificationComponent(
            previewSource = appComponent.notificationsComponentBuilder().component
        )
    }
}
