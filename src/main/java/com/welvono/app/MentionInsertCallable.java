/*
 * Runs one insert through the dao's insertion adapter inside a transaction on the dao's database.
 */
package com.welvono.app;

import java.util.concurrent.Callable;

/**
 * Inserts one mention in a transaction and returns its row id.
 */
public final class MentionInsertCallable implements Callable<Long> {
    public final MentionDao dao;
    public final MentionData mention;

    public MentionInsertCallable(MentionDao dao, MentionData mention) {
        this.dao = dao;
        this.mention = mention;
    }

    @Override
    public final Long call() {
        dao.__db.beginTransaction();
        try {
            long id = dao.__insertionAdapterOfMentionData.insertAndReturnId(mention);
            dao.__db.setTransactionSuccessful();
            return id;
        } finally {
            // Because this is in finally, the transaction is closed even when the insert throws;
            // setTransactionSuccessful is then never reached, so the insert is rolled back.
            dao.__db.endTransaction();
        }
    }
}
