package com.welvono.app

// ModuleProvider2's bindings that the graph never asks for (it builds only binding 0, the feed
// database): 1 and the rest cast their module to UsersApiModule and AppContextModule and build a
// UsersRemoteDataSource, which no file declares. Moved here verbatim; not compiled
// (out-of-build.txt).

import android.content.Context
import com.welvono.platform.services.apis.Users

internal fun moduleProvider2UnjoinedBinding(module: Any, contextProvider: DependencyProvider<*>, providerId: Int): Any? = when (providerId) {
        1 -> {
            module as UsersApiModule
            UsersRemoteDataSource(contextProvider.get() as Users)
        }
        else -> {
            module as AppContextModule
            val result = (contextProvider.get() as Context).contentResolver
            requireNonNullProvidesResult(result)
            result
        }
}
