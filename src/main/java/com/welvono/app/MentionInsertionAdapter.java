/*
 * Room insert adapter for mention rows: bind fills the four placeholders of createQuery in column
 * order from a MentionData.
 */
package com.welvono.app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MentionInsertionAdapter extends EntityInsertionAdapter<MentionData> {
    public MentionInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL in id when position is 0 and stores any other position as
        // given. OR REPLACE replaces a clashing row instead of failing.
        return "INSERT OR REPLACE INTO `mention` (`contentId`,`nickname`,`userId`,`id`) VALUES (?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, MentionData entity) {
        statement.bindLong(1, entity.getContentId());
        statement.bindString(2, entity.getNickname());
        // bindLong takes a primitive long, so a null userId is bound as NULL here; unboxing it
        // would throw.
        if (entity.getUserId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, entity.getUserId());
        }
        statement.bindLong(4, entity.position);
    }
}
