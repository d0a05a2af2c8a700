package com.welvono.app

import androidx.room.migration.Migration as RedeliverySizeConfiguration
import androidx.sqlite.db.SupportSQLiteDatabase as Builder

class Migration11To12 : RedeliverySizeConfiguration(11, 12) {
    override fun migrate(db: Builder) {
        // Existing rows get out_of_quota_policy 0 through the column default.
        db.execSQL("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0")
    }

    companion object {
        @JvmField
        val instance: Migration11To12 = Migration11To12()
    }
}
