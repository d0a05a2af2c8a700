/*
 * A Room insertion adapter that writes thread-to-allowed-user links into thread_allowed_users,
 * binding the two ids of each cross-reference row.
 */
package com.welvono.app;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class ThreadAllowedUserInsertAdapter extends EntityInsertionAdapter<ThreadAllowedUserCrossRef> {
    public ThreadAllowedUserInsertAdapter(FeedDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE makes an insert that breaks a uniqueness constraint replace the existing row
        // instead of failing.
        return "INSERT OR REPLACE INTO `thread_allowed_users` (`threadId`,`userId`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ThreadAllowedUserCrossRef obj) {
        final ThreadAllowedUserCrossRef threadAllowedUserCrossRef = obj;
        // Parameter indexes are 1-based: index 1 is threadId and index 2 is userId, matching the
        // column order in the query.
        statement.bindLong(1, threadAllowedUserCrossRef.threadId);
        statement.bindLong(2, threadAllowedUserCrossRef.userId);
    }
}
