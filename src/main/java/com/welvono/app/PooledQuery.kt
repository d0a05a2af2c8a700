/*
 * Reusable SQLite query that records bound arguments in per-type arrays and replays them onto a
 * real statement, with idle instances pooled by capacity. Callers obtain one for a SQL string and
 * argument count, bind by 1-based index, pass it to bindTo, then release it into the shared
 * TreeMap pool. The pool is guarded by locking on the map itself.
 */
package com.welvono.app

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import java.util.TreeMap

class PooledQuery(@JvmField val capacity: Int) : SupportSQLiteQuery, SupportSQLiteProgram {
    @Volatile
    @JvmField
    var query: String? = null
    override var argCount = 0

    // Bind type codes: 1 null, 2 long, 3 double, 4 string, 5 blob
    @JvmField
    val bindTypes = IntArray(capacity + 1)
    @JvmField
    val longArgs = LongArray(capacity + 1)
    @JvmField
    val doubleArgs = DoubleArray(capacity + 1)
    @JvmField
    val stringArgs = arrayOfNulls<String>(capacity + 1)
    @JvmField
    val blobArgs = arrayOfNulls<ByteArray>(capacity + 1)

    override val sql: String
        get() = checkNotNull(query)

    override fun bindTo(statement: SupportSQLiteProgram) {
        for (index in 1..argCount) {
            // The type code picks the array that holds the value; codes outside 1 to 5, such as
            // the initial 0, bind nothing.
            when (bindTypes[index]) {
                1 -> statement.bindNull(index)
                2 -> statement.bindLong(index, longArgs[index])
                3 -> statement.bindDouble(index, doubleArgs[index])
                4 -> statement.bindString(index, requireNotNull(stringArgs[index]))
                5 -> statement.bindBlob(index, requireNotNull(blobArgs[index]))
            }
        }
    }

    override fun close() {
        /* no-op */
    }

    override fun clearBindings() {
        // Long and double slots keep old values, but bindTo reads only the slot that the type code
        // points at.
        bindTypes.fill(1)
        stringArgs.fill(null)
        blobArgs.fill(null)
        query = null
    }

    override fun bindBlob(index: Int, value: ByteArray) {
        bindTypes[index] = 5
        blobArgs[index] = value
    }

    override fun bindDouble(index: Int, value: Double) {
        bindTypes[index] = 3
        doubleArgs[index] = value
    }

    override fun bindLong(index: Int, value: Long) {
        bindTypes[index] = 2
        longArgs[index] = value
    }

    override fun bindNull(index: Int) {
        bindTypes[index] = 1
    }

    override fun bindString(index: Int, value: String) {
        bindTypes[index] = 4
        stringArgs[index] = value
    }

    fun release() {
        synchronized(queryPool) {
            // The pool is keyed by capacity, so releasing a second instance of the same capacity
            // replaces the first.
            queryPool[capacity] = this

            // Past 15 entries, the largest capacities are dropped until 10 remain: with 16 pooled,
            // the 6 biggest go.
            if (queryPool.size > 15) {
                var size = queryPool.size - 10
                val iterator = queryPool.descendingKeySet().iterator()
                while (size-- > 0) {
                    iterator.next()
                    iterator.remove()
                }
            }
        }
    }

    companion object {
        @JvmField
        val queryPool = TreeMap<Int, PooledQuery>()

        @JvmStatic
        fun obtain(argCount: Int, query: String): PooledQuery {
            synchronized(queryPool) {
                // Takes the smallest pooled capacity of at least argCount. With 2, 5 and 8 pooled,
                // argCount 4 takes the 5; argCount 9 finds none, and a new instance of capacity 9
                // is built outside the lock.
                val entry = queryPool.ceilingEntry(argCount)
                val pooled = if (entry != null) {
                    queryPool.remove(entry.key)
                    entry.value.apply {
                        this.query = query
                        this.argCount = argCount
                    }
                } else {
                    null
                }
                if (pooled != null) {
                    return pooled
                }
            }

            return PooledQuery(argCount).apply {
                this.query = query
                this.argCount = argCount
            }
        }
    }
}
