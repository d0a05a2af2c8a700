package com.welvono.app

import java.io.Closeable

/**
 * The binding calls that SQLiteStatementBinder forwards to an SQLiteProgram; bindDouble takes the
 * value first.
 */
interface StatementBinder : Closeable {
    fun bindString(index: Int, value: String)
    fun bindDouble(value: Double, index: Int)
    fun bindLong(index: Int, value: Long)
    fun bindBlob(index: Int, data: ByteArray)
    fun bindNull(index: Int)
}
