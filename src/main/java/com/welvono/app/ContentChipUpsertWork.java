/*
 * A Callable for Room that inserts one content row inside the DAO's transaction and returns the
 * row id.
 */
package com.welvono.app;

import java.util.concurrent.Callable;

/**
 * Inserts or replaces one content row in a transaction and returns its row id.
 */
public final class ContentChipUpsertWork implements Callable<Long> {
    public final ContentChipsDaoImpl dao;
    public final ContentChipzData content;

    public ContentChipUpsertWork(ContentChipsDaoImpl dao, ContentChipzData content) {
        this.dao = dao;
        this.content = content;
    }

    @Override
    public final Long call() {
        dao.__db.beginTransaction();
        try {
            // The adapter's INSERT OR REPLACE overwrites a row with the same id. If this line
            // throws, finally ends the transaction unmarked, so Room rolls it back.
            long id = dao.__insertAdapterOfContentChipzData.insertAndReturnId(content);
            dao.__db.setTransactionSuccessful();
            return id;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
