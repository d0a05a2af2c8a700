/*
 * Merges one element into an accumulated context during a fold, as used by plus. Any element with
 * the same key is replaced, and any continuation interceptor is kept as the outermost element.
 */
package com.welvono.app

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext.Element

object ContextFoldAccumulator :
    Function2<CoroutineContext, Element, CoroutineContext> {
    override fun invoke(acc: CoroutineContext, element: Element): CoroutineContext {
        // Removing the element's key first lets the new element replace an older one with the same
        // key.
        val minus = acc.minusKey(element.key)
        return when {
            // Nothing else is left, so the element alone is the result.
            minus === EmptyContext -> element
            else -> {
                val interceptor = minus[ContinuationInterceptor]
                when {
                    // With no interceptor present, the element is simply appended on the right.
                    interceptor == null -> CombinedContext(minus, element)
                    else -> {
                        // the interceptor is combined again as the outer element
                        val left = minus.minusKey(ContinuationInterceptor)
                        when {
                            // If the interceptor was the only other element, the result is the
                            // element and then the interceptor.
                            left === EmptyContext -> CombinedContext(
                                element,
                                interceptor
                            )
                            else -> CombinedContext(
                                CombinedContext(left, element),
                                interceptor
                            )
                        }
                    }
                }
            }
        }
    }
}
