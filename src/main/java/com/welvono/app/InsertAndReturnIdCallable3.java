/*
 * Callable that inserts one reaction through the holder's insertion adapter inside a database
 * transaction and returns the new row id.
 */
package com.welvono.app;

import java.util.concurrent.Callable;

/**
 * Insert and return row id.
 */
public final class InsertAndReturnIdCallable3 implements Callable {
    public final ReactionRepositoryImpl holder;
    public final ReactionData entity;

    public InsertAndReturnIdCallable3(ReactionRepositoryImpl holder, ReactionData entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public Object call() {
        holder.db.beginTransaction();
        try {
            long _result = holder.insertionAdapter.insertAndReturnId(entity);
            // Marking success before endTransaction commits the insert; if the insert throws, the
            // finally block ends the transaction without that mark and it rolls back.
            holder.db.setTransactionSuccessful();
            return _result;
        } finally {
            holder.db.endTransaction();
        }
    }
}
