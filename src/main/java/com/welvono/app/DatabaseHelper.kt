package com.welvono.app

import androidx.sqlite.db.SupportSQLiteDatabase
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.Closeable
import java.io.File

interface DatabaseHelper : Closeable {

    override fun close()

    val writableDatabase: SupportSQLiteDatabase

    /**
     * Enables or disables the use of write-ahead logging for the database.
     *
     * @param enabled True if write-ahead logging should be enabled, false if it
     * should be disabled.
     */
    fun setWriteAheadLoggingEnabled(enabled: Boolean)

    /**
     * Hooks receive a SupportSQLiteDatabase and, for upgrade and downgrade, both versions.
     */
    abstract class DatabaseCallback(val version: Int) {

        abstract fun onConfigure(db: SupportSQLiteDatabase)

        abstract fun onCreate(db: SupportSQLiteDatabase)

        abstract fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int)

        abstract fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int)

        abstract fun onOpen(db: SupportSQLiteDatabase)

        companion object {

            /**
             * Deletes the database file, unless it is in-memory or the name is blank.
             */
            fun deleteDatabaseFile(fileName: String) {
                // ":memory:" in any case, or a name made only of characters up to space, names no
                // file, so nothing is deleted.
                if (fileName.equals(":memory:", ignoreCase = true) ||
                    fileName.trim { it <= ' ' }.isEmpty()) {
                    return
                }
                // Any Exception from deletion is swallowed, so callers never see one from this
                // step.
                try {
                    val f = File(fileName)
                    // deleteDatabase also removes the journal, shm and wal files next to the
                    // database.
                    SQLiteDatabase.deleteDatabase(f)
                } catch (e: Exception) {
                    // ignore
                }
            }
        }
    }

    interface Factory {

        fun create(configuration: Configuration2): DatabaseHelper
    }

    /**
     * A configuration object to initialize DatabaseHelper.
     *
     * @property context to use to open or create database
     * @property name of the database file
     * @property callback The callback to call when opening a DatabaseHelper.
     * @property useNoBackup Whether the database file is stored in a no-backup directory.
     * @property allowDataLoss Whether to allow recreation of the database when necessary.
     */
    class Configuration2(
        val context: Context,
        val name: String?,
        val callback: DatabaseCallback,
        val useNoBackup: Boolean,
        val allowDataLoss: Boolean,
    )
}
