package com.welvono.app

import com.welvono.platform.services.apis.EventManager
import com.welvono.platform.services.models.RegisterAppContextRequest

// Suspend block used by EventManagerRepository.registerAppContext to call the EventManager API.
internal fun registerAppContextBlock(request: RegisterAppContextRequest): suspend (EventManager) -> Any? =
    { eventManager -> eventManager.registerAppContext(request) }
