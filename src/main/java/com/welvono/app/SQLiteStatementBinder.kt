/*
 * Adapts SQLiteProgram to StatementBinder by forwarding each bind and close call to the delegate.
 * SQLite bind indices start at 1.
 */
package com.welvono.app

import android.database.sqlite.SQLiteProgram

/**
 * SQLite 语句绑定器
 * 包装 SQLiteProgram 的绑定功能
 *
 * @param delegate 底层 SQLiteProgram
 */
open class SQLiteStatementBinder(val delegate: SQLiteProgram) : StatementBinder {
    override fun bindString(index: Int, value: String) = delegate.bindString(index, value)
    /**
     * The interface takes the value before the index, so the arguments are swapped back into
     * SQLiteProgram's index-first order.
     */
    override fun bindDouble(value: Double, index: Int) = delegate.bindDouble(index, value)
    override fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)
    override fun bindBlob(index: Int, data: ByteArray) = delegate.bindBlob(index, data)
    override fun close() = delegate.close()
    override fun bindNull(index: Int) = delegate.bindNull(index)
}
