package com.welvono.app;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class ReactionUpdateAdapter extends BaseDatabaseDao<ReactionsData> {
    public ReactionUpdateAdapter(FeedDatabase feedDatabase) {
        super(feedDatabase);
    }

    @Override
    public final String createQuery() {
        // Matches on both key columns; OR ABORT stops on a constraint conflict.
        return "UPDATE OR ABORT `reactions` SET `reactionId` = ?,`contentId` = ?,`count` = ? WHERE `reactionId` = ? AND `contentId` = ?";
    }
}
