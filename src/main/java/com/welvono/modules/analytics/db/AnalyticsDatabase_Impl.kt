package com.welvono.modules.analytics.db

import com.welvono.app.AnalyticsDao
import com.welvono.app.AnalyticsDaoImpl
import com.welvono.app.EventDao
import com.welvono.app.EventParamsDaoImpl
import com.welvono.app.et2
import com.welvono.app.eu1
import com.welvono.app.i3
import com.welvono.app.k00
import com.welvono.app.kb3
import com.welvono.app.lb3
import com.welvono.app.ra1
import com.welvono.app.v6
import com.welvono.app.xc3
import java.util.Arrays
import java.util.Collections

internal class AnalyticsDatabase_Impl : AnalyticsDatabase() {

  /**
   * Each DAO is built once per database instance, on its first request.
   */
  private val eventDao: AnalyticsDaoImpl by lazy {
    AnalyticsDaoImpl(this)
  }

  private val eventParamsDao: EventParamsDaoImpl by lazy {
    EventParamsDaoImpl(this)
  }

  override fun createOpenHelper(config: k00): lb3 {
    val _openCallback: et2 = et2(config, object :
      et2.a(4) {
      public override fun createAllTables(db: kb3) {
        db.i("CREATE TABLE IF NOT EXISTS `event` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `eventTime` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.i("CREATE TABLE IF NOT EXISTS `event_params` (`eventId` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This hash equals the first hash passed to et2 below; the two must change together with
        // the schema.
        db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3eede1cc66e538025076ee192c37e366')")
      }

      public override fun dropAllTables(db: kb3) {
        db.i("DROP TABLE IF EXISTS `event`")
        db.i("DROP TABLE IF EXISTS `event_params`")
      }

      override fun onCreate(db: kb3) {
      }

      public override fun onOpen(db: kb3) {
        // The database is stored and the invalidation tracker set up before callbacks run, so
        // callbacks see a ready database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].a(db)
          }
        }
      }

      public override fun onPreMigrate(db: kb3) {
        i3.b(db)
      }

      public override fun onPostMigrate(db: kb3) {
      }

      // Expected columns mirror the CREATE statements above. The first argument of xc3.a is 1 only
      // for each table's PRIMARY KEY column.
      override fun onValidateSchema(db: kb3): et2.b {
        val _columnsEvent: HashMap<String, xc3.a> = HashMap<String, xc3.a>(4)
        _columnsEvent.put("id", xc3.a(1, "id", "TEXT", null, true, 1))
        _columnsEvent.put("type", xc3.a(0, "type", "TEXT", null, true, 1))
        _columnsEvent.put("name", xc3.a(0, "name", "TEXT", null, true, 1))
        _columnsEvent.put("eventTime", xc3.a(0, "eventTime", "TEXT", null, true, 1))
        val _infoEvent: xc3 = xc3("event", _columnsEvent, HashSet(0), HashSet(0))
        val _existingEvent: xc3 = xc3.a(db, "event")
        // A mismatch in event returns at once, so event_params is checked only when event matches.
        if (!_infoEvent.equals(_existingEvent)) {
          return et2.b(false,
              "event(com.welvono.modules.analytics.db.models.Event).\n Expected:\n" + _infoEvent +
                  "\n Found:\n" + _existingEvent)
        }
        val _columnsEventParams: HashMap<String, xc3.a> = HashMap<String, xc3.a>(4)
        _columnsEventParams.put("eventId", xc3.a(0, "eventId", "TEXT", null, true, 1))
        _columnsEventParams.put("key", xc3.a(0, "key", "TEXT", null, true, 1))
        _columnsEventParams.put("value", xc3.a(0, "value", "TEXT", null, true, 1))
        _columnsEventParams.put("id", xc3.a(1, "id", "INTEGER", null, true, 1))
        val _infoEventParams: xc3 = xc3("event_params", _columnsEventParams, HashSet(0),
            HashSet(0))
        val _existingEventParams: xc3 = xc3.a(db, "event_params")
        if (!_infoEventParams.equals(_existingEventParams)) {
          return et2.b(false,
              "event_params(com.welvono.modules.analytics.db.models.EventParams).\n Expected:\n" +
                  _infoEventParams + "\n Found:\n" + _existingEventParams)
        }
        return et2.b(true, null)
      }
    }, "3eede1cc66e538025076ee192c37e366", "b2a5b4c23976cab105a1fa003b3c4b7e")
    val _sqliteConfig: lb3.b = lb3.b(config.a, config.b, _openCallback, false, false)
    val _helper: lb3 = config.c.t(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): ra1 {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return ra1(this, _shadowTablesMap, _viewTables, "event",
        "event_params")
  }

  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: kb3 = super.openHelper.writableDatabase
    try {
      // Both DELETEs share one transaction, so the two tables are emptied together or not at all.
      super.beginTransaction()
      _db.i("DELETE FROM `event`")
      _db.i("DELETE FROM `event_params`")
      super.setTransactionSuccessful()
    } finally {
      // Checkpoint and VACUUM sit in finally, after endTransaction, so they run even when a DELETE
      // throws. SQLite cannot VACUUM inside an open transaction.
      super.endTransaction()
      _db.X("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.g0()) {
        _db.i("VACUUM")
      }
    }
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(AnalyticsDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(EventDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out v6>> {
    val _autoMigrationSpecsSet: HashSet<Class<out v6>> = HashSet<Class<out v6>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out v6>, v6>):
      List<eu1> {
    val _autoMigrations: List<eu1> = Arrays.asList<eu1>()
    return _autoMigrations
  }

  /**
   * analyticsDao() serves the event table and eventDao() serves event_params; callers depend on
   * this pairing.
   */
  override fun analyticsDao(): AnalyticsDao = eventDao

  override fun eventDao(): EventDao = eventParamsDao
}
