/*
 * Holds the content data source and upload path provider, and exposes a shared flow that carries
 * publishing errors to its collectors.
 */
package com.welvono.app

import kotlinx.coroutines.flow.MutableSharedFlow

class ContentUploader(
    val contentLoaderDataSource: ContentLoaderDataSource,
    val uploadManager: UploadPathProvider,
    blobManager: BlobDownloader
){
    private val blobManager by lazy { MutableSharedFlow<ParcelFileDataSource>() }
    val publishErrors = MutableSharedFlow<Exception>()
}
