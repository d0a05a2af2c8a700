package com.welvono.app

import com.welvono.platform.services.apis.EventManager
import com.welvono.platform.services.models.RegisterAppContextRequest

/**
 * Registers the app context for the click stream through the EventManager API. The graph hands the
 * API in lazily: its client is built over the analytics that hold this registrar.
 */
class AppContextRegistrar(private val eventManager: () -> EventManager) : AnalyticsRegister {
    constructor(eventManager: EventManager) : this({ eventManager })

    override suspend fun registerAppContext(request: RegisterAppContextRequest) {
        registerAppContextBlock(request)(eventManager())
    }
}
