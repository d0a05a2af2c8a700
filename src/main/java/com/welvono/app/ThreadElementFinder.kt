package com.welvono.app

import kotlin.coroutines.CoroutineContext

object ThreadElementFinder : Function2<ContextThreadElement<*>?, CoroutineContext.Element, ContextThreadElement<*>?> {
    override operator fun invoke(foundElement: ContextThreadElement<*>?, element: CoroutineContext.Element): ContextThreadElement<*>? {
        // The first match wins. Later elements are ignored once one is found.
        return foundElement ?: (element as? ContextThreadElement<*>)
    }
}
