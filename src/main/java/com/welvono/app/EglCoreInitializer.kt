package com.welvono.app

import java.util.function.Supplier

/** Builds a thread's EGL core the first time the thread asks for it. */
class EglCoreInitializer(private val kind: Int) : Supplier<EglCore> {
    override fun get(): EglCore = EglCore()
}
