/*
 * Builds the context for a child coroutine from a parent context and extra elements.
 * CopyableThreadContextElement instances are copied or merged instead of shared. borrowContext
 * combines a scope's context with a given one and adds Dispatchers.Default when no interceptor is
 * present. probeCoroutineSuspended walks a continuation's caller frames to find an
 * UndispatchedCoroutine and saves the thread context on it.
 */
package com.welvono.app;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.CopyableThreadContextElement;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import org.jetbrains.annotations.NotNull;

public final class CoroutineContextKt {
    /**
     * Parent elements come first and foldedCopies last. Each copyable parent element is either
     * merged with the same-keyed element of foldedCopies or, when there is none, copied only if
     * countOnCompletion is true.
     */
    public static final CoroutineContext combineContexts(CoroutineContext context, CoroutineContext foldedCopies, boolean countOnCompletion) {
        boolean foldedContextAvailable = context.fold(false, ensureContextAvailable.INSTANCE).booleanValue();

        boolean newContextAvailable = foldedCopies.fold(false, ensureContextAvailable.INSTANCE).booleanValue();
        // When neither fold with ensureContextAvailable gives true, a plain plus is enough.
        if (!foldedContextAvailable && !newContextAvailable) {
            return context.plus(foldedCopies);
        }
        // Holds the elements of foldedCopies not yet merged; the fold below removes each key it
        // merges, so only leftovers are added at the end.
        final MutableStateRef moveCopied = new MutableStateRef();
        moveCopied.value = foldedCopies;
        EmptyContext emptyContext = EmptyContext.INSTANCE;
        final class combine extends Lambda implements Function2 {
            combine() {
                super(2);
            }

            @Override
            public final Object invoke(Object o, Object o1) {
                CoroutineContext combined = (CoroutineContext) o;
                CoroutineContext.Element element = (CoroutineContext.Element) o1;
                CoroutineContext result = element;
                if (result instanceof CopyableThreadContextElement) {
                    CoroutineContext.Element newElement = ((CoroutineContext) moveCopied.value).get(element.getKey());
                    if (((CoroutineContext) moveCopied.value).get(element.getKey()) == null) {
                        // No counterpart in foldedCopies: with countOnCompletion true the element
                        // is copied for the child, otherwise the parent's own instance is kept.
                        result = countOnCompletion ? ((CopyableThreadContextElement) result).copyForChild() : result;
                    } else {
                        // The key is removed before merging so the same element is not added a
                        // second time at the end.
                        moveCopied.value = ((CoroutineContext) moveCopied.value).minusKey(element.getKey());
                        result = ((CopyableThreadContextElement) result).mergeForChild(newElement);
                    }
                }
                return combined.plus(result);
            }
        }
        CoroutineContext borrowedContext = context.fold(emptyContext, new combine());
        // Leftover elements of foldedCopies are folded with ContextElementCombiner, so their
        // copyable elements are copied too.
        if (newContextAvailable) {
            moveCopied.value = ((CoroutineContext) moveCopied.value).fold(emptyContext, ContextElementCombiner.INSTANCE);
        }
        // Merged keys were removed from the leftovers, so this plus adds only elements the parent
        // lacked.
        return borrowedContext.plus((CoroutineContext) moveCopied.value);
    }

    @NotNull
    public static final CoroutineContext borrowContext(@NotNull CoroutineScope origin, @NotNull CoroutineContext context) {
        // Passing true means copyable elements with no counterpart in the given context are copied
        // for the new coroutine.
        CoroutineContext withNewCopy = CoroutineContextKt.combineContexts(origin.getCoroutineContext(), context, true);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Adds Dispatchers.Default only when the combined context has no ContinuationInterceptor
        // and is not that dispatcher itself.
        return withNewCopy != dispatcher && withNewCopy.get(ContinuationInterceptor.Key) == null ?
                withNewCopy.plus(dispatcher) : withNewCopy;
    }

    public static final UndispatchedCoroutine<?> probeCoroutineSuspended(@NotNull Continuation<?> continuation, @NotNull CoroutineContext cont, Object countOrElement) {
        // Returns null unless the continuation exposes caller frames and the context holds
        // SelfKeyElement.INSTANCE.
        if (!(continuation instanceof CoroutineStackFrame))
            return null;
        else if (cont.get(SelfKeyElement.INSTANCE) == null)
            return null;
        else {
            // Walk up the caller frames until a stack boundary or an undispatched coroutine is found
            UndispatchedCoroutine<?> boundary = null;
            CoroutineStackFrame frame = (CoroutineStackFrame) continuation;
            // Only caller frames are tested as UndispatchedCoroutine, never the starting
            // continuation itself.
            while (!(frame instanceof DispatchedCoroutine)) {
                frame = frame.getCallerFrame();
                if (frame == null) {
                    break;
                }
                if (frame instanceof UndispatchedCoroutine) {
                    boundary = (UndispatchedCoroutine<?>) frame;
                    break;
                }
            }

            if (boundary != null) {
                // The saved context and countOrElement stay on the boundary coroutine; when none
                // is found, null is returned.
                boundary.saveThreadContext(cont, countOrElement);
            }

            return boundary;
        }
    }
}
