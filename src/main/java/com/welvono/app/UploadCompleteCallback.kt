package com.welvono.app

/**
 * Run by UploadCompleteWorker once an upload has completed. The worker creates it by its class
 * name, so an implementation has a public no-argument constructor.
 */
interface UploadCompleteCallback {
    suspend fun execute()
}
