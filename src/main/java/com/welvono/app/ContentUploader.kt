package com.welvono.app

import kotlinx.coroutines.flow.MutableSharedFlow

class ContentUploader(
    private val contentLoaderDataSource: ContentLoaderDataSource,
    private val uploadManager: UploadPathProvider,
    blobManager: BlobDownloader
){
    /**
     * Neither flow replays, so values emitted with no active collector are lost.
     */
    private val blobManager by lazy { MutableSharedFlow<BlobInfo>() }
    private val blobInfoFlow = MutableSharedFlow<BlobInfo>()
}
