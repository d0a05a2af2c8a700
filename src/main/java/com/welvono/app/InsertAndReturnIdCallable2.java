/*
 * Inserts one entity inside a database transaction and returns the new row id, boxed as a Long,
 * when run as a Callable.
 */
package com.welvono.app;

import java.util.concurrent.Callable;

public final class InsertAndReturnIdCallable2 implements Callable {
    public final EntityDaoImpl owner;
    public final StoredEntity entity;

    public InsertAndReturnIdCallable2(EntityDaoImpl owner, StoredEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        this.owner.database.beginTransaction();

        Object result;
        try {
            long id = this.owner.insertionAdapter.insertAndReturnId(this.entity);
            // Reached only when the insert returns normally, so an exception leaves the
            // transaction unmarked.
            this.owner.database.setTransactionSuccessful();
            result = id;
        } finally {
            // Runs even when the insert throws, so the transaction is always ended.
            this.owner.database.endTransaction();
        }

        return result;
    }
}
