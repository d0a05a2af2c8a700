/*
 * Room deletion adapter for event_params. Each entity's id fills the DELETE statement's single
 * placeholder, so a row is matched by its primary key alone.
 */
package com.welvono.app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.analytics.db.AnalyticsDatabase;

/** Deletes one row of the event_params table by its id. */
public final class EventParamsDeleteAdapter extends EntityDeletionOrUpdateAdapter<EventEntry> {

    public EventParamsDeleteAdapter(AnalyticsDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `event_params` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, EventEntry entity) {
        // Only the id is bound; eventId, key and value play no part in the match.
        statement.bindLong(1, entity.id);
    }
}
