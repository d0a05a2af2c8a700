package com.welvono.platform.stdlib

import java.net.ConnectException
import java.net.UnknownHostException

/** True when the request failed because the device could not reach the network. */
fun Throwable?.isNoInternetConnectionException(): Boolean =
    this is UnknownHostException || this is ConnectException
