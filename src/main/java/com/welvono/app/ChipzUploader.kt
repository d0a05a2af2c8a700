package com.welvono.app

interface ChipzUploader {

    /**
     * Not suspending: returns the response directly, reporting progress through progressFlow.
     */
    fun upload(image: Pair<String, Any>, progressFlow: Emitter<Pair<Long, Long>>): UploadResult.Response

    class ByteFile(
        val byteArray: ByteArray,
        val originalFile: String
    )
}
