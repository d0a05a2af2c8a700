package com.welvono.app

import androidx.room.migration.Migration as SizeRule
import androidx.sqlite.db.SupportSQLiteDatabase as Builder

internal object Migration8To9 : SizeRule(8, 9) {
    override fun migrate(db: Builder) {
        // Rows created before version 9 get 0, which satisfies NOT NULL.
        db.execSQL(AlterCommand)
    }

    private const val AlterCommand = "ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0"
}
