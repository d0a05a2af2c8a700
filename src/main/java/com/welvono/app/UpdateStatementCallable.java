/*
 * Callable that runs the DAO's shared update statement with one string argument inside a database
 * transaction and returns Unit.
 */
package com.welvono.app;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import java.util.concurrent.Callable;

public final class UpdateStatementCallable implements Callable {

    public final String argument;

    public final FeedItemElementDaoImpl impl;

    public UpdateStatementCallable(FeedItemElementDaoImpl feedItemElementDaoImpl, String str) {
        this.impl = feedItemElementDaoImpl;
        this.argument = str;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement statement = this.impl.updateAdapter.acquire();
        String str = this.argument;
        // A null argument binds SQL NULL to the only placeholder.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // The transaction is marked successful only after the update has run; if the update
        // throws, endTransaction ends it without committing.
        this.impl.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.impl.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Both steps run in finally, so the transaction is always closed and the statement is
            // returned to the adapter, even when the update fails.
            this.impl.__db.endTransaction();
            this.impl.updateAdapter.release(statement);
        }
    }
}
