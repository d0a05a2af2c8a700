package com.welvono.app;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class ThreadAllowedUserInsertAdapter extends InsertionAdapter {
    public ThreadAllowedUserInsertAdapter(FeedDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        // A conflicting row is replaced, so inserting a duplicate does not fail.
        return "INSERT OR REPLACE INTO `thread_allowed_users` (`threadId`,`userId`) VALUES (?,?)";
    }

    @Override
    public final void bind(SqliteStatement statement, Object obj) {
        final ThreadAllowedUserCrossRef threadAllowedUserCrossRef = (ThreadAllowedUserCrossRef) obj;
        // Indexes are 1-based and follow the column order threadId, userId.
        statement.bindValue(1, threadAllowedUserCrossRef.threadId);
        statement.bindValue(2, threadAllowedUserCrossRef.userId);
    }
}
