package com.welvono.app

import android.content.Context
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.ObjectOutputStream
import java.time.OffsetDateTime

/** Job 5: the legacy no_backup token.ser and user.ser move into the auth_user store, once. */
@RunWith(RobolectricTestRunner::class)
class OldAuthResolverTest {

    @Test
    fun migratesLegacyFilesOnce() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        val expired = OffsetDateTime.parse("2030-01-02T03:04:05Z")
        val tokenFile = File(context.noBackupFilesDir, "token.ser")
        val userFile = File(context.noBackupFilesDir, "user.ser")
        ObjectOutputStream(tokenFile.outputStream()).use {
            EntrySerializer(OldAuthResolver.AuthTokens("access", "refresh-1", expired, "uuid-1", null), it)
        }
        ObjectOutputStream(userFile.outputStream()).use { AuthUserDeserializer(AuthUser(7, false, "nick", "+79001234567", ""), it) }
        val store = AuthStore(context)

        OldAuthResolver(context, store).resolveOldAuthLocalStorages()

        assertEquals(AuthTokens("refresh-1", expired, "uuid-1", null), store.getToken())
        assertEquals(AuthUser(7, false, "nick", "+79001234567", ""), store.getUser())
        assertFalse(store.isAnonymous())
        assertFalse(tokenFile.exists() || userFile.exists())

        // The files are gone, so a second run changes nothing.
        store.saveUser(AuthUser(8, true, "", "", ""))
        OldAuthResolver(context, store).resolveOldAuthLocalStorages()
        assertEquals(8L, store.getUser()!!.id)
    }
}
