package com.welvono.app

import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.EventManager

/**
 * The core module's bindings built from one other binding: 0 the analytics app info, 1 the
 * registrar of the analytics app context, 2 the OkHttp factory. Each call builds a new object.
 */
class CoreModuleProvider(val module: CoreModule, val dependency: DependencyProvider<*>, val id: Int) : Provider2<Any> {

    override fun get(): Any = when (id) {
        0 -> (dependency.get() as ContextUuidHandler).appInfo()
        1 -> AppContextRegistrar { dependency.get() as EventManager }
        2 -> DefaultOkHttpFactory(dependency.get() as RequestHeaderInterceptor)
        else -> throw IllegalStateException("CoreModuleProvider: binding $id is not joined")
    }
}
