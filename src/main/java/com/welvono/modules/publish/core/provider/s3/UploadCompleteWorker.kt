/*
 * Finishes a multi-part upload as a WorkManager coroutine worker. doWork injects its fields, reads
 * the session date, file path, asset id, source URI and part count from the input data, and builds
 * one entry per part from the checksum keys for Assets.patchPresignedAssetById. After the patch it
 * deletes the local file, runs an optional callback class, marks the upload complete on the IO
 * dispatcher and shows a success notification. Invalid input or any exception shows a failure
 * notification instead.
 */
package com.welvono.modules.publish.core.provider.s3

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.welvono.app.ComponentLocator
import com.welvono.app.Logger
import com.welvono.app.PublishComponent
import com.welvono.app.UploadCompleteCallback
import com.welvono.app.UploadNotificationManager
import com.welvono.app.UploadPathProvider
import com.welvono.platform.services.apis.Assets
import com.welvono.platform.services.models.CompleteUploadDto
import com.welvono.platform.services.models.CompleteUploadListDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import javax.inject.Inject

class UploadCompleteWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    @Inject
    lateinit var assets: Assets

    @Inject
    lateinit var uploadNotificationManager: UploadNotificationManager

    @Inject
    lateinit var uploadManager: UploadPathProvider

    override suspend fun doWork(): Result {
        // Must run before any injected field is touched, because the failure paths below already
        // use uploadNotificationManager.
        ComponentLocator.get(applicationContext, PublishComponent::class.java).injectUploadCompleteWorker(this)
        val sessionDate = inputData.getLong("session_date", 0L)
        val filePath = inputData.getString("file_path")
        val assetId = inputData.getLong("asset_id", 0)
        val sourceUri = inputData.getString("source_file_uri")
        val partsCount = inputData.getInt("parts_count", 0)
        val sourceUriParsed = Uri.parse(sourceUri)

        Logger.debug(TAG, "$sessionDate Upload complete start, attempt: $runAttemptCount, input: $inputData")

        // A session date of 0 means the key was absent, since 0 is the default.
        if (sessionDate <= 0 || filePath.isNullOrEmpty()) {
            Logger.warn(TAG, "$sessionDate Wrong parameters to complete")
            // The session date, truncated to Int, is what identifies the upload to the
            // notification manager in every outcome.
            uploadNotificationManager.onUploadFailure(sessionDate.toInt())
            return Result.Failure(inputData)
        }

        val completeDtoList = arrayListOf<CompleteUploadDto>()
        // Parts are numbered from 1: partsCount 3 reads checksum_1 to checksum_3. A missing key
        // gives a null partTag, and a count of 0 or less gives an empty list.
        for (i in 1..partsCount) {
            completeDtoList.add(
                CompleteUploadDto(
                    partTag = inputData.getString("checksum_$i"),
                    partNumber = i
                )
            )
        }

        // Reached when partsCount is 0 or negative.
        if (completeDtoList.isEmpty()) {
            Logger.warn(TAG, "$sessionDate completeUpload cannot be empty")
            uploadNotificationManager.onUploadFailure(sessionDate.toInt())
            return Result.Failure(inputData)
        }

        try {
            Logger.debug("UploadWorker", "$sessionDate completePart start")

            val dto = CompleteUploadListDto(completeUpload = completeDtoList)
            assets.patchPresignedAssetById(assetId, dto)

            // A failed delete is only logged and does not stop completion.
            if (!File(filePath).delete()) {
                Logger.warn(TAG, "$sessionDate fail to delete file $filePath")
            }

            // Runs after the server patch and before completeUpload; errors inside the callback
            // are caught in onComplete, so they never fail the work.
            onComplete(sessionDate)
            withContext(Dispatchers.IO) {
                uploadManager.completeUpload(sessionDate, sourceUriParsed)
            }

            uploadNotificationManager.onUploadSuccess(sessionDate.toInt())

            Logger.debug(TAG, "$sessionDate completePart finish")
            return Result.Success(inputData)
        } catch (exc: Exception) {
            Logger.warn(TAG, exc.stackTraceToString())
            uploadNotificationManager.onUploadFailure(sessionDate.toInt())
            return Result.Failure(inputData)
        }
    }

    // Instantiates the optional callback class named in the input data and runs it
    suspend fun onComplete(sessionDate: Long) {
        // No key or a blank name means there is no callback to run.
        val className = inputData.getString("complete_class").takeUnless { it.isNullOrBlank() } ?: return
        try {
            val clazz = Class.forName(className)
            // A class that is not an UploadCompleteCallback is skipped silently; one without a
            // public no-argument constructor throws, which is caught below.
            if (UploadCompleteCallback::class.java.isAssignableFrom(clazz)) {
                val const = clazz.getConstructor()
                val callback = const.newInstance() as UploadCompleteCallback
                callback.execute()
            }
        } catch (exc: Exception) {
            Logger.error(TAG, "Exception in complete callback")
        }
    }

    companion object {
        private const val TAG = "UploadCompleteWorker"
    }
}
