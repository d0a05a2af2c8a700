/*
 * Room insertion adapter that writes one EventEntity into the event table. It binds the entity's
 * fields, in column order, to the four placeholders of a fixed INSERT statement.
 */
package com.welvono.app;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.analytics.db.AnalyticsDatabase;

import java.time.ZonedDateTime;

public final class EventInsertionAdapter extends EntityInsertionAdapter<EventEntity> {

    public final AnalyticsDaoImpl owner;

    public EventInsertionAdapter(AnalyticsDaoImpl eventDao, AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
        this.owner = eventDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, EventEntity entity) {
        // SQLite parameter indexes start at 1 and follow the column order in createQuery. When id,
        // type or name is null, SQL NULL is bound for it.
        EventEntity event = entity;
        String str = event.id;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        String str2 = event.type;
        if (str2 == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str2);
        }
        String str3 = event.name;
        if (str3 == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, str3);
        }
        ZonedDateTime value = event.eventTime;
        // A present time is stored as ZonedDateTime's text, such as 2020-01-01T10:00Z[UTC].
        String d = value != null ? value.toString() : null;
        // A missing time is stored as an empty string rather than NULL, so this adapter never
        // binds NULL to column 4.
        if (d == null) {
            d = "";
        }
        sqliteStatement.bindString(4, d);
    }

    @Override
    public final String createQuery() {
        // With OR ABORT, a constraint conflict such as a duplicate key makes the insert fail
        // rather than replace the existing row.
        return "INSERT OR ABORT INTO `event` (`id`,`type`,`name`,`eventTime`) VALUES (?,?,?,?)";
    }
}
