/*
 * Wires injected collaborators into lateinit fields and then, if the app is not yet initialized,
 * builds a production OkHttp client, hands it to GlideInitCheck and reinitializes the auth module.
 * Failures are logged and swallowed rather than rethrown.
 */
package com.welvono.app

import com.welvono.modules.network.okhttp.DefaultOkHttpFactory

class AppInitializer2(
    private val appComponent: AppComponent
) {
    lateinit var defaultOkHttpFactory: DefaultOkHttpFactory
    lateinit var appInitializeStatus: AppInitializeStatus
    lateinit var authOkHttpInitializer: AuthModule

    fun initialize() {
        Logger.tagAll(AppInitializer2::class.java.simpleName)
        Logger.debug("start init")

        // The fields are read only after this call; a lateinit field read before assignment
        // throws, and the catch below would swallow that.
        appComponent.inject(this)
        try {
            /*
            before initialize, just run initialize once.
             */
            if (appInitializeStatus.isInitialized)
                // This return leaves the method outright, so the closing "finish init" log is
                // skipped too.
                return

            val client = defaultOkHttpFactory.createDefaultOkHttpClient("PROD")
            GlideInitCheck.okHttpClient = client
            authOkHttpInitializer.reinitialize()

            Logger.tagAll(AppInitializer2::class.java.simpleName)
            Logger.debug("init finished")
        } catch (e: Exception) {
            Logger.tagAll(AppInitializer2::class.java.simpleName)
            Logger.error(e)
        }
        Logger.tagAll(AppInitializer2::class.java.simpleName)
        Logger.debug("finish init")
    }
}
