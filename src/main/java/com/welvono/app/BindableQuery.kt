package com.welvono.app

/** A query that binds its arguments to the statement CursorFactoryAdapter hands it. */
interface BindableQuery {
    fun bindTo(binder: StatementBinder)
}
