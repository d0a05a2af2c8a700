/*
 * Runs one reaction insert as a Callable, so it can go wherever a Callable is accepted, with the
 * begin, success mark and end of the transaction kept together around it.
 */
package com.welvono.app;

import java.util.concurrent.Callable;

/**
 * Inserts one reaction in a transaction and returns its row id.
 */
public final class SaveReactionCallable implements Callable<Long> {
    public final ReactionRepositoryImpl dao;
    public final ReactionData reaction;

    public SaveReactionCallable(ReactionRepositoryImpl dao, ReactionData reaction) {
        this.dao = dao;
        this.reaction = reaction;
    }

    @Override
    public final Long call() {
        dao.db.beginTransaction();
        try {
            long id = dao.insertionAdapter.insertAndReturnId(reaction);
            dao.db.setTransactionSuccessful();
            return id;
        } finally {
            dao.db.endTransaction();
        }
    }
}
