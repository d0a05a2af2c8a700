package com.welvono.app

import com.welvono.platform.services.apis.EventManager
import com.welvono.platform.services.models.RegisterAppContextRequest

/** Registers the app context for the click stream through the EventManager API. */
class AppContextRegistrar(private val eventManager: EventManager) : AnalyticsRegister {

    override suspend fun registerAppContext(request: RegisterAppContextRequest) {
        registerAppContextBlock(request)(eventManager)
    }
}
