package com.welvono.app

/**
 * The bindings that a module gives with no other binding as input (ApplicationComponent names
 * this class ModuleProvider). id picks the object; each get() builds a new one.
 */
class ModuleValueProvider(val module: Any, val id: Int) : Provider2<Any> {

    override fun get(): Any = when (id) {
        0 -> AppContextUuidRepository((module as AnalyticsModule).application)
        1 -> {
            module as SessionModule
            SessionAccessToken()
        }
        else -> {
            module as AppDataModule
            ChipzHolder()
        }
    }
}
