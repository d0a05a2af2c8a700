// Stand-in for AppsFlyer's request callback (com.appsflyer:af-android-sdk).
package com.appsflyer.attribution

interface AppsFlyerRequestListener {
    fun onSuccess()

    fun onError(errorCode: Int, errorMessage: String)
}
