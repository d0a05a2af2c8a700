/*
 * Room migration from schema version 7 to 8; IF NOT EXISTS lets it run without error when the
 * index already exists.
 */
package com.welvono.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Add new Index on WorkSpec for period_start_time
 */
object WorkSpecIndexMigration : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("\n    CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec`(`period_start_time`)\n    ")
    }
}
