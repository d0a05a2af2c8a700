/*
 * Room migration from schema 11 to 12 that adds a non-null out_of_quota_policy integer column,
 * defaulting to 0, to workspec; one shared instance is exposed.
 */
package com.welvono.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration11To12 : Migration(11, 12) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0")
    }

    companion object {
        @JvmField
        val instance: Migration11To12 = Migration11To12()
    }
}
