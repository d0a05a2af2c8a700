/*
 * Room insertion adapter for event_params. Each entry's three strings and its id are bound to the
 * four placeholders in column order. With INSERT OR ABORT, an insert that breaks a table
 * constraint fails instead of replacing a row.
 */
package com.welvono.app;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.analytics.db.AnalyticsDatabase;

/** Inserts rows of the event_params table; id 0 lets SQLite assign the next one. */
public final class EventParamsInsertionAdapter extends EntityInsertionAdapter<EventEntry> {

    public EventParamsInsertionAdapter(AnalyticsDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `event_params` (`eventId`,`key`,`value`,`id`) VALUES (?,?,?,nullif(?, 0))";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, EventEntry entity) {
        statement.bindString(1, entity.eventId);
        statement.bindString(2, entity.key);
        statement.bindString(3, entity.value);
        // The id goes to the fourth placeholder, last, as in the query's column list.
        statement.bindLong(4, entity.id);
    }
}
