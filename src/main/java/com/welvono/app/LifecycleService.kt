/*
 * Gives a Service a Lifecycle so lifecycle-aware components can observe it. Each framework
 * callback first hands the event to a ServiceLifecycleDispatcher, then continues, so observers get
 * ON_CREATE, ON_START and finally ON_STOP and ON_DESTROY in service order.
 */
package com.welvono.app

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher

/**
 * Base class for creating services that respect the [Lifecycle] API.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
open class LifecycleService : Service(), LifecycleOwner {
    /**
     * The dispatcher posts its events on the main thread, so observers get them just after the
     * callback that caused them.
     */
    private val lifecycleRegistry = ServiceLifecycleDispatcher(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle

    override fun onCreate() {
        lifecycleRegistry.onServicePreSuperOnCreate()
        super.onCreate()
    }

    @Deprecated("Deprecated in Android API")
    @Suppress("DEPRECATION")
    @CallSuper
    override fun onStart(intent: Intent?, startId: Int) {
        lifecycleRegistry.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    @CallSuper
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    @CallSuper
    override fun onBind(intent: Intent): IBinder? {
        // Binding also counts as a start for observers; the service returns no binder, so bind
        // clients get no interface unless a subclass overrides this.
        lifecycleRegistry.onServicePreSuperOnBind()
        return null
    }

    @CallSuper
    override fun onDestroy() {
        // Stop and destroy events are sent before super.onDestroy, so observers can clean up while
        // the service still exists.
        lifecycleRegistry.onServicePreSuperOnDestroy()
        super.onDestroy()
    }
}
