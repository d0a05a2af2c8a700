// Stand-in for the support chat SDK's Room database (the SDK is not served by any registry): one
// table, DbForm, read and written by the SDK's own FormDao_Impl. ChatDatabase_Impl is what Room's
// compiler would generate for it.
package ru.eltebex.chat_sdk.data.repository._extra

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import ru.eltebex.chat_sdk.data.repository.form.entity.FormDao
import ru.eltebex.chat_sdk.data.repository.form.entity.FormDao_Impl

abstract class ChatDatabase : RoomDatabase() {
    abstract fun formDao(): FormDao
}

class ChatDatabase_Impl : ChatDatabase() {
    private val formDao by lazy { FormDao_Impl(this) }

    override fun formDao(): FormDao = formDao

    override fun clearAllTables() {
        openHelper.writableDatabase.execSQL("DELETE FROM `DbForm`")
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(0), HashMap(0), "DbForm")

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val delegate = object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `DbForm` (`id` INTEGER NOT NULL, `userKey` TEXT, `fields` TEXT, `sent` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) = db.execSQL("DROP TABLE IF EXISTS `DbForm`")
            override fun onCreate(db: SupportSQLiteDatabase) {}
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            // Every schema passes this check in this stub, unlike Room's generated code, which
            // compares the DbForm table it reads from the database with the expected columns and
            // reports a mismatch.
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }
        val helper = RoomOpenHelper(config, delegate, HASH, HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(helper).build()
        )
    }

    private companion object {
        const val HASH = "0c3f6a7b9d2e41c58f1a6b3d7e9c2a40"
    }
}
