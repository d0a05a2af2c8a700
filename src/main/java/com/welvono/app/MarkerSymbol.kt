package com.welvono.app

/** A named marker value that callers compare by identity (NO_THREAD_ELEMENTS). */
class MarkerSymbol(@JvmField val symbol: String)
