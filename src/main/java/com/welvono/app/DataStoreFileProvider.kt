/*
 * Builds the DataStore preferences file path from the settings holder's name under the app's files
 * directory; for example, the name "subs" gives files/datastore/subs.preferences_pb.
 */
package com.welvono.app

import android.content.Context

import java.io.File

class DataStoreFileProvider constructor(
    private val context: Context,
    private val settings: SubscriptionDataStoreHolder
) : () -> File {

    override fun invoke(): File = context.applicationContext.filesDir.resolve(
        "$PREF_DIR_PATH${settings.name}.$PREF_FILE_EXTENSION"
    )

    companion object {
        private const val PREF_FILE_EXTENSION = "preferences_pb"
        private const val PREF_DIR_PATH = "datastore/"
    }
}
