/*
 * Resolves the coroutine Main dispatcher once, in the static initializer. It loads every
 * MainDispatcherFactory through ServiceLoader and asks the highest-priority one to build the
 * dispatcher. Any failure is thrown from class initialization as an IllegalStateException, so the
 * first access to mainDispatcher fails instead of yielding null.
 */
package com.welvono.app;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import org.jetbrains.annotations.NotNull;

public final class MainDispatcherLoader {

    private static final String FACTORY_PROPERTY_NAME = "kotlinx.coroutines.fast.service.loader";

    @NotNull
    public static final MainCoroutineDispatcher mainDispatcher;

    static {
        MainCoroutineDispatcher dispatcher = null;
        String fastServiceLoadingEnabled = null;
        try {
            // A SecurityException leaves the value null, which is handled like an unset property.
            fastServiceLoadingEnabled = System.getProperty(FACTORY_PROPERTY_NAME);
        } catch (SecurityException ex) {
            // reading system properties may be forbidden
        }

        if (fastServiceLoadingEnabled != null) {
            // The parsed flag is discarded, so the property does not change which loading path
            // runs below.
            Boolean.parseBoolean(fastServiceLoadingEnabled);
        }

        // Uses the factory class's own class loader and drains the lazy service iterator into a
        // list. The same list is later handed to the chosen factory.
        List factories = SequencesKt.toList(SequencesKt.asSequence(ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator()));
        // pick the factory with the highest priority; the first one wins on ties
        Iterator iterator = factories.iterator();
        Object best;
        if (!iterator.hasNext()) {
            best = null;
        } else {
            best = iterator.next();
            if (iterator.hasNext()) {
                int maxPriority = ((MainDispatcherFactory) best).getLoadPriority();
                do {
                    Object next = iterator.next();
                    int priority = ((MainDispatcherFactory) next).getLoadPriority();
                    // The strict comparison keeps the earlier factory on ties; for example,
                    // priorities [2, 5, 5] select the second entry.
                    if (maxPriority < priority) {
                        best = next;
                        maxPriority = priority;
                    }
                } while (iterator.hasNext());
            }
        }
        MainDispatcherFactory factory = (MainDispatcherFactory) best;
        // A null factory means no providers were found, and control goes straight to the
        // missing-module error.
        if (factory != null) {
            try {
                dispatcher = factory.createDispatcher(factories);
            } catch (Throwable e) {
                // A throwing factory is notified and initialisation fails with the original
                // throwable as the cause, not the missing-module exception.
                factory.hintOnError();
                throw new IllegalStateException("Failed to create the Main dispatcher", e);
            }
        }
        // Reached when no factory was found, or when the chosen factory returned null without
        // throwing.
        if (dispatcher == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }

        mainDispatcher = dispatcher;
    }
}
