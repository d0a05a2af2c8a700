/*
 * Writes FeedItemElementData rows into feed_item_element for Room. createQuery gives the upsert
 * statement, and bind fills its nine parameters from one entity. The static bindElement is shared
 * with FeedItemElementUpdateAdapter, whose UPDATE lists the same columns in the same order, so
 * both statements keep positions 1 to 9 in step.
 */
package com.welvono.app;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FeedItemElementInsertionAdapter extends EntityInsertionAdapter<FeedItemElementData> {
    public final FeedItemElementDaoImpl dao;

    public FeedItemElementInsertionAdapter(FeedItemElementDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // A row with the same id is replaced. nullif(?, 0) means an entity whose id is still 0 is
        // inserted with a NULL id rather than 0.
        return "INSERT OR REPLACE INTO `feed_item_element` (`source`,`contentId`,`internalParentId`,`parentContentId`,`childLinkedAt`,`timestamp`,`currentOffset`,`batchId`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, FeedItemElementData entity) {
        bindElement(statement, entity);
    }

    static void bindElement(SupportSQLiteStatement statement, FeedItemElementData entity) {
        statement.bindString(1, entity.getSource());
        statement.bindLong(2, entity.getContentId());
        statement.bindLong(3, entity.getInternalParentId());
        statement.bindLong(4, entity.getParentContentId());
        // childLinkedAt is stored as the converter's text. A null from the converter goes through
        // bindNull, because bindString takes no null.
        String childLinkedAt = DateTimeConverter.fromOffsetDateTime(entity.getChildLinkedAt());
        if (childLinkedAt == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, childLinkedAt);
        }
        statement.bindLong(6, entity.getTimestamp());
        statement.bindLong(7, entity.getCurrentOffset());
        if (entity.getBatchId() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getBatchId());
        }
        // Parameter 9 is the id that nullif compares with 0. For example, id 0 binds NULL and id
        // 12 binds 12.
        statement.bindLong(9, entity.id);
    }
}
