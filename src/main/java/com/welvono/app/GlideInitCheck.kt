package com.welvono.app

import okhttp3.OkHttpClient

/**
 * The OkHttp client Glide loads images through. It starts as a plain client, because Glide's
 * startup initializer runs before the application sets the app's client here.
 */
object GlideInitCheck {

    @JvmStatic
    var okHttpClient: OkHttpClient = OkHttpClient()

}
