/*
 * Receives AppsFlyer request results for logged events, ignoring success and logging each error
 * message under this class's tag.
 */
package com.welvono.app

import com.appsflyer.attribution.AppsFlyerRequestListener
import timber.log.Timber

class AppsFlyerRequestCallback : AppsFlyerRequestListener {

    override fun onSuccess() {
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        Timber.tag(javaClass.simpleName)
        Timber.e(errorMessage)
    }
}
