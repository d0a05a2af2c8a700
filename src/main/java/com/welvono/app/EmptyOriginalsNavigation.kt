/*
 * Hands a navigate request to the component's main navigator, which opens recording.
 */
package com.welvono.app

import com.welvono.features.profile.EmptyOriginalsComponent

class EmptyOriginalsNavigation constructor(
    private val component: EmptyOriginalsComponent
) {
    fun navigate() {
        component.mainNavigator.navigateToRecord()
    }
}
