/*
 * Fold step that keeps the first ThreadContextElement it sees. Once one is found, every later
 * element is ignored, and a context without any yields null.
 */
package com.welvono.app

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ThreadElementFinder : Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {
    override operator fun invoke(foundElement: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
        return foundElement ?: (element as? ThreadContextElement<*>)
    }
}
