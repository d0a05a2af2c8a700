/*
 * Schedules a multipart upload of one content Uri as background work. enqueue copies the source
 * into a local file keyed by the session time, builds one part request per presigned URL of the
 * first response, and chains one completion request after all of them under a unique work name.
 * The session time ties together the file path, every tag and the work name, so a second call with
 * the same time replaces the earlier chain.
 */
package com.welvono.app

import android.net.Uri
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import com.welvono.modules.publish.core.provider.s3.UploadCompleteWorker
import com.welvono.modules.publish.core.provider.s3.UploadWorker
import java.io.FileInputStream
import okhttp3.internal.closeQuietly
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.concurrent.TimeUnit

internal class EnqueueUploadJob(
    private val uploader: MediaUploader,
    private val sourceUri: Uri,
    private val parts: List<UploadResponse>,
) {
    fun enqueue() {
        // Only the first response is read, and an empty list throws NoSuchElementException here.
        val firstPart = parts.first()

        val uploadManager = uploader.publishRepository.uploadManager
        val fileDate = uploader.sessionState.sessionTime
        val assetId = firstPart.assetId
        val preSignedUrls = firstPart.presignedUrls.toTypedArray()
        val completeCallbackClazz = UploadCompleteCallback::class

        // This check runs before any copy or enqueue, so an empty URL list leaves no file or work
        // behind.
        if (preSignedUrls.isEmpty()) {
            throw Exception("preSignedUrls is empty")
        }
        Logger.debug("UploadManager", "$fileDate start upload, ${preSignedUrls.size} parts")

        // Copy the source into a local file that the part workers read from.
        val path = uploadManager.getUploadPath(fileDate)
        uploadManager.context.contentResolver.openFileDescriptor(sourceUri, "r")?.use { descriptor ->
            val stream = FileInputStream(descriptor.fileDescriptor)
            // REPLACE_EXISTING overwrites a file left at the same path by an earlier run for this
            // session time.
            Files.copy(stream, path, StandardCopyOption.REPLACE_EXISTING)
            stream.closeQuietly()
            descriptor.closeQuietly()
        }

        val partRequests = ArrayList<OneTimeWorkRequest>(preSignedUrls.size)
        // Each request gets its own part number plus the shared count, e.g. three URLs give three
        // requests with parts_count 3, all using the upload constraints and exponential backoff
        // from one minute.
        for (dto in preSignedUrls) {
            partRequests.add(
                OneTimeWorkRequest.Builder(UploadWorker::class.java)
                    .addTag("upload_${fileDate}_part_${dto.partNumber}")
                    .setInputData(
                        workDataOf(
                            "session_date" to fileDate,
                            "asset_id" to assetId,
                            "file_path" to path.toAbsolutePath().toString(),
                            "part_number" to dto.partNumber,
                            "parts_count" to preSignedUrls.size,
                            "pre_signed_url" to dto.presignedURL,
                        ),
                    )
                    .setConstraints(uploadManager.uploadConstraints)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                    .build(),
            )
        }

        // The callback class is passed by qualified name because work input data holds only simple
        // values such as strings, and this request sets no constraints.
        val completeRequest =
            OneTimeWorkRequest.Builder(UploadCompleteWorker::class.java)
                .addTag("upload_${fileDate}_complete")
                .setInputData(
                    workDataOf(
                        "complete_class" to completeCallbackClazz.qualifiedName,
                        "source_file_uri" to sourceUri.toString(),
                    ),
                )
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
                .build()

        // All part uploads run first; the completion request is chained after them.
        uploadManager.preferences
            .beginUniqueWork("upload_$fileDate", ExistingWorkPolicy.REPLACE, partRequests)
            .then(completeRequest)
            .enqueue()
    }
}
