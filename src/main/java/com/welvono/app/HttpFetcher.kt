package com.welvono.app

import okhttp3.OkHttpClient

/**
 * The HTTP client that remote blobs are read through.
 */
class HttpFetcher(val client: OkHttpClient)
