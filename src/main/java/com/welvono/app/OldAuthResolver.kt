/*
 * Moves auth data from two serialized files in FilesX.no_backup into authLocalDataSource, then
 * deletes each file. Tokens go first, then the user. Each file is read only when it exists and is
 * non-empty. Only the first value its datastore emits is saved, and the file is deleted even if
 * that value is null.
 */
package com.welvono.app

import android.content.Context
import com.welvono.platform.stdlib.datastore
import com.welvono.platform.stdlib.files.FilesX
import kotlinx.coroutines.flow.firstOrNull
import java.io.File
import java.io.Serializable
import java.time.OffsetDateTime

class OldAuthResolver(
    private val context: Context,
    private val authLocalDataSource: AuthLocalDataSource,
) {

    suspend fun resolveOldAuthLocalStorages() {
        resolveAndRemoveTokenDataSource()
        resolveAndRemoveAuthUserDataSource()
    }

    private suspend fun resolveAndRemoveAuthUserDataSource() {
        // The same file the datastore below opens through FilesX.no_backup.
        val authUserDataSourceLocation = File(FilesX.no_backup, "user.ser").path
        val dataSourceFile = File(authUserDataSourceLocation)
        if (dataSourceFile.exists() && dataSourceFile.length() > 0) {
            val oldUserDataSource = datastore(
                "user.ser",
                emptyUser,
                AuthUserSerializer,
                AuthUserDeserializer,
                FilesX.no_backup,
            )
            oldUserDataSource.data.firstOrNull()?.let {
                authLocalDataSource.saveUser(it)
            }
            // Deleting after the save means a later run skips this file because it no longer
            // exists.
            dataSourceFile.delete()
        }
    }

    private suspend fun resolveAndRemoveTokenDataSource() {
        // Same check-read-delete order as the user migration above.
        val authTokenDataSourceLocation = File(FilesX.no_backup, "token.ser").path
        val dataSourceFile = File(authTokenDataSourceLocation)
        if (dataSourceFile.exists() && dataSourceFile.length() > 0) {
            val oldCredentialsDataSource = datastore(
                "token.ser",
                emptyTokens,
                AuthTokensSerializer,
                EntrySerializer,
                FilesX.no_backup,
            )
            oldCredentialsDataSource.data.firstOrNull()?.let {
                // Maps refresh, uuid, messaging and expired onto the new token type. The token
                // field is not carried over.
                authLocalDataSource.saveToken(
                    com.welvono.app.AuthTokens(
                        refreshToken = it.refresh,
                        instanceUuid = it.uuid,
                        fcmToken = it.messaging,
                        expiredSessionAccessToken = it.expired,
                    )
                )
            }
            dataSourceFile.delete()
        }
    }

    /**
     * Shape of the serialized token file that EntrySerializer reads, kept as a nested type apart
     * from the app's AuthTokens.
     */
    data class AuthTokens(
        val token: String?,
        val refresh: String,
        val expired: OffsetDateTime?,
        val uuid: String,
        val messaging: String?
    ) : Serializable

    /**
     * Both values are handed to datastore together with the file name when it is opened.
     */
    private val emptyTokens = AuthTokens("", "", OffsetDateTime.MIN, "", null)
    private val emptyUser = AuthUser(-1, true, "", "", "")

}
