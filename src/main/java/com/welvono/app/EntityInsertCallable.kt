package com.welvono.app

import java.util.concurrent.Callable

/**
 * Inserts all entities in one transaction, so either every entity is written or none is.
 */
class EntityInsertCallable(private val database: ChipzDatabase, private val entities: ArrayList<Any>) : Callable<Unit> {

    override fun call() {
        database.database.beginTransaction()
        try {
            database.updateDao.insert(entities)
            // Reached only if insert did not throw; without this mark, endTransaction rolls the
            // insert back.
            database.database.setTransactionSuccessful()
        } finally {
            // In finally so the transaction is closed even when insert throws.
            database.database.endTransaction()
        }
    }
}
