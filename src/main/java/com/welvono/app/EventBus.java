/*
 * Maps event names to lock-free queues of callbacks. subscribe appends a callback to the queue for
 * its name, and emit calls each queued callback in insertion order with the emitted arguments.
 * unsubscribe removes the first matching entry. subscribeOnce wraps a callback so that its first
 * call removes the wrapper before forwarding. Any thread can use the shared map, because both the
 * map and the queues are concurrent collections.
 */
package com.welvono.app;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventBus {
    /**
     * Maps each event name to a ConcurrentLinkedQueue of Callback. A queue is created on the first
     * subscribe for that name and stays in the map even after it empties.
     */
    public ConcurrentHashMap listeners = new ConcurrentHashMap<>();

    public EventBus emit(String eventName, Object... args) {
        ConcurrentLinkedQueue callbacks = (ConcurrentLinkedQueue)this.listeners.get(eventName);
        // Emitting an event that nobody subscribed to does nothing.
        if (callbacks != null) {
            // The queue iterator is weakly consistent, so callbacks added or removed during emit
            // do not cause an exception; this includes one-time wrappers removing themselves.
            Iterator iterator = callbacks.iterator();

            while(iterator.hasNext()) {
                Callback callback = (Callback)iterator.next();
                callback.call(args);
            }
        }

        // Returns the bus so that emits can be chained.
        return this;
    }

    public final void unsubscribe(String eventName, Callback callback) {
        ConcurrentLinkedQueue callbacks = (ConcurrentLinkedQueue)this.listeners.get(eventName);
        if (callbacks != null) {
            Iterator iterator = callbacks.iterator();

            // Stops after the first entry that equals the callback, or wraps it one-time. A
            // callback subscribed twice therefore needs two unsubscribe calls.
            while(true) {
                while(true) {
                    if (iterator.hasNext()) {
                        Callback cb = (Callback)iterator.next();
                        if (!callback.equals(cb)) {
                            // one-time wrappers are matched by the callback they wrap
                            if (!(cb instanceof OneTimeCallback) || !callback.equals(((OneTimeCallback)cb).callback)) {
                                continue;
                            }
                        }

                        iterator.remove();
                    }

                    return;
                }
            }
        }
    }

    public final void subscribe(String eventName, Callback callback) {
        ConcurrentLinkedQueue callbacks = (ConcurrentLinkedQueue)this.listeners.get(eventName);
        if (callbacks == null) {
            ConcurrentLinkedQueue possiblyAdded = new ConcurrentLinkedQueue<>();
            // When two threads subscribe to a new name at once, putIfAbsent keeps one queue; the
            // thread that loses uses the winner's queue instead of its own.
            callbacks = (ConcurrentLinkedQueue)this.listeners.putIfAbsent(eventName, possiblyAdded);
            if (callbacks == null) {
                callbacks = possiblyAdded;
            }
        }

        // Duplicates are kept: a callback added twice runs twice on each emit.
        callbacks.add(callback);
    }

    public final void subscribeOnce(String eventName, Callback callback) {
        this.subscribe(eventName, (Callback)(new OneTimeCallback(eventName, callback)));
    }

    public interface Callback {
        void call(Object... args);
    }

    /**
     * Inner class bound to its bus, so that it can remove itself from the bus that created it.
     */
    public final class OneTimeCallback implements Callback {
        public final String eventName;
        public final Callback callback;

        public OneTimeCallback(String eventName, Callback callback) {
            this.eventName = eventName;
            this.callback = callback;
        }

        @Override
        public final void call(Object... args) {
            // Removing the wrapper first means it is gone even if the callback throws. A nested
            // emit of the same event from inside the callback also no longer sees it.
            EventBus.this.unsubscribe(this.eventName, (Callback)this);
            this.callback.call(args);
        }
    }
}
