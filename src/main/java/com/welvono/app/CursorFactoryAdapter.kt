/*
 * SQLiteDatabase cursor factory backed by target: a nonzero kind calls target as a four-argument
 * function, and kind 0 binds target's arguments into the query before wrapping it in an
 * SQLiteCursor.
 */
package com.welvono.app

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class CursorFactoryAdapter(
    val target: Any,
    val kind: Int,
) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        database: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?,
    ): Cursor {
        // The function's result is cast to Cursor, so any other type throws ClassCastException.
        if (kind != 0) {
            @Suppress("UNCHECKED_CAST")
            val factory = target as (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> Any?
            return factory(database, masterQuery, editTable, query) as Cursor
        }
        (target as BindableQuery).bindTo(SQLiteStatementBinder(query!!))
        return SQLiteCursor(masterQuery, editTable, query)
    }
}
