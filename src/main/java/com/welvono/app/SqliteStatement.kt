package com.welvono.app

/** A bindable statement that SqliteStatementWrapper executes on its SQLiteStatement. */
interface SqliteStatement : StatementBinder {
    fun executeInsert(): Long
    fun executeUpdateDelete(): Int
}
