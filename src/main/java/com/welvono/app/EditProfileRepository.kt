/*
 * Handles account deletion, profile updates and avatar upload through the profile data source, and
 * runs logout through LogoutUseCase on the IO dispatcher. To upload an avatar, it reads the image
 * from a content URI, rescales it so its longer side is 1024 px, and writes it as PNG to a
 * temporary share file. It then uploads that file and deletes it. Failures from the data source,
 * from opening the URI and from decoding come back as Result.failure.
 */
package com.welvono.app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.welvono.platform.stdlib.IO
import java.io.FileOutputStream
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditProfileRepository(
    private val logoutUseCase: LogoutUseCase,
    private val editProfileDataSource: EditProfileChipzDataSource,
    private val context: Context,
) {

    suspend fun deleteAccount(): Boolean {
        val result = editProfileDataSource.deleteAccount()
        if (result.isFailure) {
            return false
        }

        // The Result of logout is ignored, so once the server deletion succeeds this method
        // returns true even if logout fails.
        logout()

        return true
    }

    suspend fun logout(): Result<Unit> =
        runCatching {
            withContext(IO) {
                logoutUseCase.logout(needLogoutEsn = false)
            }
        }

    suspend fun updateUserProfile(changedProfile: ProfileParams): Result<ProfileChips> =
        editProfileDataSource.updateUserProfile(changedProfile)

    suspend fun uploadProfileAvatar(uriString: String): Result<UserChips> =
        withContext(Dispatchers.Default) {
            // The file name is the current local date-time string with a .png suffix.
            val tempFile = FileShareUtils.createShareFile(LocalDateTime.now().toString(), ".png")
            Logger2.d("path = $uriString")
            val size = 1024
            // Only opening the stream is caught, and a failure returns it as Result.failure.
            val inputStream = try {
                context.contentResolver.openInputStream(Uri.parse(uriString))
            } catch (e: Exception) {
                return@withContext Result.failure(e)
            }
            // decodeStream returns null for data it cannot decode, and for a null stream, so both
            // cases reach the failure below.
            val source: Bitmap? = BitmapFactory.decodeStream(inputStream)
            inputStream?.close()
            if (source == null) {
                return@withContext Result.failure(IllegalArgumentException("Unable to decode image: $uriString"))
            }
            var newWidth = size
            var newHeight = size
            // Scale so that the longer side becomes 1024 px, keeping the aspect ratio
            if (source.width > source.height) {
                // Example: a 3000×2000 source gives newHeight = 2000 * 1024 / 3000 = 682 after
                // truncation, so the output is 1024×682.
                newHeight = (source.height.toFloat() * size / source.width.toFloat()).toInt()
            } else {
                // Square and portrait sources take this branch. A 1000×1500 source becomes
                // 682×1024, and a 500×500 one is enlarged to 1024×1024.
                newWidth = (source.width.toFloat() * size / source.height.toFloat()).toInt()
            }
            val bitmap = Bitmap.createScaledBitmap(source, newWidth, newHeight, true)
            tempFile.createNewFile()
            val outputStream = FileOutputStream(tempFile)
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.close()
            return@withContext editProfileDataSource.uploadProfileAvatar(
                tempFile,
            ).also {
                // The temporary file is deleted after the upload returns, whether its Result is a
                // success or a failure.
                tempFile.delete()
            }
        }
}
