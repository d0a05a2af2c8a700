/*
 * Wraps one UserShortData2 insert as a Callable. It opens a transaction on the dao's database,
 * inserts through the dao's insertion adapter, and returns the row id.
 */
package com.welvono.app;

import java.util.concurrent.Callable;

/**
 * Inserts or replaces one user in a transaction and returns its row id.
 */
public final class UserShortDataInsertTransaction implements Callable<Long> {
    public final UserShortDataDao dao;
    public final UserShortData2 user;

    public UserShortDataInsertTransaction(UserShortDataDao dao, UserShortData2 user) {
        this.dao = dao;
        this.user = user;
    }

    @Override
    public final Long call() {
        dao.database.beginTransaction();
        try {
            long id = dao.insertionAdapter.insertAndReturnId(user);
            // This mark is skipped when the insert throws, so endTransaction in the finally block
            // rolls the row back.
            dao.database.setTransactionSuccessful();
            return id;
        } finally {
            dao.database.endTransaction();
        }
    }
}
