package com.welvono.app;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class MentionParameterUpdateAdapter
        extends BaseDatabaseDao<MentionParameters> {

    public MentionParameterUpdateAdapter(FeedDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Binds eight values: the seven columns, including the new id, then the old id in the
        // WHERE clause.
        return "UPDATE OR ABORT `mention_parameters` SET `mentionId` = ?,`centerX` = ?,`centerY` = ?,`width` = ?,`height` = ?,`angle` = ?,`id` = ? WHERE `id` = ?";
    }
}
