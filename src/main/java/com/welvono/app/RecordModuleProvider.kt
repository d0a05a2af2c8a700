package com.welvono.app

import android.content.Context

/**
 * The record screens' app-wide bindings, built from one other binding (or none). id picks what
 * get() builds; each call builds a new object (the graph keeps the first one).
 */
class RecordModuleProvider(val dependency: DependencyProvider<*>?, val id: Int) : Provider2<Any> {

    override fun get(): Any = when (id) {
        // The prompter texts that the record screen, the prompter editor and its onboarding share.
        0 -> EditPrompterRepository()
        1 -> CameraEventTracker(dependency!!.get() as AnalyticsLoggers)
        2 -> OneTimeFlagStore(dependency!!.get() as Context)
        else -> throw IllegalStateException("RecordModuleProvider: binding $id is not joined")
    }
}
