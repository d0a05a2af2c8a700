/*
 * Fold step over a coroutine context. Each element is added to the accumulated context, and a
 * CopyableThreadContextElement is replaced by its copyForChild copy so the result does not share
 * the original element.
 */
package com.welvono.app;

import kotlinx.coroutines.CopyableThreadContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContextElementCombiner extends Lambda implements Function2 {
    public static final ContextElementCombiner INSTANCE = new ContextElementCombiner();

    public ContextElementCombiner() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineContext createCopy = (CoroutineContext) o;
        CoroutineContext.Element element = (CoroutineContext.Element) o1;
        // All other elements are added unchanged.
        if (element instanceof CopyableThreadContextElement) {
            element = ((CopyableThreadContextElement) element).copyForChild();
        }
        return createCopy.plus(element);
    }
}
