/*
 * Implements a Room database with one table, UserSetting, keyed by userId and holding a
 * lastSeenMessageAt value. createOpenHelper builds the helper that creates, drops, validates and
 * migrates that table. When a connection opens, the helper stores it and starts invalidation
 * tracking on UserSetting. getDao lazily builds a single UserSettingDaoImpl that every caller
 * shares. clearAllTables empties the table and then reclaims file space.
 */
package com.welvono.features.profile.support.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.welvono.app.ModelStore
import com.welvono.app.UserSettingDaoImpl
import java.util.Arrays
import java.util.Collections

class Database_Impl : Database() {
    /**
     * Volatile together with the synchronized recheck in getDao gives double-checked lazy
     * creation: the fast path reads without locking, and the second check inside the lock stops
     * two threads from each building a DAO.
     */
    @Volatile
    @JvmField
    var userSettingDao: UserSettingDaoImpl? = null

    override fun getDao(): ModelStore = userSettingDao ?: run {
        synchronized(this) {
            userSettingDao ?: UserSettingDaoImpl(this).also { userSettingDao = it }
        }
    }

    override fun clearAllTables() {
        // The delete below blocks on disk I/O, so this guard rejects calls from the main thread
        // before any work starts.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `UserSetting`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The checkpoint runs after endTransaction so that WAL contents are copied into the
            // main file first. VACUUM cannot run inside an open transaction, so it is skipped if
            // the caller still holds an outer transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        // UserSetting is the only table watched for changes; the empty maps mean there are no FTS
        // shadow tables and no views to resolve.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserSetting")
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val durable = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // The DEFAULT 0 lets inserts that omit lastSeenMessageAt still satisfy NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UserSetting` (`userId` INTEGER NOT NULL, `lastSeenMessageAt` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`userId`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 stores the schema identity hash, which later opens compare against the
                // first hash passed to RoomOpenHelper, so the two strings must stay equal.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a0a25e30ec5dad60cd2e37359de04f8')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `UserSetting`")
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (i in callbacks.indices) {
                        // each registered callback is told about the destructive migration
                        callbacks[i]!!.onDestructiveMigration(db)
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (i in callbacks.indices) {
                        // each registered callback is told about the creation
                        callbacks[i]!!.onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The connection is stored before tracker setup and callbacks so that both can use
                // the open database.
                mDatabase = db
                internalInitInvalidationTracker(db)
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (i in callbacks.indices) {
                        callbacks[i].onOpen(db)
                    }
                }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsUserSetting = HashMap<String, TableInfo.Column>(2)
                // Each Column is given name, SQL type, not-null flag, primary-key position,
                // default and creation source; userId is key column 1, while lastSeenMessageAt has
                // position 0 (not in the key) and default "0".
                _columnsUserSetting["userId"] = TableInfo.Column("userId", "INTEGER", true, 1, null, 1)
                _columnsUserSetting["lastSeenMessageAt"] = TableInfo.Column("lastSeenMessageAt", "INTEGER", true, 0, "0", 1)
                val _foreignKeysUserSetting = HashSet<TableInfo.ForeignKey>(0)
                val _indicesUserSetting = HashSet<TableInfo.Index>(0)
                val _infoUserSetting = TableInfo("UserSetting", _columnsUserSetting, _foreignKeysUserSetting, _indicesUserSetting)
                // Reads the table's real shape from the opened file so it can be compared field by
                // field with the expected definition.
                val _existingUserSetting = TableInfo.read(db, "UserSetting")
                // On a mismatch the result carries both the expected and the found definitions,
                // and RoomOpenHelper treats a false result as a schema error while opening.
                return if (!_infoUserSetting.equals(_existingUserSetting)) {
                    RoomOpenHelper.ValidationResult(false, "UserSetting(com.welvono.features.profile.support.database.UserSetting).\n"
                            + " Expected:\n" + _infoUserSetting + "\n"
                            + " Found:\n" + _existingUserSetting)
                } else {
                    RoomOpenHelper.ValidationResult(true, null)
                }
            }
        }, "1a0a25e30ec5dad60cd2e37359de04f8", "f9a23462eb90c0935732659196e440ab")
        val _helperConfiguration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, durable, false, false)
        // The open helper is built by the factory from the configuration, so the storage backend
        // comes from there rather than from this class.
        return config.sqliteOpenHelperFactory.create(_helperConfiguration)
    }

    override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No automatic migrations are declared, so the spec map is ignored and the list is empty.
        val _autoMigrations = Arrays.asList(*arrayOf<Migration>())
        return _autoMigrations
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // ModelStore is registered as needing no type converters.
        _typeConvertersMap[ModelStore::class.java] = Collections.emptyList()
        return _typeConvertersMap
    }

    companion object {
        const val VERSION = 0
    }
}
