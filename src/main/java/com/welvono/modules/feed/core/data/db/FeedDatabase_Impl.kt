/*
 * Implements the FeedDatabase Room database. It creates, validates, clears and drops a SQLite
 * schema of sixteen tables and one view built around content_chips_data, and it hands out one
 * lazily built DAO instance per accessor. Opening goes through createOpenHelper. Its
 * RoomOpenHelper delegate creates the schema on a fresh file and checks it against hard-coded
 * expectations after migrations. On every open it also turns on foreign keys and prepares the
 * invalidation tracker. Each of createAllTables, dropAllTables, clearAllTables,
 * createInvalidationTracker and onValidateSchema repeats the table names separately, so all of
 * them must stay in step when the schema changes.
 */
package com.welvono.modules.feed.core.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.ViewInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.welvono.app.AbstractChatDao
import com.welvono.app.AbstractRoomTask
import com.welvono.app.BadgeDao
import com.welvono.app.BaseListener
import com.welvono.app.BaseSessionHolder
import com.welvono.app.ComplaintDaoImpl
import com.welvono.app.ContentChipsDaoImpl
import com.welvono.app.ContentDao
import com.welvono.app.ContinuationBase
import com.welvono.app.FeedEventDao
import com.welvono.app.FeedItemElementDaoImpl
import com.welvono.app.FeedStore
import com.welvono.app.InterestDao
import com.welvono.app.MentionDao
import com.welvono.app.NotificationDao
import com.welvono.app.NotificationDaoImpl
import com.welvono.app.RangeLoader
import com.welvono.app.RangeLoaderImpl
import com.welvono.app.ReactionDao
import com.welvono.app.ReactionDaoImpl
import com.welvono.app.ReactionRepositoryImpl
import com.welvono.app.RibbonDao
import com.welvono.app.SearchDao
import com.welvono.app.ThreadDaoImpl
import com.welvono.app.TopicDaoImpl
import com.welvono.app.UserDao
import com.welvono.app.UserDaoImpl
import com.welvono.app.UserShortDataDao
import com.welvono.app.WatchListRepository
import com.welvono.chipz.FeedItemDaoImpl

import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

/**
 * Concrete FeedDatabase that overrides the abstract DAO accessors and the Room hooks; anything
 * beyond these overrides comes from the FeedDatabase and RoomDatabase base classes.
 */
@Suppress("unused", "ClassName")
class FeedDatabase_Impl : FeedDatabase() {
    /**
     * Each DAO field wraps its constructor in Kotlin lazy, so no DAO object exists until its
     * accessor is first called, and the default synchronized lazy mode makes concurrent first
     * calls share one instance. Every DAO receives this database, so all of them share the same
     * open helper, transactions and invalidation tracker.
     */
    private val _ribbonDao = lazy { FeedStore(this) }
    private val _contentChipzDao = lazy { ContentChipsDaoImpl(this) }
    private val _rangeLoader = lazy { RangeLoaderImpl(this) }
    private val _searchDao = lazy { MentionDao(this) }
    private val _contentLikesDao = lazy { WatchListRepository(this) }
    private val _reactionDao = lazy { ReactionDaoImpl(this) }
    private val _interestDao = lazy { FeedItemElementDaoImpl(this) }
    private val _userDao = lazy { UserDaoImpl(this) }
    private val _notificationDao = lazy { NotificationDaoImpl(this) }
    private val _badgeDao = lazy { ReactionRepositoryImpl(this) }
    private val _chatDao = lazy { FeedItemDaoImpl(this) }
    private val _complaintDao = lazy { ComplaintDaoImpl(this) }
    private val _topicDao = lazy { TopicDaoImpl(this) }
    private val _threadDao = lazy { ThreadDaoImpl(this) }
    private val _feedEventDao = lazy { UserShortDataDao(this) }

    /**
     * Deletes every row of all sixteen tables in one transaction and then reclaims file space; the
     * tables, indexes, the view and room_master_table themselves are kept.
     */
    override fun clearAllTables() {
        // Room's assertNotMainThread throws when called on the main thread unless the builder
        // allowed main-thread queries, since the deletes and VACUUM below can block for a long
        // time.
        assertNotMainThread()
        val _db = openHelper.writableDatabase
        try {
            beginTransaction()
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            // Every table from createAllTables must appear once in this list: a table left out
            // that has a NO ACTION reference to a cleared table, such as feed_item, would keep
            // rows pointing at deleted content and make the deferred check fail at commit.
            _db.execSQL("DELETE FROM `content_chips_data`")
            _db.execSQL("DELETE FROM `assets_data`")
            _db.execSQL("DELETE FROM `content_likes`")
            _db.execSQL("DELETE FROM `content_short_tag`")
            _db.execSQL("DELETE FROM `mention`")
            _db.execSQL("DELETE FROM `mention_parameters`")
            _db.execSQL("DELETE FROM `reactions`")
            _db.execSQL("DELETE FROM `reaction`")
            _db.execSQL("DELETE FROM `short_tag`")
            _db.execSQL("DELETE FROM `thread_allowed_users`")
            _db.execSQL("DELETE FROM `thread_privacy_info`")
            _db.execSQL("DELETE FROM `user_short_data`")
            _db.execSQL("DELETE FROM `feed_item`")
            _db.execSQL("DELETE FROM `feed_item_element`")
            _db.execSQL("DELETE FROM `ugc_replies_count_data`")
            _db.execSQL("DELETE FROM `theme`")
            // Reached only when all sixteen deletes succeed; if any throws, endTransaction rolls
            // everything back, and the exception reaches the caller after the cleanup steps in
            // finally.
            setTransactionSuccessful()
        } finally {
            // Always ends the transaction, committing when it was marked successful and rolling
            // back otherwise.
            endTransaction()
            // A full WAL checkpoint copies committed changes from the write-ahead log into the
            // main file before VACUUM runs. The query's cursor is closed at once because its
            // result rows are not needed. This also runs after a failed, rolled-back clear.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, so it is skipped when the caller already had
            // an outer transaction open; in that case endTransaction above only closed the nested
            // level, and no space is reclaimed.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Registers all sixteen tables with the invalidation tracker so observable queries rerun when
     * any of them is written. The empty first map means there are no shadow tables. The second map
     * ties the view to its base table, so an observer of dynamicparentcontentdata is notified
     * whenever content_chips_data changes. A table missing from this list would never trigger
     * observers.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, emptyMap(), mapOf("dynamicparentcontentdata" to setOf("content_chips_data")), "content_chips_data", "assets_data", "content_likes", "content_short_tag", "mention", "mention_parameters", "reaction", "reactions", "short_tag", "thread_allowed_users", "thread_privacy_info", "user_short_data", "feed_item", "feed_item_element", "ugc_replies_count_data", "theme")

    /**
     * Builds the SupportSQLiteOpenHelper that Room uses for every connection; the RoomOpenHelper
     * callback decides on each open whether to create, migrate or validate the schema.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
      // 18 is the schema version. When the file on disk is older, RoomOpenHelper runs the
      // migrations from the configuration. If no path exists and destructive fallback was allowed,
      // it drops and recreates the schema through dropAllTables and createAllTables. The two
      // strings after the delegate are the expected identity hashes that RoomOpenHelper checks
      // against room_master_table.
      val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(18) {
      // Runs once for a brand-new database file; the statements run in order and finish with the
      // room_master_table row that later opens compare against the expected identity hash.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // content_chips_data is the hub table: ten of the other fifteen tables reference its id.
        // contentParentId points back into this same table, so rows form a parent and child tree,
        // and userId points at user_short_data. Both references are NO ACTION, so with foreign
        // keys on, a parent or user row cannot be deleted while a row still references it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `content_chips_data` (`id` INTEGER NOT NULL, `contentType` TEXT, `title` TEXT NOT NULL, `description` TEXT, `viewCount` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `commentCount` INTEGER NOT NULL, `shareCount` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, `childLinkedAt` TEXT, `isDraft` INTEGER NOT NULL, `isLiked` INTEGER NOT NULL, `isPromo` INTEGER NOT NULL, `isViewed` INTEGER NOT NULL, `isBookmarked` INTEGER NOT NULL, `contentParentId` INTEGER, `contentChildCount` INTEGER NOT NULL, `isPrivate` INTEGER NOT NULL, `expiredAt` TEXT NOT NULL, `isForcedAdult` INTEGER NOT NULL, `userId` INTEGER, `childIndex` INTEGER, `isHidden` INTEGER NOT NULL, `themes` TEXT, `cover` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `user_short_data`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`contentParentId`) REFERENCES `content_chips_data`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        // Indexes on the foreign key columns let SQLite find referencing rows without a full scan
        // when a referenced row is deleted, and they speed up lookups of children by parent.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_content_chips_data_contentParentId` ON `content_chips_data` (`contentParentId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_content_chips_data_userId` ON `content_chips_data` (`userId`)")
        // ON DELETE CASCADE: deleting content row 7 also deletes every assets_data row whose
        // contentId is 7. contentId is nullable, and SQLite does not check a NULL contentId
        // against content_chips_data.
        db.execSQL("CREATE TABLE IF NOT EXISTS `assets_data` (`id` INTEGER NOT NULL, `contentId` INTEGER, `filePath` TEXT, `playlistPath` TEXT, `sharePath` TEXT, `fileSize` INTEGER, `duration` INTEGER, `cdnId` INTEGER, `screenshotPath` TEXT, `assetTypeEnum` TEXT, `assetStatus` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`contentId`) REFERENCES `content_chips_data`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_assets_data_contentId` ON `assets_data` (`contentId`)")
        // The composite primary key allows at most one row per content and user pair. The content
        // side cascades on delete, but the user side is NO ACTION, so a user referenced here
        // blocks deletion of that user_short_data row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `content_likes` (`contentId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, PRIMARY KEY(`contentId`, `userId`), FOREIGN KEY(`contentId`) REFERENCES `content_chips_data`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `user_short_data`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_content_likes_contentId` ON `content_likes` (`contentId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_content_likes_userId` ON `content_likes` (`userId`)")
        // Same shape as content_likes but linking content to short_tag; a tag row cannot be
        // deleted while any content row still carries it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `content_short_tag` (`contentId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, PRIMARY KEY(`contentId`, `tagId`), FOREIGN KEY(`contentId`) REFERENCES `content_chips_data`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tagId`) REFERENCES `short_tag`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_content_short_tag_contentId` ON `content_short_tag` (`contentId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_content_short_tag_tagId` ON `content_short_tag` (`tagId`)")
        // AUTOINCREMENT means ids of deleted mention rows are never reused, even after
        // clearAllTables; userId is nullable and has no foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mention` (`contentId` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `userId` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`contentId`) REFERENCES `content_chips_data`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_mention_contentId` ON `mention` (`contentId`)")
        // Forms a two-level cascade: deleting a content row removes its mention rows, which in
        // turn removes their mention_parameters rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mention_parameters` (`mentionId` INTEGER NOT NULL, `centerX` REAL, `centerY` REAL, `width` REAL, `height` REAL, `angle` REAL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`mentionId`) REFERENCES `mention`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_mention_parameters_mentionId` ON `mention_parameters` (`mentionId`)")
        // reaction has no foreign keys of its own and is referenced by reactions with NO ACTION,
        // so a reaction row that is in use cannot be deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reaction` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `reactionUrl` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Holds one count per reaction and content pair, and count may be NULL; rows go away with
        // their content row but not with their reaction.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reactions` (`reactionId` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `count` INTEGER, PRIMARY KEY(`reactionId`, `contentId`), FOREIGN KEY(`reactionId`) REFERENCES `reaction`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`contentId`) REFERENCES `content_chips_data`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_reactions_reactionId` ON `reactions` (`reactionId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_reactions_contentId` ON `reactions` (`contentId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `short_tag` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Another two-level cascade: deleting content removes its thread_privacy_info rows and,
        // through threadId, their thread_allowed_users rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `thread_allowed_users` (`threadId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, PRIMARY KEY(`threadId`, `userId`), FOREIGN KEY(`threadId`) REFERENCES `thread_privacy_info`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `user_short_data`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_thread_allowed_users_threadId` ON `thread_allowed_users` (`threadId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_thread_allowed_users_userId` ON `thread_allowed_users` (`userId`)")
        // thread_privacy_info.id is the target of thread_allowed_users.threadId, so allowed users
        // attach to this row rather than directly to a content row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `thread_privacy_info` (`replyPermissionType` TEXT, `replyAllowed` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`contentId`) REFERENCES `content_chips_data`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_thread_privacy_info_contentId` ON `thread_privacy_info` (`contentId`)")
        // user_short_data declares no foreign keys but is referenced with NO ACTION from
        // content_chips_data, content_likes and thread_allowed_users.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_short_data` (`id` INTEGER NOT NULL, `nickName` TEXT NOT NULL, `name` TEXT, `avatar` TEXT NOT NULL, `isSubscribed` INTEGER NOT NULL, `description` TEXT NOT NULL, `profileBadges` TEXT, PRIMARY KEY(`id`))")
        // feed_item references content with NO ACTION rather than CASCADE, so with foreign keys
        // on, deleting content 7 fails while any feed_item row still has contentId 7; such
        // feed_item rows must be removed first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `feed_item` (`source` TEXT NOT NULL, `contentId` INTEGER NOT NULL, `currentOffset` INTEGER NOT NULL, `initPosition` INTEGER NOT NULL, `batchId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`contentId`) REFERENCES `content_chips_data`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_feed_item_contentId` ON `feed_item` (`contentId`)")
        // As in feed_item, only contentId has a foreign key; internalParentId and parentContentId
        // are plain integers that SQLite never checks.
        db.execSQL("CREATE TABLE IF NOT EXISTS `feed_item_element` (`source` TEXT NOT NULL, `contentId` INTEGER NOT NULL, `internalParentId` INTEGER NOT NULL, `parentContentId` INTEGER NOT NULL, `childLinkedAt` TEXT, `timestamp` INTEGER NOT NULL, `currentOffset` INTEGER NOT NULL, `batchId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`contentId`) REFERENCES `content_chips_data`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_feed_item_element_contentId` ON `feed_item_element` (`contentId`)")
        // id is both the primary key and a foreign key to content_chips_data.id, so there is at
        // most one row per content row and it is deleted with that row. Unlike the other primary
        // keys, id is not declared NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ugc_replies_count_data` (`id` INTEGER, `total` INTEGER, `totalNew` INTEGER, `firstNewChildId` INTEGER, `softSubscribed` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `content_chips_data`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // theme rows cascade with their content row, and their own AUTOINCREMENT id allows several
        // themes per contentId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `theme` (`contentId` INTEGER NOT NULL, `name` TEXT, `feedId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`contentId`) REFERENCES `content_chips_data`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_theme_contentId` ON `theme` (`contentId`)")
        // The view lists top-level content rows, those whose contentParentId is NULL. Its SQL
        // text, including the newline and spaces, must stay identical to the string in
        // onValidateSchema, because views are validated by comparing the stored SQL text.
        db.execSQL("CREATE VIEW `DynamicParentContentData` AS SELECT contentChildCount, isBookmarked\n        FROM content_chips_data\n        WHERE contentParentId IS NULL")
        // room_master_table holds the schema identity hash that Room reads on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row if written again. The hash written here equals the
        // first hash passed to RoomOpenHelper, and a mismatch between stored and expected hash
        // makes Room refuse to open the file.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c54e7740b62153444d84dbe7fb858286')")
      }

      // Used for destructive migration: it removes every table and the view, and then Room
      // rebuilds them with createAllTables, so all data is lost. Builder callbacks are told
      // afterwards through onDestructiveMigration.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `content_chips_data`")
        db.execSQL("DROP TABLE IF EXISTS `assets_data`")
        db.execSQL("DROP TABLE IF EXISTS `content_likes`")
        db.execSQL("DROP TABLE IF EXISTS `content_short_tag`")
        db.execSQL("DROP TABLE IF EXISTS `mention`")
        db.execSQL("DROP TABLE IF EXISTS `mention_parameters`")
        db.execSQL("DROP TABLE IF EXISTS `reaction`")
        db.execSQL("DROP TABLE IF EXISTS `reactions`")
        db.execSQL("DROP TABLE IF EXISTS `short_tag`")
        db.execSQL("DROP TABLE IF EXISTS `thread_allowed_users`")
        db.execSQL("DROP TABLE IF EXISTS `thread_privacy_info`")
        db.execSQL("DROP TABLE IF EXISTS `user_short_data`")
        db.execSQL("DROP TABLE IF EXISTS `feed_item`")
        db.execSQL("DROP TABLE IF EXISTS `feed_item_element`")
        db.execSQL("DROP TABLE IF EXISTS `ugc_replies_count_data`")
        db.execSQL("DROP TABLE IF EXISTS `theme`")
        // The view must be dropped too, because createAllTables creates it with a plain CREATE
        // VIEW that would fail if the view still existed.
        db.execSQL("DROP VIEW IF EXISTS `DynamicParentContentData`")
        // mCallbacks holds the RoomDatabase.Callback list from the builder and is null when none
        // were added; the callbacks are invoked in list order.
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards to the builder callbacks, so
      // their onCreate sees the complete schema, for example to seed rows.
      override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      // Runs on every open, after any creation, migration and validation have finished.
      override fun onOpen(db: SupportSQLiteDatabase) {
        // Recording the connection first lets the base class treat the database as open before the
        // tracker setup and callbacks below use it.
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        // Prepares the invalidation tracker on this connection before any callback or DAO query
        // runs, so observers see writes from the start.
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      // Removes any Room FTS content-sync triggers before migrations run so they cannot interfere
      // with tables being rebuilt; createAllTables defines no FTS tables.
      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Nothing is restored after migration, consistent with the absence of FTS tables in this
      // schema.
      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Called after migrations. It builds an expected description of each table from constants
      // and compares it with what TableInfo.read finds in the file. The first mismatch returns a
      // failed result naming the table, its entity class and both descriptions, which Room turns
      // into an exception that stops the open. A valid result comes only when all sixteen tables
      // and the view match.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The map's initial capacity equals the column count, 25 here. Each Column takes a name,
        // declared type, NOT NULL flag, position within the primary key, default value and a final
        // origin flag. A key position of 0 means the column is not part of the primary key.
        val _columnsContentChipsData: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(25)
        // Type and nullability must match the CREATE TABLE text: id is INTEGER NOT NULL and the
        // only primary key column, hence true and position 1.
        _columnsContentChipsData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsContentChipsData.put("contentType", TableInfo.Column("contentType", "TEXT", false, 0, null, 1))
        _columnsContentChipsData.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsContentChipsData.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
        _columnsContentChipsData.put("viewCount", TableInfo.Column("viewCount", "INTEGER", true, 0, null, 1))
        _columnsContentChipsData.put("likeCount", TableInfo.Column("likeCount", "INTEGER", true, 0, null, 1))
        _columnsContentChipsData.put("commentCount", TableInfo.Column("commentCount", "INTEGER", true, 0, null, 1))
        _columnsContentChipsData.put("shareCount", TableInfo.Column("shareCount", "INTEGER", true, 0, null, 1))
        _columnsContentChipsData.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null, 1))
        _columnsContentChipsData.put("childLinkedAt", TableInfo.Column("childLinkedAt", "TEXT", false, 0, null, 1))
        _columnsContentChipsData.put("isDraft", TableInfo.Column("isDraft", "INTEGER", true, 0, null, 1))
        _columnsContentChipsData.put("isLiked", TableInfo.Column("isLiked", "INTEGER", true, 0, null, 1))
        _columnsContentChipsData.put("isPromo", TableInfo.Column("isPromo", "INTEGER", true, 0, null, 1))
        _columnsContentChipsData.put("isViewed", TableInfo.Column("isViewed", "INTEGER", true, 0, null, 1))
        _columnsContentChipsData.put("isBookmarked", TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, 1))
        _columnsContentChipsData.put("contentParentId", TableInfo.Column("contentParentId", "INTEGER", false, 0, null, 1))
        _columnsContentChipsData.put("contentChildCount", TableInfo.Column("contentChildCount", "INTEGER", true, 0, null, 1))
        _columnsContentChipsData.put("isPrivate", TableInfo.Column("isPrivate", "INTEGER", true, 0, null, 1))
        _columnsContentChipsData.put("expiredAt", TableInfo.Column("expiredAt", "TEXT", true, 0, null, 1))
        _columnsContentChipsData.put("isForcedAdult", TableInfo.Column("isForcedAdult", "INTEGER", true, 0, null, 1))
        _columnsContentChipsData.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null, 1))
        _columnsContentChipsData.put("childIndex", TableInfo.Column("childIndex", "INTEGER", false, 0, null, 1))
        _columnsContentChipsData.put("isHidden", TableInfo.Column("isHidden", "INTEGER", true, 0, null, 1))
        _columnsContentChipsData.put("themes", TableInfo.Column("themes", "TEXT", false, 0, null, 1))
        _columnsContentChipsData.put("cover", TableInfo.Column("cover", "TEXT", false, 0, null, 1))
        // Foreign key arguments are the referenced table, ON DELETE action, ON UPDATE action,
        // local columns and referenced columns; these two keys are NO ACTION both ways, matching
        // the CREATE statement.
        val _foreignKeysContentChipsData: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(2)
        _foreignKeysContentChipsData.add(TableInfo.ForeignKey("user_short_data",
                "NO ACTION",
                "NO ACTION",
                Arrays.asList("userId"),
                Arrays.asList("id")))
        _foreignKeysContentChipsData.add(TableInfo.ForeignKey("content_chips_data",
                "NO ACTION",
                "NO ACTION",
                Arrays.asList("contentParentId"),
                Arrays.asList("id")))
        // Index arguments are name, unique flag, columns and sort orders; both indexes are
        // non-unique and ascending. Names are part of the comparison, so renaming an index in
        // createAllTables alone fails validation.
        val _indicesContentChipsData: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesContentChipsData.add(TableInfo.Index("index_content_chips_data_contentParentId", false, Arrays.asList("contentParentId"), Arrays.asList("ASC")))
        _indicesContentChipsData.add(TableInfo.Index("index_content_chips_data_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")))
        // Keys and indexes are held in sets, so the order in which they are added does not affect
        // the comparison.
        val _infoContentChipsData: TableInfo = TableInfo("content_chips_data", _columnsContentChipsData, _foreignKeysContentChipsData, _indicesContentChipsData)
        val _existingContentChipsData: TableInfo = TableInfo.read(db, "content_chips_data")
        // Compares the table name, columns, foreign keys and indexes; any difference, such as a
        // column whose nullability a migration changed, fails here.
        if (!_infoContentChipsData.equals(_existingContentChipsData)) {
          // The message gives the table name, the entity class in parentheses, and the expected
          // and found descriptions, so a failing migration can be diagnosed by diffing the two.
          return RoomOpenHelper.ValidationResult(false, """
              |content_chips_data(com.welvono.modules.feed.core.data.db.data.ContentChipzData).
              | Expected:
              |""".trimMargin() + _infoContentChipsData + """
              |
              | Found:
              |""".trimMargin() + _existingContentChipsData)
        }
        // assets_data has eleven columns, and all of them except id are nullable, matching its
        // CREATE statement.
        val _columnsAssetsData: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(11)
        _columnsAssetsData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsAssetsData.put("contentId", TableInfo.Column("contentId", "INTEGER", false, 0, null, 1))
        _columnsAssetsData.put("filePath", TableInfo.Column("filePath", "TEXT", false, 0, null, 1))
        _columnsAssetsData.put("playlistPath", TableInfo.Column("playlistPath", "TEXT", false, 0, null, 1))
        _columnsAssetsData.put("sharePath", TableInfo.Column("sharePath", "TEXT", false, 0, null, 1))
        _columnsAssetsData.put("fileSize", TableInfo.Column("fileSize", "INTEGER", false, 0, null, 1))
        _columnsAssetsData.put("duration", TableInfo.Column("duration", "INTEGER", false, 0, null, 1))
        _columnsAssetsData.put("cdnId", TableInfo.Column("cdnId", "INTEGER", false, 0, null, 1))
        _columnsAssetsData.put("screenshotPath", TableInfo.Column("screenshotPath", "TEXT", false, 0, null, 1))
        _columnsAssetsData.put("assetTypeEnum", TableInfo.Column("assetTypeEnum", "TEXT", false, 0, null, 1))
        _columnsAssetsData.put("assetStatus", TableInfo.Column("assetStatus", "TEXT", false, 0, null, 1))
        val _foreignKeysAssetsData: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        // onDelete comes before onUpdate here: CASCADE on delete and NO ACTION on update, as
        // declared in createAllTables.
        _foreignKeysAssetsData.add(TableInfo.ForeignKey("content_chips_data",
                "CASCADE",
                "NO ACTION",
                Arrays.asList("contentId"),
                Arrays.asList("id")))
        val _indicesAssetsData: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesAssetsData.add(TableInfo.Index("index_assets_data_contentId", false, Arrays.asList("contentId"), Arrays.asList("ASC")))
        val _infoAssetsData: TableInfo = TableInfo("assets_data", _columnsAssetsData, _foreignKeysAssetsData, _indicesAssetsData)
        val _existingAssetsData: TableInfo = TableInfo.read(db, "assets_data")
        if (!_infoAssetsData.equals(_existingAssetsData)) {
          return RoomOpenHelper.ValidationResult(false, """
              |assets_data(com.welvono.modules.feed.core.data.db.data.AssetData).
              | Expected:
              |""".trimMargin() + _infoAssetsData + """
              |
              | Found:
              |""".trimMargin() + _existingAssetsData)
        }
        // content_likes has only its two key columns, both NOT NULL.
        val _columnsContentLikes: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsContentLikes.put("contentId", TableInfo.Column("contentId", "INTEGER", true, 1, null, 1))
        // For composite keys the position records column order within the key: contentId is 1 and
        // userId is 2, mirroring PRIMARY KEY(contentId, userId), so swapping them in only one
        // place fails validation.
        _columnsContentLikes.put("userId", TableInfo.Column("userId", "INTEGER", true, 2, null, 1))
        val _foreignKeysContentLikes: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(2)
        _foreignKeysContentLikes.add(TableInfo.ForeignKey("content_chips_data",
                "CASCADE",
                "NO ACTION",
                Arrays.asList("contentId"),
                Arrays.asList("id")))
        _foreignKeysContentLikes.add(TableInfo.ForeignKey("user_short_data",
                "NO ACTION",
                "NO ACTION",
                Arrays.asList("userId"),
                Arrays.asList("id")))
        val _indicesContentLikes: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesContentLikes.add(TableInfo.Index("index_content_likes_contentId", false, Arrays.asList("contentId"), Arrays.asList("ASC")))
        _indicesContentLikes.add(TableInfo.Index("index_content_likes_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")))
        val _infoContentLikes: TableInfo = TableInfo("content_likes", _columnsContentLikes, _foreignKeysContentLikes, _indicesContentLikes)
        val _existingContentLikes: TableInfo = TableInfo.read(db, "content_likes")
        if (!_infoContentLikes.equals(_existingContentLikes)) {
          return RoomOpenHelper.ValidationResult(false, """
              |content_likes(com.welvono.modules.feed.core.data.db.data.ContentLikesCrossRef).
              | Expected:
              |""".trimMargin() + _infoContentLikes + """
              |
              | Found:
              |""".trimMargin() + _existingContentLikes)
        }
        // content_short_tag follows the same composite-key pattern, with contentId first and tagId
        // second, and only contentId cascades.
        val _columnsContentShortTag: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsContentShortTag.put("contentId", TableInfo.Column("contentId", "INTEGER", true, 1, null, 1))
        _columnsContentShortTag.put("tagId", TableInfo.Column("tagId", "INTEGER", true, 2, null, 1))
        val _foreignKeysContentShortTag: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(2)
        _foreignKeysContentShortTag.add(TableInfo.ForeignKey("content_chips_data",
                "CASCADE",
                "NO ACTION",
                Arrays.asList("contentId"),
                Arrays.asList("id")))
        _foreignKeysContentShortTag.add(TableInfo.ForeignKey("short_tag",
                "NO ACTION",
                "NO ACTION",
                Arrays.asList("tagId"),
                Arrays.asList("id")))
        val _indicesContentShortTag: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesContentShortTag.add(TableInfo.Index("index_content_short_tag_contentId", false, Arrays.asList("contentId"), Arrays.asList("ASC")))
        _indicesContentShortTag.add(TableInfo.Index("index_content_short_tag_tagId", false, Arrays.asList("tagId"), Arrays.asList("ASC")))
        val _infoContentShortTag: TableInfo = TableInfo("content_short_tag", _columnsContentShortTag, _foreignKeysContentShortTag, _indicesContentShortTag)
        val _existingContentShortTag: TableInfo = TableInfo.read(db, "content_short_tag")
        if (!_infoContentShortTag.equals(_existingContentShortTag)) {
          return RoomOpenHelper.ValidationResult(false, """
              |content_short_tag(com.welvono.modules.feed.core.data.db.data.ContentShortTagCrossRef).
              | Expected:
              |""".trimMargin() + _infoContentShortTag + """
              |
              | Found:
              |""".trimMargin() + _existingContentShortTag)
        }
        // Columns are compared as a map by name, so id being listed last here and in the SQL has
        // no effect on the result.
        val _columnsMention: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsMention.put("contentId", TableInfo.Column("contentId", "INTEGER", true, 0, null, 1))
        _columnsMention.put("nickname", TableInfo.Column("nickname", "TEXT", true, 0, null, 1))
        _columnsMention.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null, 1))
        // An AUTOINCREMENT INTEGER PRIMARY KEY reads back as an INTEGER NOT NULL column at key
        // position 1; the AUTOINCREMENT keyword itself is not compared.
        _columnsMention.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysMention: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysMention.add(TableInfo.ForeignKey("content_chips_data",
                "CASCADE",
                "NO ACTION",
                Arrays.asList("contentId"),
                Arrays.asList("id")))
        val _indicesMention: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesMention.add(TableInfo.Index("index_mention_contentId", false, Arrays.asList("contentId"), Arrays.asList("ASC")))
        val _infoMention: TableInfo = TableInfo("mention", _columnsMention, _foreignKeysMention, _indicesMention)
        val _existingMention: TableInfo = TableInfo.read(db, "mention")
        if (!_infoMention.equals(_existingMention)) {
          return RoomOpenHelper.ValidationResult(false, """
              |mention(com.welvono.modules.feed.core.data.db.data.MentionData).
              | Expected:
              |""".trimMargin() + _infoMention + """
              |
              | Found:
              |""".trimMargin() + _existingMention)
        }
        // The five REAL columns from centerX to angle are nullable; only mentionId and id are NOT
        // NULL.
        val _columnsMentionParameters: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsMentionParameters.put("mentionId", TableInfo.Column("mentionId", "INTEGER", true, 0, null, 1))
        _columnsMentionParameters.put("centerX", TableInfo.Column("centerX", "REAL", false, 0, null, 1))
        _columnsMentionParameters.put("centerY", TableInfo.Column("centerY", "REAL", false, 0, null, 1))
        _columnsMentionParameters.put("width", TableInfo.Column("width", "REAL", false, 0, null, 1))
        _columnsMentionParameters.put("height", TableInfo.Column("height", "REAL", false, 0, null, 1))
        _columnsMentionParameters.put("angle", TableInfo.Column("angle", "REAL", false, 0, null, 1))
        _columnsMentionParameters.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysMentionParameters: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysMentionParameters.add(TableInfo.ForeignKey("mention",
                "CASCADE",
                "NO ACTION",
                Arrays.asList("mentionId"),
                Arrays.asList("id")))
        val _indicesMentionParameters: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesMentionParameters.add(TableInfo.Index("index_mention_parameters_mentionId", false, Arrays.asList("mentionId"), Arrays.asList("ASC")))
        val _infoMentionParameters: TableInfo = TableInfo("mention_parameters", _columnsMentionParameters, _foreignKeysMentionParameters, _indicesMentionParameters)
        val _existingMentionParameters: TableInfo = TableInfo.read(db, "mention_parameters")
        if (!_infoMentionParameters.equals(_existingMentionParameters)) {
          return RoomOpenHelper.ValidationResult(false, """
              |mention_parameters(com.welvono.modules.feed.core.data.db.data.MentionParametersData).
              | Expected:
              |""".trimMargin() + _infoMentionParameters + """
              |
              | Found:
              |""".trimMargin() + _existingMentionParameters)
        }
        // reaction has no foreign keys or indexes, so both expected sets are empty, and the file
        // must also report none for the check to pass.
        val _columnsReaction: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsReaction.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsReaction.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsReaction.put("reactionUrl", TableInfo.Column("reactionUrl", "TEXT", true, 0, null, 1))
        val _foreignKeysReaction: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesReaction: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoReaction: TableInfo = TableInfo("reaction", _columnsReaction, _foreignKeysReaction, _indicesReaction)
        val _existingReaction: TableInfo = TableInfo.read(db, "reaction")
        if (!_infoReaction.equals(_existingReaction)) {
          return RoomOpenHelper.ValidationResult(false, """
              |reaction(com.welvono.modules.feed.core.data.db.data.ReactionData).
              | Expected:
              |""".trimMargin() + _infoReaction + """
              |
              | Found:
              |""".trimMargin() + _existingReaction)
        }
        // reactions has a composite key of reactionId then contentId, and count is its only
        // nullable column.
        val _columnsReactions: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsReactions.put("reactionId", TableInfo.Column("reactionId", "INTEGER", true, 1, null, 1))
        _columnsReactions.put("contentId", TableInfo.Column("contentId", "INTEGER", true, 2, null, 1))
        _columnsReactions.put("count", TableInfo.Column("count", "INTEGER", false, 0, null, 1))
        val _foreignKeysReactions: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(2)
        _foreignKeysReactions.add(TableInfo.ForeignKey("reaction",
                "NO ACTION",
                "NO ACTION",
                Arrays.asList("reactionId"),
                Arrays.asList("id")))
        _foreignKeysReactions.add(TableInfo.ForeignKey("content_chips_data",
                "CASCADE",
                "NO ACTION",
                Arrays.asList("contentId"),
                Arrays.asList("id")))
        val _indicesReactions: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesReactions.add(TableInfo.Index("index_reactions_reactionId", false, Arrays.asList("reactionId"), Arrays.asList("ASC")))
        _indicesReactions.add(TableInfo.Index("index_reactions_contentId", false, Arrays.asList("contentId"), Arrays.asList("ASC")))
        val _infoReactions: TableInfo = TableInfo("reactions", _columnsReactions, _foreignKeysReactions, _indicesReactions)
        val _existingReactions: TableInfo = TableInfo.read(db, "reactions")
        if (!_infoReactions.equals(_existingReactions)) {
          return RoomOpenHelper.ValidationResult(false, """
              |reactions(com.welvono.modules.feed.core.data.db.data.ReactionsData).
              | Expected:
              |""".trimMargin() + _infoReactions + """
              |
              | Found:
              |""".trimMargin() + _existingReactions)
        }
        // short_tag has two NOT NULL columns and no keys or indexes.
        val _columnsShortTag: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsShortTag.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsShortTag.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        val _foreignKeysShortTag: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesShortTag: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoShortTag: TableInfo = TableInfo("short_tag", _columnsShortTag, _foreignKeysShortTag, _indicesShortTag)
        val _existingShortTag: TableInfo = TableInfo.read(db, "short_tag")
        if (!_infoShortTag.equals(_existingShortTag)) {
          return RoomOpenHelper.ValidationResult(false, """
              |short_tag(com.welvono.modules.feed.core.data.db.data.ShortTagData).
              | Expected:
              |""".trimMargin() + _infoShortTag + """
              |
              | Found:
              |""".trimMargin() + _existingShortTag)
        }
        // thread_allowed_users has a composite key of threadId then userId; only the threadId key
        // cascades.
        val _columnsThreadAllowedUsers: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsThreadAllowedUsers.put("threadId", TableInfo.Column("threadId", "INTEGER", true, 1, null, 1))
        _columnsThreadAllowedUsers.put("userId", TableInfo.Column("userId", "INTEGER", true, 2, null, 1))
        val _foreignKeysThreadAllowedUsers: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(2)
        _foreignKeysThreadAllowedUsers.add(TableInfo.ForeignKey("thread_privacy_info",
                "CASCADE",
                "NO ACTION",
                Arrays.asList("threadId"),
                Arrays.asList("id")))
        _foreignKeysThreadAllowedUsers.add(TableInfo.ForeignKey("user_short_data",
                "NO ACTION",
                "NO ACTION",
                Arrays.asList("userId"),
                Arrays.asList("id")))
        val _indicesThreadAllowedUsers: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesThreadAllowedUsers.add(TableInfo.Index("index_thread_allowed_users_threadId", false, Arrays.asList("threadId"), Arrays.asList("ASC")))
        _indicesThreadAllowedUsers.add(TableInfo.Index("index_thread_allowed_users_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")))
        val _infoThreadAllowedUsers: TableInfo = TableInfo("thread_allowed_users", _columnsThreadAllowedUsers, _foreignKeysThreadAllowedUsers, _indicesThreadAllowedUsers)
        val _existingThreadAllowedUsers: TableInfo = TableInfo.read(db, "thread_allowed_users")
        if (!_infoThreadAllowedUsers.equals(_existingThreadAllowedUsers)) {
          return RoomOpenHelper.ValidationResult(false, """
              |thread_allowed_users(com.welvono.modules.feed.core.data.db.data.ThreadAllowedUserCrossRef).
              | Expected:
              |""".trimMargin() + _infoThreadAllowedUsers + """
              |
              | Found:
              |""".trimMargin() + _existingThreadAllowedUsers)
        }
        // In thread_privacy_info, replyPermissionType is the only nullable column.
        val _columnsThreadPrivacyInfo: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsThreadPrivacyInfo.put("replyPermissionType", TableInfo.Column("replyPermissionType", "TEXT", false, 0, null, 1))
        _columnsThreadPrivacyInfo.put("replyAllowed", TableInfo.Column("replyAllowed", "INTEGER", true, 0, null, 1))
        _columnsThreadPrivacyInfo.put("contentId", TableInfo.Column("contentId", "INTEGER", true, 0, null, 1))
        _columnsThreadPrivacyInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysThreadPrivacyInfo: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysThreadPrivacyInfo.add(TableInfo.ForeignKey("content_chips_data",
                "CASCADE",
                "NO ACTION",
                Arrays.asList("contentId"),
                Arrays.asList("id")))
        val _indicesThreadPrivacyInfo: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesThreadPrivacyInfo.add(TableInfo.Index("index_thread_privacy_info_contentId", false, Arrays.asList("contentId"), Arrays.asList("ASC")))
        val _infoThreadPrivacyInfo: TableInfo = TableInfo("thread_privacy_info", _columnsThreadPrivacyInfo, _foreignKeysThreadPrivacyInfo, _indicesThreadPrivacyInfo)
        val _existingThreadPrivacyInfo: TableInfo = TableInfo.read(db, "thread_privacy_info")
        if (!_infoThreadPrivacyInfo.equals(_existingThreadPrivacyInfo)) {
          return RoomOpenHelper.ValidationResult(false, """
              |thread_privacy_info(com.welvono.modules.feed.core.data.db.data.ThreadPrivacyInfoData).
              | Expected:
              |""".trimMargin() + _infoThreadPrivacyInfo + """
              |
              | Found:
              |""".trimMargin() + _existingThreadPrivacyInfo)
        }
        // In user_short_data, name and profileBadges are the only nullable columns, and there are
        // no keys or indexes.
        val _columnsUserShortData: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsUserShortData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsUserShortData.put("nickName", TableInfo.Column("nickName", "TEXT", true, 0, null, 1))
        _columnsUserShortData.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsUserShortData.put("avatar", TableInfo.Column("avatar", "TEXT", true, 0, null, 1))
        _columnsUserShortData.put("isSubscribed", TableInfo.Column("isSubscribed", "INTEGER", true, 0, null, 1))
        _columnsUserShortData.put("description", TableInfo.Column("description", "TEXT", true, 0, null, 1))
        _columnsUserShortData.put("profileBadges", TableInfo.Column("profileBadges", "TEXT", false, 0, null, 1))
        val _foreignKeysUserShortData: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesUserShortData: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUserShortData: TableInfo = TableInfo("user_short_data", _columnsUserShortData, _foreignKeysUserShortData, _indicesUserShortData)
        val _existingUserShortData: TableInfo = TableInfo.read(db, "user_short_data")
        if (!_infoUserShortData.equals(_existingUserShortData)) {
          return RoomOpenHelper.ValidationResult(false, """
              |user_short_data(com.welvono.modules.feed.core.data.db.data.UserShortData).
              | Expected:
              |""".trimMargin() + _infoUserShortData + """
              |
              | Found:
              |""".trimMargin() + _existingUserShortData)
        }
        // feed_item's single foreign key is NO ACTION both ways, unlike the cascading keys of most
        // child tables.
        val _columnsFeedItem: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsFeedItem.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
        _columnsFeedItem.put("contentId", TableInfo.Column("contentId", "INTEGER", true, 0, null, 1))
        _columnsFeedItem.put("currentOffset", TableInfo.Column("currentOffset", "INTEGER", true, 0, null, 1))
        _columnsFeedItem.put("initPosition", TableInfo.Column("initPosition", "INTEGER", true, 0, null, 1))
        _columnsFeedItem.put("batchId", TableInfo.Column("batchId", "TEXT", false, 0, null, 1))
        _columnsFeedItem.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysFeedItem: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysFeedItem.add(TableInfo.ForeignKey("content_chips_data",
                "NO ACTION",
                "NO ACTION",
                Arrays.asList("contentId"),
                Arrays.asList("id")))
        val _indicesFeedItem: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesFeedItem.add(TableInfo.Index("index_feed_item_contentId", false, Arrays.asList("contentId"), Arrays.asList("ASC")))
        val _infoFeedItem: TableInfo = TableInfo("feed_item", _columnsFeedItem, _foreignKeysFeedItem, _indicesFeedItem)
        val _existingFeedItem: TableInfo = TableInfo.read(db, "feed_item")
        if (!_infoFeedItem.equals(_existingFeedItem)) {
          return RoomOpenHelper.ValidationResult(false, """
              |feed_item(com.welvono.modules.feed.core.data.db.data.FeedItemData).
              | Expected:
              |""".trimMargin() + _infoFeedItem + """
              |
              | Found:
              |""".trimMargin() + _existingFeedItem)
        }
        // feed_item_element has nine columns; only childLinkedAt and batchId are nullable.
        val _columnsFeedItemElement: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        _columnsFeedItemElement.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
        _columnsFeedItemElement.put("contentId", TableInfo.Column("contentId", "INTEGER", true, 0, null, 1))
        _columnsFeedItemElement.put("internalParentId", TableInfo.Column("internalParentId", "INTEGER", true, 0, null, 1))
        _columnsFeedItemElement.put("parentContentId", TableInfo.Column("parentContentId", "INTEGER", true, 0, null, 1))
        _columnsFeedItemElement.put("childLinkedAt", TableInfo.Column("childLinkedAt", "TEXT", false, 0, null, 1))
        _columnsFeedItemElement.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        _columnsFeedItemElement.put("currentOffset", TableInfo.Column("currentOffset", "INTEGER", true, 0, null, 1))
        _columnsFeedItemElement.put("batchId", TableInfo.Column("batchId", "TEXT", false, 0, null, 1))
        _columnsFeedItemElement.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysFeedItemElement: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysFeedItemElement.add(TableInfo.ForeignKey("content_chips_data",
                "NO ACTION",
                "NO ACTION",
                Arrays.asList("contentId"),
                Arrays.asList("id")))
        val _indicesFeedItemElement: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesFeedItemElement.add(TableInfo.Index("index_feed_item_element_contentId", false, Arrays.asList("contentId"), Arrays.asList("ASC")))
        val _infoFeedItemElement: TableInfo = TableInfo("feed_item_element", _columnsFeedItemElement, _foreignKeysFeedItemElement, _indicesFeedItemElement)
        val _existingFeedItemElement: TableInfo = TableInfo.read(db, "feed_item_element")
        if (!_infoFeedItemElement.equals(_existingFeedItemElement)) {
          return RoomOpenHelper.ValidationResult(false, """
              |feed_item_element(com.welvono.modules.feed.core.data.db.data.FeedItemElementData).
              | Expected:
              |""".trimMargin() + _infoFeedItemElement + """
              |
              | Found:
              |""".trimMargin() + _existingFeedItemElement)
        }
        val _columnsUgcRepliesCountData: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        // id is the primary key but its NOT NULL flag is false, because the CREATE statement
        // declares it as plain INTEGER; setting true here without changing the table would fail
        // validation.
        _columnsUgcRepliesCountData.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsUgcRepliesCountData.put("total", TableInfo.Column("total", "INTEGER", false, 0, null, 1))
        _columnsUgcRepliesCountData.put("totalNew", TableInfo.Column("totalNew", "INTEGER", false, 0, null, 1))
        _columnsUgcRepliesCountData.put("firstNewChildId", TableInfo.Column("firstNewChildId", "INTEGER", false, 0, null, 1))
        _columnsUgcRepliesCountData.put("softSubscribed", TableInfo.Column("softSubscribed", "INTEGER", false, 0, null, 1))
        val _foreignKeysUgcRepliesCountData: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        // The local and referenced columns are both named id, so each row points at the content
        // row with the same id.
        _foreignKeysUgcRepliesCountData.add(TableInfo.ForeignKey("content_chips_data",
                "CASCADE",
                "NO ACTION",
                Arrays.asList("id"),
                Arrays.asList("id")))
        val _indicesUgcRepliesCountData: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUgcRepliesCountData: TableInfo = TableInfo("ugc_replies_count_data", _columnsUgcRepliesCountData, _foreignKeysUgcRepliesCountData, _indicesUgcRepliesCountData)
        val _existingUgcRepliesCountData: TableInfo = TableInfo.read(db, "ugc_replies_count_data")
        if (!_infoUgcRepliesCountData.equals(_existingUgcRepliesCountData)) {
          return RoomOpenHelper.ValidationResult(false, """
              |ugc_replies_count_data(com.welvono.modules.feed.core.data.db.data.ContentRepliesData).
              | Expected:
              |""".trimMargin() + _infoUgcRepliesCountData + """
              |
              | Found:
              |""".trimMargin() + _existingUgcRepliesCountData)
        }
        // In theme, contentId and id are NOT NULL, while name and feedId are nullable.
        val _columnsTheme: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsTheme.put("contentId", TableInfo.Column("contentId", "INTEGER", true, 0, null, 1))
        _columnsTheme.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsTheme.put("feedId", TableInfo.Column("feedId", "TEXT", false, 0, null, 1))
        _columnsTheme.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysTheme: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysTheme.add(TableInfo.ForeignKey("content_chips_data",
                "CASCADE",
                "NO ACTION",
                Arrays.asList("contentId"),
                Arrays.asList("id")))
        val _indicesTheme: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesTheme.add(TableInfo.Index("index_theme_contentId", false, Arrays.asList("contentId"), Arrays.asList("ASC")))
        val _infoTheme: TableInfo = TableInfo("theme", _columnsTheme, _foreignKeysTheme, _indicesTheme)
        val _existingTheme: TableInfo = TableInfo.read(db, "theme")
        if (!_infoTheme.equals(_existingTheme)) {
          return RoomOpenHelper.ValidationResult(false, """
              |theme(com.welvono.modules.feed.core.data.db.data.query.ThemeData).
              | Expected:
              |""".trimMargin() + _infoTheme + """
              |
              | Found:
              |""".trimMargin() + _existingTheme)
        }
        // Views are checked by name and stored SQL text rather than by columns, so this string
        // must match the CREATE VIEW in createAllTables exactly.
        val _infoDynamicParentContentData: ViewInfo = ViewInfo("DynamicParentContentData", "CREATE VIEW `DynamicParentContentData` AS SELECT contentChildCount, isBookmarked\n        FROM content_chips_data\n        WHERE contentParentId IS NULL")
        // Reads the view's stored SQL from the file; a missing view yields no SQL, and the
        // comparison below fails.
        val _existingDynamicParentContentData: ViewInfo = ViewInfo.read(db, "DynamicParentContentData")
        if (!_infoDynamicParentContentData.equals(_existingDynamicParentContentData)) {
          return RoomOpenHelper.ValidationResult(false, """
              |DynamicParentContentData(com.welvono.modules.feed.core.data.db.data.view.DynamicParentContentData).
              | Expected:
              |""".trimMargin() + _infoDynamicParentContentData + """
              |
              | Found:
              |""".trimMargin() + _existingDynamicParentContentData)
        }
        // Reached only after every table and the view matched their expected descriptions.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "c54e7740b62153444d84dbe7fb858286", "5ceb97984e6e8e931e07143d38f76408")
      // Combines the builder's context and database name with the RoomOpenHelper callback, and the
      // builder's helper factory then creates the actual helper, so the underlying SQLite
      // implementation depends on that factory.
      val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
      return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * Each accessor returns the same lazily created instance on every call, constructing it with
     * this database on the first call.
     */
    override fun ribbonDao(): RibbonDao = _ribbonDao.value

    /**
     * The implementation class behind an accessor is fixed only by the field it reads, here
     * ContentChipsDaoImpl for postDao, so trace an accessor through its field rather than by name.
     */
    override fun postDao(): ContentDao = _contentChipzDao.value

    override fun commentDao(): RangeLoader = _rangeLoader.value

    override fun searchDao(): SearchDao = _searchDao.value

    override fun contentLikesDao(): ContinuationBase = _contentLikesDao.value

    override fun reactionDao(): ReactionDao = _reactionDao.value

    override fun interestDao(): InterestDao = _interestDao.value

    override fun userDao(): UserDao = _userDao.value

    override fun notificationDao(): NotificationDao = _notificationDao.value

    override fun badgeDao(): BadgeDao = _badgeDao.value

    override fun tagDao(): AbstractChatDao = _chatDao.value

    override fun complaintDao(): BaseListener = _complaintDao.value

    override fun topicDao(): AbstractRoomTask = _topicDao.value

    override fun threadDao(): BaseSessionHolder = _threadDao.value

    override fun feedEventDao(): FeedEventDao = _feedEventDao.value

    /**
     * No automatic migrations exist, so upgrades from versions below 18 rely on migrations
     * supplied to the builder or on destructive fallback.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

    /**
     * No AutoMigrationSpec classes are required, consistent with the empty migration list above.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()

    /**
     * Tells Room which type converter classes each DAO needs supplied through the builder; every
     * DAO interface maps to an empty list, so none are required.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
      val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
      _typeConvertersMap.put(RibbonDao::class.java, Collections.emptyList())
      _typeConvertersMap.put(ContentDao::class.java, Collections.emptyList())
      _typeConvertersMap.put(RangeLoader::class.java, Collections.emptyList())
      _typeConvertersMap.put(SearchDao::class.java, Collections.emptyList())
      _typeConvertersMap.put(ContinuationBase::class.java, Collections.emptyList())
      _typeConvertersMap.put(ReactionDao::class.java, Collections.emptyList())
      _typeConvertersMap.put(InterestDao::class.java, Collections.emptyList())
      _typeConvertersMap.put(UserDao::class.java, Collections.emptyList())
      _typeConvertersMap.put(NotificationDao::class.java, Collections.emptyList())
      _typeConvertersMap.put(BadgeDao::class.java, Collections.emptyList())
      _typeConvertersMap.put(AbstractChatDao::class.java, Collections.emptyList())
      _typeConvertersMap.put(BaseListener::class.java, Collections.emptyList())
      _typeConvertersMap.put(AbstractRoomTask::class.java, Collections.emptyList())
      _typeConvertersMap.put(BaseSessionHolder::class.java, Collections.emptyList())
      _typeConvertersMap.put(FeedEventDao::class.java, Collections.emptyList())
      // The map has one entry per DAO interface, fifteen in all, matching the fifteen accessors
      // above.
      return _typeConvertersMap
    }
}
