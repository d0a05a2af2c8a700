/*
 * Room migration from schema version 8 to 9 that adds a non-null run_in_foreground integer column
 * to workspec, defaulting existing rows to 0.
 */
package com.welvono.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration8To9 : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(AlterCommand)
    }

    private const val AlterCommand = "ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0"
}
