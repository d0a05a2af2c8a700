/*
 * Recovers from a corrupt SQLite database by closing it and deleting its files. onCorruption
 * resolves the database through dbRef and then chooses one of two paths. A closed database only
 * loses its main file. An open one is closed first, and then its attached files are deleted, or
 * only the main file if they could not be listed.
 */
package com.welvono.app

import kotlin.jvm.internal.Ref
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Pair
import java.io.IOException
import java.util.Objects

class CorruptionHandler(
    private val callback: DatabaseCallback, private val dbRef: Ref
) : DatabaseErrorHandler {

    override fun onCorruption(db: SQLiteDatabase) {
        val db2 = Holder.get(dbRef, db)
        Objects.toString(db2)
        if (!db2.isOpen) {
            val path = db2.path
            if (path != null) {
                DatabaseCallback.deleteDatabaseFile(path)
            }
            return
        }
        var attachedDbs: List<Pair<String, String>>? = null
        try {
            try {
                // Android lists the main database among the attached pairs, with the path second.
                // If listing throws, attachedDbs stays null and only the main path is deleted.
                attachedDbs = db2.attachedDbs
            } catch (e: SQLiteException) {
            }
            try {
                // Closing comes before any deletion. The finally block still deletes if close
                // throws something other than IOException.
                db2.close()
            } catch (e2: IOException) {
            }
        } finally {
            // Delete the attached databases when known, otherwise the main database file
            if (attachedDbs != null) {
                for (p in attachedDbs) {
                    DatabaseCallback.deleteDatabaseFile(p.second as String)
                }
            } else {
                val path2 = db2.path
                if (path2 != null) {
                    DatabaseCallback.deleteDatabaseFile(path2)
                }
            }
        }
    }
}
