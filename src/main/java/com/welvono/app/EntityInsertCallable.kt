/*
 * When called, inserts a list of feed items through the DAO inside one transaction, so the rows
 * are either committed together or rolled back together.
 */
package com.welvono.app

import com.welvono.chipz.FeedItemDaoImpl
import java.util.concurrent.Callable
import kotlin.Unit

class EntityInsertCallable(private val database: FeedItemDaoImpl, private val entities: List<*>) : Callable<Unit> {

    override fun call() {
        database.database.beginTransaction()
        try {
            @Suppress("UNCHECKED_CAST")
            database.insertDao.insert(entities as List<FeedItemData>)
            database.database.setTransactionSuccessful()
        } finally {
            // endTransaction runs even if insert throws, and without the successful mark the
            // transaction is rolled back.
            database.database.endTransaction()
        }
    }
}
