/*
 * Reads which table ids the modification log marks as invalidated, runs the tracker's statement,
 * and passes the id set to every registered observer. run holds the database close lock and does
 * the read and the statement in one non-exclusive transaction. Observers are called after that
 * lock is released, under the observers map's own lock.
 */
package com.welvono.app

import android.database.sqlite.SQLiteException

internal class TableInvalidationRunnable(val tracker: ObserverMap) : Runnable {

    fun readInvalidatedTableIds(): Set<Int> {
        val tableIds = buildSet {
            tracker.roomDatabase.query(SimpleSqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"))
                .use { cursor ->
                    while (cursor.moveToNext()) {
                        // Column 0 of each row is taken as the table id.
                        add(cursor.getInt(0))
                    }
                }
        }
        // The tracker's statement runs only when at least one id was read.
        if (tableIds.isNotEmpty()) {
            checkNotNull(tracker.statement)
            val statement = requireNotNull(tracker.statement)
            statement.executeUpdateDelete()
        }
        return tableIds
    }

    override fun run() {
        val closeLock = tracker.roomDatabase.closeLock
        closeLock.lock()
        val invalidatedIds: Set<Int> = try {
            // compareAndSet clears the pending flag, so one request gives at most one pass; this
            // return still releases the close lock in finally.
            if (!tracker.ensureInitialized() ||
                !tracker.refreshPending.compareAndSet(true, false) ||
                tracker.roomDatabase.inTransaction()
            ) {
                return
            }
            val writableDatabase = tracker.roomDatabase.openHelper.writableDatabase
            writableDatabase.beginTransactionNonExclusive()
            try {
                val tableIds = readInvalidatedTableIds()
                writableDatabase.setTransactionSuccessful()
                tableIds
            } finally {
                writableDatabase.endTransaction()
            }
        } catch (ise: IllegalStateException) {
            emptySet()
        } catch (sql: SQLiteException) {
            emptySet()
        } finally {
            closeLock.unlock()
        }
        if (invalidatedIds.isNotEmpty()) {
            synchronized(tracker.observers) {
                for (entry in tracker.observers) {
                    entry.value.onInvalidated(invalidatedIds)
                }
            }
        }
    }

}
