/*
 * Adapts an Android SQLiteStatement to the app's SqliteStatement interface. Binding is inherited
 * from the base binder, and both execute calls go straight to the statement.
 */
package com.welvono.app

import android.database.sqlite.SQLiteStatement

class SqliteStatementWrapper(
    private val statement: SQLiteStatement
) : SQLiteStatementBinder(statement), SqliteStatement {
    override fun executeInsert() =
        statement.executeInsert()

    override fun executeUpdateDelete() =
        statement.executeUpdateDelete()

}
