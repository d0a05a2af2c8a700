/*
 * Runs a Room query inside a transaction and builds at most one ContentChipzRichData from the
 * first row, with its related records attached. The cursor is walked in three steps. First the
 * keys of every row are collected into one LongSparseArray per relation. Then each map is handed
 * to a loader method on ContentChipsDaoImpl. Finally the first row is read into a ContentChipzData
 * and joined with the values the maps hold after loading. The cursor and statement are released on
 * every path, and the transaction is marked successful only once the result has been built.
 */
package com.welvono.app;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.welvono.platform.services.models.ContentType;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Meant for a single call, because call releases the statement in its finally block.
 */
public final class ContentDetailLoader implements Callable {

    /**
     * Owner of the database handle __db and of the relation loader methods used in call.
     */
    public final ContentChipsDaoImpl database;

    /**
     * Query to run; call releases it once the cursor is closed.
     */
    public final RoomSQLiteQuery statement;

    public ContentDetailLoader(ContentChipsDaoImpl database, RoomSQLiteQuery statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        // The main query and the separate loader queries all run inside this one transaction, so
        // they read the same database state.
        database.__db.beginTransaction();
        try {
            // The null argument means no cancellation signal is passed.
            Cursor _cursor = DBUtil.query(this.database.__db, statement, true, null);
            try {
                // Each column index is resolved by name once. getColumnIndexOrThrow throws if the
                // query lacks that column, so a field renamed without updating the query fails
                // here instead of reading a wrong column.
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
                int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
                int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
                int _cursorIndexOfShareCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareCount");
                int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                int _cursorIndexOfChildLinkedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "childLinkedAt");
                int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraft");
                int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
                int _cursorIndexOfIsPromo = CursorUtil.getColumnIndexOrThrow(_cursor, "isPromo");
                int _cursorIndexOfIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
                int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
                int _cursorIndexOfContentParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentParentId");
                int _cursorIndexOfContentChildCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contentChildCount");
                int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
                int _cursorIndexOfExpiredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredAt");
                int _cursorIndexOfIsForcedAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isForcedAdult");
                int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                int _cursorIndexOfChildIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "childIndex");
                int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
                int _cursorIndexOfThemes = CursorUtil.getColumnIndexOrThrow(_cursor, "themes");
                int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                // One map per relation. Parent content and user are keyed by parentId and userId;
                // the list relations and the privacy info are keyed by the row id. Values start as
                // null or as empty lists.
                LongSparseArray<ContentChipzWithAssetsAndLikesData> _collectionContent = new LongSparseArray<>();
                LongSparseArray<ArrayList<ReactionsRichData>> _collectionReactions = new LongSparseArray<>();
                LongSparseArray<ArrayList<ShortTagData>> _collectionTags = new LongSparseArray<>();
                LongSparseArray<ArrayList<AssetData>> _collectionAssets = new LongSparseArray<>();
                LongSparseArray<UserShortData2> _collectionUser = new LongSparseArray<>();
                LongSparseArray<ArrayList<MentionRichData>> _collectionMentions = new LongSparseArray<>();
                LongSparseArray<ArrayList<UserShortData2>> _collectionLikeUsers = new LongSparseArray<>();
                LongSparseArray<ThreadPrivacyInfoRichData> _collectionPrivacyInfo = new LongSparseArray<>();
                // Key pass over every row, even though only the first row becomes the result.
                while (_cursor.moveToNext()) {
                    // The parent is a single optional object, so a null placeholder is added only
                    // when the row has a parent id.
                    if (!_cursor.isNull(_cursorIndexOfContentParentId)) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfContentParentId);
                        _collectionContent.put(_tmpKey, null);
                    }
                    final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    // A list is created only for an id not seen before, so a repeated id keeps its
                    // existing list instead of replacing it.
                    if (_collectionReactions.get(_tmpKey_1, null) == null) {
                        _collectionReactions.put(_tmpKey_1, new ArrayList<ReactionsRichData>());
                    }
                    final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                    if (_collectionTags.get(_tmpKey_2, null) == null) {
                        _collectionTags.put(_tmpKey_2, new ArrayList<ShortTagData>());
                    }
                    final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                    if (_collectionAssets.get(_tmpKey_3, null) == null) {
                        _collectionAssets.put(_tmpKey_3, new ArrayList<AssetData>());
                    }
                    // The user is optional like the parent, and is keyed by user id rather than
                    // row id.
                    if (!_cursor.isNull(_cursorIndexOfUserId)) {
                        final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfUserId);
                        _collectionUser.put(_tmpKey_4, null);
                    }
                    final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                    if (_collectionMentions.get(_tmpKey_5, null) == null) {
                        _collectionMentions.put(_tmpKey_5, new ArrayList<MentionRichData>());
                    }
                    final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                    if (_collectionLikeUsers.get(_tmpKey_6, null) == null) {
                        _collectionLikeUsers.put(_tmpKey_6, new ArrayList<UserShortData2>());
                    }
                    final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
                    // Privacy info is one object per row, so null is put without the existence
                    // check the list maps use; a repeated id just writes null again.
                    _collectionPrivacyInfo.put(_tmpKey_7, null);
                }
                // Resets the cursor after the key pass; moveToFirst below positions it again for
                // reading.
                _cursor.moveToPosition(-1);
                {
                    // Each loader is given the map of keys collected above. The reads below take
                    // whatever each key holds afterwards: a key still null gives a null parent,
                    // user or privacy info, and a list that is missing falls back to an empty one.
                    database.loadContentChips(_collectionContent);
                    database.loadReactions(_collectionReactions);
                    database.loadShortTags(_collectionTags);
                    database.loadAssets(_collectionAssets);
                    database.loadUsers(_collectionUser);
                    database.loadMentions(_collectionMentions);
                    database.loadContentLikes(_collectionLikeUsers);
                    database.loadThreadPrivacyInfo(_collectionPrivacyInfo);
                }

                final ContentChipzRichData _result;
                // Only the first row becomes the result; an empty cursor gives null.
                if (_cursor.moveToFirst()) {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final ContentType _tmpContentType;
                    final String _tmp;
                    // Nullable text columns are checked with isNull first, so a SQL NULL reaches
                    // the converter as a Java null instead of going through getString.
                    if (_cursor.isNull(_cursorIndexOfContentType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfContentType);
                    }
                    // ContentTypeConverter maps the stored text back to the ContentType enum.
                    _tmpContentType = ContentTypeConverter.toContentType(_tmp);
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final int _tmpViewCount;
                    // The four counts are read with no null check, as plain ints.
                    _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                    final int _tmpLikeCount;
                    _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
                    final int _tmpCommentCount;
                    _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                    final int _tmpShareCount;
                    _tmpShareCount = _cursor.getInt(_cursorIndexOfShareCount);
                    final OffsetDateTime _tmpCreatedAt;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfCreatedAt);
                    }
                    // Timestamps are stored as text and parsed by DateTimeConverter; a null string
                    // is passed straight to it.
                    _tmpCreatedAt = DateTimeConverter.toOffsetDateTime(_tmp_1);
                    final OffsetDateTime _tmpChildLinkedAt;
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfChildLinkedAt)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfChildLinkedAt);
                    }
                    _tmpChildLinkedAt = DateTimeConverter.toOffsetDateTime(_tmp_2);
                    final boolean _tmpIsDraft;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsDraft);
                    // Flags are stored as integers: 0 reads as false and any other value, such as
                    // 1 or 2, as true.
                    _tmpIsDraft = _tmp_3 != 0;
                    final boolean _tmpIsLiked;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLiked);
                    _tmpIsLiked = _tmp_4 != 0;
                    final boolean _tmpIsPromo;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsPromo);
                    _tmpIsPromo = _tmp_5 != 0;
                    final boolean _tmpIsViewed;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfIsViewed);
                    _tmpIsViewed = _tmp_6 != 0;
                    final boolean _tmpIsBookmarked;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookmarked);
                    _tmpIsBookmarked = _tmp_7 != 0;
                    // Boxed Long, so a missing parent stays null instead of becoming 0.
                    final Long _tmpContentParentId;
                    if (_cursor.isNull(_cursorIndexOfContentParentId)) {
                        _tmpContentParentId = null;
                    } else {
                        _tmpContentParentId = _cursor.getLong(_cursorIndexOfContentParentId);
                    }
                    final int _tmpContentChildCount;
                    _tmpContentChildCount = _cursor.getInt(_cursorIndexOfContentChildCount);
                    final boolean _tmpIsPrivate;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfIsPrivate);
                    _tmpIsPrivate = _tmp_8 != 0;
                    final OffsetDateTime _tmpExpiredAt;
                    final String _tmp_9;
                    if (_cursor.isNull(_cursorIndexOfExpiredAt)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor.getString(_cursorIndexOfExpiredAt);
                    }
                    _tmpExpiredAt = DateTimeConverter.toOffsetDateTime(_tmp_9);
                    final boolean _tmpIsForcedAdult;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfIsForcedAdult);
                    _tmpIsForcedAdult = _tmp_10 != 0;
                    final Long _tmpUserId;
                    if (_cursor.isNull(_cursorIndexOfUserId)) {
                        _tmpUserId = null;
                    } else {
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                    }
                    // Boxed Integer for the same reason: a NULL childIndex stays null rather than
                    // 0.
                    final Integer _tmpChildIndex;
                    if (_cursor.isNull(_cursorIndexOfChildIndex)) {
                        _tmpChildIndex = null;
                    } else {
                        _tmpChildIndex = _cursor.getInt(_cursorIndexOfChildIndex);
                    }
                    final boolean _tmpIsHidden;
                    final int _tmp_11;
                    _tmp_11 = _cursor.getInt(_cursorIndexOfIsHidden);
                    _tmpIsHidden = _tmp_11 != 0;
                    final ChipThemes _tmpThemes;
                    final String _tmp_12;
                    if (_cursor.isNull(_cursorIndexOfThemes)) {
                        _tmp_12 = null;
                    } else {
                        _tmp_12 = _cursor.getString(_cursorIndexOfThemes);
                    }
                    // Themes are stored as one text value and parsed into ChipThemes by
                    // ChipThemesConverter.
                    _tmpThemes = ChipThemesConverter.parseConfig(_tmp_12);
                    final String _tmpCover;
                    if (_cursor.isNull(_cursorIndexOfCover)) {
                        _tmpCover = null;
                    } else {
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                    }
                    // Argument order must match the ContentChipzData constructor exactly. Many
                    // neighbours share a type, such as the four int counts and the boolean flags.
                    final ContentChipzData _item_1 = new ContentChipzData(_tmpId, _tmpContentType, _tmpTitle, _tmpDescription, _tmpViewCount, _tmpLikeCount, _tmpCommentCount, _tmpShareCount, _tmpCreatedAt, _tmpChildLinkedAt, _tmpIsDraft, _tmpIsLiked, _tmpIsPromo, _tmpIsViewed, _tmpIsBookmarked, _tmpContentParentId, _tmpContentChildCount, _tmpIsPrivate, _tmpExpiredAt, _tmpIsForcedAdult, _tmpUserId, _tmpChildIndex, _tmpIsHidden, _tmpThemes, _tmpCover);
                    // The parent is looked up only when this row has a parent id, matching the key
                    // pass; otherwise it stays null.
                    ContentChipzWithAssetsAndLikesData _tmpCollectionContent = null;
                    if (!_cursor.isNull(_cursorIndexOfContentParentId)) {
                        final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfContentParentId);
                        _tmpCollectionContent = _collectionContent.get(_tmpKey_8, null);
                    }
                    // Falls back to a new empty list when the map holds none for this id. The same
                    // applies to tags, assets, mentions and like users, so the result never holds
                    // a null list.
                    ArrayList<ReactionsRichData> _tmpCollectionReactions_1 = _collectionReactions.get(_cursor.getLong(_cursorIndexOfId), null);
                    if (_tmpCollectionReactions_1 == null) {
                        _tmpCollectionReactions_1 = new ArrayList<ReactionsRichData>();
                    }
                    ArrayList<ShortTagData> _tmpCollectionTags_1 = _collectionTags.get(_cursor.getLong(_cursorIndexOfId), null);
                    if (_tmpCollectionTags_1 == null) {
                        _tmpCollectionTags_1 = new ArrayList<ShortTagData>();
                    }
                    ArrayList<AssetData> _tmpCollectionAssets_1 = _collectionAssets.get(_cursor.getLong(_cursorIndexOfId), null);
                    if (_tmpCollectionAssets_1 == null) {
                        _tmpCollectionAssets_1 = new ArrayList<AssetData>();
                    }
                    UserShortData2 _tmpCollectionUser = null;
                    if (!_cursor.isNull(_cursorIndexOfUserId)) {
                        final long _tmpKey_9 = _cursor.getLong(_cursorIndexOfUserId);
                        _tmpCollectionUser = _collectionUser.get(_tmpKey_9, null);
                    }
                    ArrayList<MentionRichData> _tmpCollectionMentions_1 = _collectionMentions.get(_cursor.getLong(_cursorIndexOfId), null);
                    if (_tmpCollectionMentions_1 == null) {
                        _tmpCollectionMentions_1 = new ArrayList<MentionRichData>();
                    }
                    ArrayList<UserShortData2> _tmpCollectionLikeUsers = _collectionLikeUsers.get(_cursor.getLong(_cursorIndexOfId), null);
                    if (_tmpCollectionLikeUsers == null) {
                        _tmpCollectionLikeUsers = new ArrayList<UserShortData2>();
                    }
                    final ThreadPrivacyInfoRichData _item_2;
                    // Privacy info has no fallback and is null if the loader left the key unset.
                    _item_2 = _collectionPrivacyInfo.get(_cursor.getLong(_cursorIndexOfId), null);
                    // Argument order must match the ContentChipzRichData constructor: row, parent,
                    // reactions, tags, assets, user, mentions, like users, then privacy info.
                    _result = new ContentChipzRichData(_item_1, _tmpCollectionContent, _tmpCollectionReactions_1, _tmpCollectionTags_1, _tmpCollectionAssets_1, _tmpCollectionUser, _tmpCollectionMentions_1, _tmpCollectionLikeUsers, _item_2);
                } else {
                    _result = null;
                }
                // Reached only after the row is built. An exception in a converter or loader skips
                // this line, so endTransaction rolls back.
                database.__db.setTransactionSuccessful();
                return _result;
            } finally {
                // Runs whether or not reading succeeded. The statement is released here too, so
                // this loader cannot run its query a second time.
                _cursor.close();
                statement.release();
            }
        } finally {
            // Always ends the transaction; it commits only if setTransactionSuccessful was reached
            // above.
            database.__db.endTransaction();
        }
    }
}
