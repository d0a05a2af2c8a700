/*
 * Cancels one piece of WorkManager work by its id inside a storage transaction, then asks the
 * configured schedulers to schedule again from the same database.
 */
package com.welvono.app;

import androidx.work.impl.WorkDatabase;
import java.util.UUID;

public final class CancelWorkRunnable extends BaseTask {
    public final WorkDatabase database;
    public final UUID workId;

    @Override
    public final void runInternal() {
        WorkStorage storage = this.database.storage;
        storage.beginTransaction();

        try {
            BaseTask.cancelWork(this.database, this.workId.toString());
            storage.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when cancelWork throws; the transaction is marked
            // successful only after cancelWork returns.
            storage.endTransaction();
        }

        WorkDatabase database = this.database;
        // Reached only when cancellation did not throw, and only after the transaction has ended.
        SchedulerHelper.schedule(database.configuration, database.storage, database.schedulers);
    }

    public CancelWorkRunnable(WorkDatabase database, UUID workId) {
        super();
        this.database = database;
        this.workId = workId;
    }
}
