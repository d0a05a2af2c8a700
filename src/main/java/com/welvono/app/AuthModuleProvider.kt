package com.welvono.app

import com.welvono.platform.stdlib.DeviceInstanceIdRepository

/**
 * The auth module's bindings built from four other bindings: 0 the device registration (the
 * messaging token sent for the session). Each call builds a new object.
 */
class AuthModuleProvider(
    val module: SessionModule,
    val first: DependencyProvider<*>,
    val second: DependencyProvider<*>,
    val third: DependencyProvider<*>,
    val fourth: DependencyProvider<*>,
    val id: Int,
) : Provider2<Any> {

    override fun get(): Any = when (id) {
        0 -> RegisterDeviceUseCase(
            first.get() as AuthLocalDataSource,
            second.get() as AuthNetworkDataSource,
            third.get() as DeviceInstanceIdRepository,
            fourth.get() as SessionAccessToken,
        )
        else -> throw IllegalStateException("AuthModuleProvider: binding $id is not joined")
    }
}
