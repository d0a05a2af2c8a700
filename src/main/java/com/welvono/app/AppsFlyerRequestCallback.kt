package com.welvono.app

import com.appsflyer.attribution.AppsFlyerRequestListener

class AppsFlyerRequestCallback : AppsFlyerRequestListener {

    override fun onSuccess() {
    }

    /**
     * Errors are only logged; the event is not sent again.
     */
    override fun onError(errorCode: Int, errorMessage: String) {
        AppLogger.tag(javaClass.simpleName)
        AppLogger.e(errorMessage)
    }
}
