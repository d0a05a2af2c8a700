/*
 * Holds the current profile as observable state and publishes each update. A non-empty avatar is
 * first downloaded into the app cache directory, and the profile is rewritten to point at that
 * local file. Download failures are logged, and the profile is still published with its original
 * avatar.
 */
package com.welvono.app

import android.content.Context
import com.welvono.platform.xcore.downloadImageToInternalStorage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class CurrentProfileRepository(private val context: Context) {
    /**
     * Stays null until the first update completes; callers read it only through the read-only
     * profile view.
     */
    private val profileState = MutableStateFlow<ProfileChips?>(null)
    val profile: StateFlow<ProfileChips?> = profileState

    suspend fun update(profile: ProfileChips) {
        Logger.tag(CurrentProfileRepository::class.java.simpleName)
        Logger.d("update, model = $profile")
        var newProfile = profile
        try {
            if (newProfile.avatar.isNotEmpty()) {
                // Cache the avatar locally and point the profile at the cached file
                val localDest = File(context.cacheDir, "avatar-${newProfile.id}.png").absolutePath
                // Runs the download on the IO dispatcher. The target file name is keyed by profile
                // id, so repeated updates of one profile overwrite the same cached file.
                withContext(Dispatchers.IO) {
                    downloadImageToInternalStorage(imageUrl = newProfile.avatar, targetImagePath = localDest)
                }
                // Reached only when the download returns without throwing, so on failure the
                // remote avatar value is kept.
                newProfile = newProfile.copy(
                    avatar = localDest,
                )
            }
        } catch (e: Exception) {
            Logger.e(e)
        }

        profileState.value = newProfile
    }
}
