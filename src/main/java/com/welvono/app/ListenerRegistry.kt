/*
 * Holds one value for a set of listeners, guarded by a single lock, and pushes each changed value
 * to them on the main thread through the task executor. Subclasses supply loading and the
 * active/inactive hooks; removing the last listener calls onInactive.
 */
package com.welvono.app

import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import android.content.Context

internal abstract class ListenerRegistry<T>(
    context: Context,
    private val taskExecutor: TaskExecutor
) {
    private val appContext: Context
    private val lock: Any
    private val observers: MutableSet<Listener<T>>
    private var value: T? = null

    init {
        appContext = context.applicationContext
        lock = Any()
        observers = mutableSetOf()
    }

    abstract fun loadValue(): T

    abstract fun onActive()

    abstract fun onInactive()

    fun removeObserver(listener: Listener<T>) {
        synchronized(lock) {
            if (observers.remove(listener) && observers.isEmpty()) {
                onInactive()
            }
        }
    }

    fun setValue(e: T) {
        synchronized(lock) {
            // The first value is always stored; after that a value is stored only when it differs,
            // so a repeated value sends no notification.
            if (value == null || value != e) {
                value = e
                // Notify a snapshot of the observers on the main thread
                val itemsCopy = observers.toList()
                taskExecutor.mainThreadExecutor.execute {
                    for (listener: Listener<T> in itemsCopy) {
                        listener.onListen(e)
                    }
                }
            }
        }
    }
}
