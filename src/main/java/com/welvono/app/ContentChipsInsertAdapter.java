/*
 * Binds a ContentChipzData to Room's INSERT OR REPLACE for content_chips_data, so a row with the
 * same id is overwritten whole. bind fills the 25 placeholders in the column order of createQuery.
 * Nullable values go through helpers that bind NULL, booleans become 1 or 0, dates pass through
 * DateTimeConverter, and themes are stored as Gson JSON.
 */
package com.welvono.app;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.platform.services.tools.infrastructure.Serializer;

public final class ContentChipsInsertAdapter extends EntityInsertionAdapter<ContentChipzData> {
    public final ContentChipsDaoImpl dao;

    public ContentChipsInsertAdapter(ContentChipsDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // The column list and the bind indexes must stay in step. Adding a column means a new ?
        // here and a new index in bind, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `content_chips_data` (`id`,`contentType`,`title`,`description`,`viewCount`,`likeCount`,`commentCount`,`shareCount`,`createdAt`,`childLinkedAt`,`isDraft`,`isLiked`,`isPromo`,`isViewed`,`isBookmarked`,`contentParentId`,`contentChildCount`,`isPrivate`,`expiredAt`,`isForcedAdult`,`userId`,`childIndex`,`isHidden`,`themes`,`cover`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ContentChipzData entity) {
        // SQLite parameter indexes start at 1, so index 1 is the id column.
        statement.bindLong(1, entity.getId());
        bindString(statement, 2, ContentTypeConverter.fromContentType(entity.getContentType()));
        statement.bindString(3, entity.getTitle());
        bindString(statement, 4, entity.getDescription());
        statement.bindLong(5, entity.getViewCount());
        statement.bindLong(6, entity.getLikeCount());
        statement.bindLong(7, entity.getCommentCount());
        statement.bindLong(8, entity.getShareCount());
        statement.bindString(9, DateTimeConverter.fromOffsetDateTime(entity.getCreatedAt()));
        bindString(statement, 10, DateTimeConverter.fromOffsetDateTime(entity.getChildLinkedAt()));
        // Booleans are stored as integers. For example, isDraft true binds 1L and false binds 0L.
        statement.bindLong(11, entity.isDraft() ? 1L : 0L);
        statement.bindLong(12, entity.isLiked() ? 1L : 0L);
        statement.bindLong(13, entity.isPromo() ? 1L : 0L);
        statement.bindLong(14, entity.isViewed() ? 1L : 0L);
        statement.bindLong(15, entity.isBookmarked() ? 1L : 0L);
        bindLong(statement, 16, entity.getContentParentId());
        statement.bindLong(17, entity.getContentChildCount());
        statement.bindLong(18, entity.isPrivate() ? 1L : 0L);
        statement.bindString(19, DateTimeConverter.fromOffsetDateTime(entity.getExpiredAt()));
        statement.bindLong(20, entity.isForcedAdult() ? 1L : 0L);
        bindLong(statement, 21, entity.getUserId());
        // childIndex is widened to a Long, and a null stays NULL.
        bindLong(statement, 22, entity.getChildIndex() == null ? null : entity.getChildIndex().longValue());
        statement.bindLong(23, entity.isHidden() ? 1L : 0L);
        // The theme is stored as Gson JSON text, or as NULL when absent. Reading it back needs the
        // same Gson shape.
        bindString(statement, 24, entity.getTheme() == null ? null : Serializer.getGson().toJson(entity.getTheme()));
        bindString(statement, 25, entity.getCover());
    }

    /**
     * Binds NULL for a null value, since the statement's bindLong takes only a primitive long.
     */
    private static void bindLong(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    /**
     * Binds NULL for a null string and the text otherwise, matching bindLong above.
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
