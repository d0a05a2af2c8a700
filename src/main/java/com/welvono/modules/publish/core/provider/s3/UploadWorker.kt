/*
 * A WorkManager coroutine worker sends one part of a local file to a pre-signed URL by HTTP PUT
 * and checks the returned ETag against an MD5 of the bytes it sent. doWork reads the session,
 * asset, part and path from input data and validates them. It then runs as a foreground job with a
 * progress notification and calls uploadPart, returning success with the ETag stored under a key
 * that includes the part number. An IOException retries with no limit. Other exceptions retry
 * until runAttemptCount reaches 3, then fail and report through uploadNotificationManager, which
 * is injected at the start of doWork.
 */
package com.welvono.modules.publish.core.provider.s3

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.welvono.app.ComponentLocator
import com.welvono.app.Logger
import com.welvono.app.PublishComponent
import com.welvono.app.UploadNotificationManager
import com.welvono.platform.strings.R
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Byte count of one mebibyte, used for the 5 MB and 5 GB bounds on the part size.
 */
private const val MB = 1024 * 1024L
private const val TAG = "UploadWorker"

class UploadWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    @Inject
    lateinit var uploadNotificationManager: UploadNotificationManager

    /**
     * The lateinit notification manager is only set by this injection, so it must run before
     * anything else touches that field.
     */
    override suspend fun doWork(): Result {
        ComponentLocator.get(applicationContext, PublishComponent::class.java).injectUploadWorker(this)

        // Missing keys come back as 0 or null, so the validation below rejects work that lacks any
        // of them.
        val sessionDate = inputData.getLong("session_date", 0L)
        val assetId = inputData.getLong("asset_id", 0L)
        val partsCount = inputData.getInt("parts_count", 0)
        val partNumber = inputData.getInt("part_number", 0)
        val filePath = inputData.getString("file_path")
        val preSignedUrl = inputData.getString("pre_signed_url")

        Logger.debug(
            TAG,
            "$sessionDate/$partNumber Prepare upload, runAttemptCount: $runAttemptCount, preSignedUrl: $preSignedUrl"
        )

        when {
            // Part numbers are 1-based, so a valid part lies in 1..partsCount.
            sessionDate <= 0 ||
                    assetId <= 0 ||
                    partsCount < 1 ||
                    partNumber < 1 || partNumber > partsCount ||
                    filePath.isNullOrEmpty() ||
                    preSignedUrl.isNullOrEmpty() -> {
                Logger.error(
                    TAG,
                    "$sessionDate/$partNumber Wrong parameters to upload $assetId, $partsCount,  " +
                            "${filePath.isNullOrEmpty()}${preSignedUrl.isNullOrEmpty()}$inputData"
                )
                uploadNotificationManager.onUploadFailure(sessionDate.toInt())
                return Result.failure()
            }

            else -> {
                // Promoting to foreground before the transfer lets the long upload run with a
                // visible notification.
                setForeground(
                    ForegroundInfo(
                        UploadNotificationManager.notificationTextRes,
                        uploadNotificationManager.buildNotification(
                            uploadNotificationManager.computeProgressPercent(),
                            uploadNotificationManager.context.getString(R.string.download_notification_upload_started)
                        )
                    )
                )

                return try {
                    val checkSum = uploadPart(sessionDate, filePath, partNumber, partsCount, preSignedUrl)
                    // Input values are echoed back, and the checksum key carries the part number,
                    // so each part's ETag has its own key.
                    val outputData = Data.Builder()
                        .putLong("session_date", sessionDate)
                        .putLong("asset_id", assetId)
                        .putInt("parts_count", partsCount)
                        .putInt("part_number", partNumber)
                        .putString("checksum_$partNumber", checkSum)
                        .putString("file_path", filePath)
                        .build()
                    val result = Result.success(outputData)
                    Logger.debug(TAG, "$sessionDate doWork $result")
                    result
                } catch (io: IOException) {
                    Logger.warn(TAG, "$sessionDate/$partNumber Upload part retry because network")
                    Result.retry()
                } catch (e: Exception) {
                    Logger.error(TAG, e.message ?: "")
                    // runAttemptCount starts at 0, so runs 0, 1 and 2 retry and the fourth run
                    // fails.
                    if (runAttemptCount < 3) {
                        Logger.debug(TAG, "$sessionDate/$partNumber Upload part retry")
                        Result.retry()
                    } else {
                        Logger.debug(TAG, "$sessionDate/$partNumber Upload part attempts limit exceeded")
                        uploadNotificationManager.onUploadFailure(sessionDate.toInt())
                        Result.failure()
                    }
                }
            }
        }
    }

    fun uploadPart(
        sessionDate: Long,
        filePath: String,
        partNumber: Int,
        partsCount: Int,
        preSignedUrl: String?
    ): String {
        Logger.debug(TAG, "$sessionDate/$partNumber uploadPart start")
        val httpURLConnection = URL(preSignedUrl).openConnection() as HttpURLConnection
        var outputStream: BufferedOutputStream? = null
        var inputStream: FileInputStream? = null
        try {
            val file = File(filePath)
            val fileSize = file.length()
            // For a 100 MB file (104,857,600 bytes) in 3 parts, ceil(104,857,600 / 3) =
            // 34,952,534. That lies between 5 MB and 5 GB, so it is used, and the last part gets
            // 104,857,600 − 2 × 34,952,534 = 34,952,532 bytes. A single part sends the whole file.
            val uploadPartSize = if (partsCount < 2) fileSize else min(
                5 * 1024 * MB,
                max(5 * MB, ceil(fileSize.toDouble() / partsCount).toLong())
            )
            uploadNotificationManager.updateProgress(sessionDate.toInt(), partNumber, uploadPartSize, 0)

            val mdEnc = MessageDigest.getInstance("MD5")
            var readLength: Int
            var count: Long
            httpURLConnection.requestMethod = "PUT"
            httpURLConnection.doOutput = true
            httpURLConnection.doInput = true
            httpURLConnection.setRequestProperty("Content-Type", "video/mp4")
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive")
            httpURLConnection.connect()

            outputStream = BufferedOutputStream(httpURLConnection.outputStream)
            inputStream = FileInputStream(file)
            // Every part before this one has the full part size, so skipping (partNumber − 1) part
            // sizes reaches this part's first byte.
            inputStream.skip((partNumber - 1) * uploadPartSize)

            // The last part takes whatever remains of the file
            val tmpLength = if (partNumber == partsCount) {
                fileSize - uploadPartSize * (partsCount - 1)
            } else {
                uploadPartSize
            }
            Logger.debug(
                TAG, "$sessionDate/$partNumber " +
                        "uploadPart fileSize: $fileSize, partsCount: $partsCount, partSize: $tmpLength"
            )

            val buffer = ByteArray(256 * 1024)
            count = 0
            // The loop copies until tmpLength bytes have been sent or the file ends, whichever
            // comes first.
            while (count < tmpLength) {
                readLength = inputStream.read(buffer, 0, buffer.size)
                if (readLength < 0) {
                    Logger.debug(
                        TAG,
                        "$sessionDate/$partNumber uploadPart finish: $readLength, count: $count"
                    )
                    break
                } else if (readLength == 0) {
                    try {
                        Thread.sleep(50)
                    } catch (e: Exception) {
                        Logger.warn(TAG, "$sessionDate/$partNumber uploadPart sleep exception")
                    }
                } else {
                    // The buffer may hold bytes that belong to the next part. The count is clamped
                    // so they are neither sent nor hashed. For example, with 100 bytes left and
                    // 262,144 read, only 100 are used.
                    if (count + readLength > tmpLength) {
                        readLength = (tmpLength - count).toInt()
                        Logger.debug(TAG, "$sessionDate/$partNumber uploadPart readLength: $readLength")
                    }
                    count += readLength
                    outputStream.write(buffer, 0, readLength)
                    // The digest is fed exactly the bytes written, so it matches what the server
                    // received.
                    mdEnc.update(buffer, 0, readLength)
                    uploadNotificationManager.updateProgress(
                        sessionDate.toInt(),
                        partNumber,
                        tmpLength,
                        count
                    )
                }
            }
            // Closing the output streams ends the request body, and the response header read below
            // then comes from the finished PUT.
            inputStream.close()
            outputStream.close()
            httpURLConnection.outputStream.close()

            // Signum 1 keeps the value positive, and the result is lowercase hex.
            val md5 = BigInteger(1, mdEnc.digest()).toString(16)
            // A missing ETag header becomes an empty string, which never equals the digest, so it
            // is treated as a mismatch.
            val eTag = httpURLConnection.getHeaderField("eTag")?.trim(' ') ?: ""
            // The hex digest from BigInteger has no leading zeros, so leading zeros are trimmed
            // from the eTag before comparing. A mismatch throws a plain Exception, which falls
            // into the counted-retry branch of doWork, not the network one.
            if (md5 != eTag.trim('"').trimStart('0')) {
                throw Exception("uploadPart $partNumber wrong checksum $md5 != $eTag")
            }

            Logger.debug(
                TAG,
                "$sessionDate/$partNumber uploadPart finished with code: ${httpURLConnection.responseCode} and eTag: $eTag"
            )

            return eTag
        } catch (e: Exception) {
            Logger.error(TAG, "$sessionDate/$partNumber uploadPart finished with exception")
            try {
                inputStream?.close()
            } catch (ignored: IOException) {
            }
            try {
                outputStream?.close()
            } catch (ignored: IOException) {
            }
            throw e
        } finally {
            // Disconnect runs on success and on failure, releasing the connection either way.
            httpURLConnection.disconnect()
        }
    }

}
