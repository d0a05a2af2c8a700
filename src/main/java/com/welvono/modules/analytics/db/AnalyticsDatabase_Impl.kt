/*
 * Builds the Room database behind the analytics store. createOpenHelper creates the event and
 * event_params tables at schema version 4 and checks their shape on every open. It drops both
 * tables when Room takes a destructive migration. Create and open events reach registered
 * callbacks only after the database field and the invalidation tracker are set. clearAllTables
 * empties both tables in one transaction, then checkpoints and vacuums the file. The two DAO
 * implementations are built lazily, once per database object, and handed out by analyticsDao and
 * eventDao.
 */
package com.welvono.modules.analytics.db

import com.welvono.app.AnalyticsDao
import com.welvono.app.AnalyticsDaoImpl
import com.welvono.app.EventDao
import com.welvono.app.EventParamsDaoImpl
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import java.util.Collections

internal class AnalyticsDatabase_Impl : AnalyticsDatabase() {

  /**
   * Built on the first analyticsDao call and reused for the life of this database object.
   */
  private val eventDao: AnalyticsDaoImpl by lazy {
    AnalyticsDaoImpl(this)
  }

  /**
   * Returned by eventDao; the repository reads, inserts and deletes event_params rows through it.
   */
  private val eventParamsDao: EventParamsDaoImpl by lazy {
    EventParamsDaoImpl(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 4 given to the delegate is the schema version; the two hash strings after the delegate
    // identify this schema when an existing file is opened.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object :
      RoomOpenHelper.Delegate(4) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `eventTime` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // event_params has no foreign key to event, so the schema does not remove an event's
        // params with it; the repository deletes them itself.
        db.execSQL("CREATE TABLE IF NOT EXISTS `event_params` (`eventId` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This hash equals the first hash passed to RoomOpenHelper below; the two must change together with
        // the schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3eede1cc66e538025076ee192c37e366')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Room calls this on a destructive fallback, which the repository's
        // fallbackToDestructiveMigration allows when no migration exists, so every stored event is
        // lost.
        db.execSQL("DROP TABLE IF EXISTS `event`")
        db.execSQL("DROP TABLE IF EXISTS `event_params`")
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase and the tracker are set before the callbacks run, so a callback that queries
        // or observes these tables finds them ready.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Expected columns mirror the CREATE statements above. The primary-key position (4th argument) is 1 only
      // for each table's PRIMARY KEY column.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Capacity 4 matches the four columns; every column is expected to be NOT NULL with no
        // default value.
        val _columnsEvent: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsEvent.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsEvent.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsEvent.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsEvent.put("eventTime", TableInfo.Column("eventTime", "TEXT", true, 0, null, 1))
        // The empty sets mean that neither foreign keys nor indices are expected on event.
        val _infoEvent: TableInfo = TableInfo("event", _columnsEvent, HashSet(0), HashSet(0))
        val _existingEvent: TableInfo = TableInfo.read(db, "event")
        // The first table that differs ends validation with a false result whose message shows
        // expected and found info, and event_params is then not checked.
        if (!_infoEvent.equals(_existingEvent)) {
          return RoomOpenHelper.ValidationResult(false,
              "event(com.welvono.modules.analytics.db.models.Event).\n Expected:\n" + _infoEvent +
                  "\n Found:\n" + _existingEvent)
        }
        val _columnsEventParams: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsEventParams.put("eventId", TableInfo.Column("eventId", "TEXT", true, 0, null, 1))
        _columnsEventParams.put("key", TableInfo.Column("key", "TEXT", true, 0, null, 1))
        _columnsEventParams.put("value", TableInfo.Column("value", "TEXT", true, 0, null, 1))
        _columnsEventParams.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _infoEventParams: TableInfo = TableInfo("event_params", _columnsEventParams, HashSet(0),
            HashSet(0))
        val _existingEventParams: TableInfo = TableInfo.read(db, "event_params")
        if (!_infoEventParams.equals(_existingEventParams)) {
          return RoomOpenHelper.ValidationResult(false,
              "event_params(com.welvono.modules.analytics.db.models.EventParams).\n Expected:\n" +
                  _infoEventParams + "\n Found:\n" + _existingEventParams)
        }
        // Reached only when both tables match their expected shape.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "3eede1cc66e538025076ee192c37e366", "b2a5b4c23976cab105a1fa003b3c4b7e")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Observers of event or event_params are notified when writes touch those tables; there are no
   * shadow tables or views to map.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "event",
        "event_params")
  }

  public override fun clearAllTables() {
    // The repository builds the database with allowMainThreadQueries, which lets this check pass
    // on the main thread, but deleteAllEvents still calls this on Dispatchers.IO.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Both deletes commit or roll back together, and if one throws, the finally block still ends
      // the transaction.
      _db.execSQL("DELETE FROM `event`")
      _db.execSQL("DELETE FROM `event_params`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs after the transaction ends, so the checkpoint writes the cleared state from the
      // write-ahead log into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite rejects VACUUM inside a transaction, so when this call is nested in an outer
      // transaction the rows are deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Each DAO maps to an empty list, meaning neither needs a type converter.
    _typeConvertersMap.put(AnalyticsDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(EventDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // With no auto-migrations and no builder migrations, opening a file of an older version falls
    // back to dropping and recreating both tables.
    val _autoMigrations: List<Migration> = Arrays.asList<Migration>()
    return _autoMigrations
  }

  override fun analyticsDao(): AnalyticsDao = eventDao

  /**
   * Hands out the event_params implementation; event rows go through analyticsDao instead.
   */
  override fun eventDao(): EventDao = eventParamsDao
}
