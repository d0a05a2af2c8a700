/*
 * Provides an OkHttp request body that streams a file to the sink in 2048-byte chunks. As it
 * writes, it publishes uploaded and total byte counts to an optional state flow.
 */
package com.welvono.app

import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class FileUploadBody(
	private val file: File,
	private val contentType: MediaType?,
	private val progressListener: MutableStateFlow<TwoTuple<Long, Long>?>?,
) : RequestBody() {
	override fun contentLength(): Long = file.length()
	override fun contentType() = contentType

	override fun writeTo(sink: BufferedSink) {
		val fileLength: Long = file.length()
		val buffer = ByteArray(2048)
		val `in` = FileInputStream(file)
		var uploaded = 0L
		`in`.use { inn ->
			progressListener?.value = TwoTuple(0, fileLength)
			while (true) {
				val read = inn.read(buffer)
				if (read == -1) break
				uploaded += read
				sink.write(buffer, 0, read)
				// Set after each chunk, following a (0, length) value set before the first read.
				// For example, a 5000-byte file usually reports 2048, then 4096, then 5000.
				progressListener?.value = TwoTuple(uploaded, fileLength)
			}
		}
	}
}
