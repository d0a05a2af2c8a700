package com.welvono.app

import androidx.collection.LongSparseArray
import androidx.sqlite.db.SupportSQLiteProgram

object KeyArgBinder {
    /**
     * Binds the key at position i of the map to argument argIndex and returns the next argument
     * index.
     */
    @JvmStatic
    fun bindKeyAt(keys: LongSparseArray<*>, i: Int, statement: SupportSQLiteProgram, argIndex: Int, bindIndex: Int, step: Int): Int {
        statement.bindLong(bindIndex, keys.keyAt(i))
        return argIndex + step
    }
}
