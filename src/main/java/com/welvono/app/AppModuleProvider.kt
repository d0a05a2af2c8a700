package com.welvono.app

import android.content.Context
import com.welvono.platform.stdlib.ChipsDispatchers
import com.google.gson.Gson

/**
 * The application module's bindings that need no other binding. id picks what get() builds;
 * each call builds a new object, except the Application, which is handed out as the Context (3)
 * and as the scoped view-model registry (1).
 */
class AppModuleProvider(val module: ModuleConfig, val id: Int) : Provider2<Any> {

    override fun get(): Any = when (id) {
        0 -> AppInitializeStatus()
        1 -> module.application as ScopedViewModels
        2 -> AppForceLogoutUseCase()
        3 -> applicationContext(module)
        5 -> TabNavigator()
        6 -> DialogNavigationFragmentManager()
        7 -> DialogNavigationRouter()
        8 -> ChipsDispatchers()
        9 -> AppStartRecord()
        10 -> Gson()
        11 -> MainNavigationFragmentManager()
        12 -> MainNavigationRouter()
        13 -> SubscriptionsStorage()
        // 4 (hint preferences) is not joined yet.
        else -> throw IllegalStateException("AppModuleProvider: binding $id is not joined")
    }

    companion object {
        @JvmStatic
        fun applicationContext(module: ModuleConfig): Context = module.application
    }
}
