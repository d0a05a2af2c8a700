/*
 * Deletes the stored analytics events and their labels that match the given ids.
 */
package com.welvono.app

import com.welvono.modules.analytics.db.EventLocalDataSource

internal suspend fun EventLocalDataSource.removeEvents(
    ids: List<String>,
) {
    database.run {
        eventDao().deleteEvents(ids)
        labelDao().deleteLabels(ids)
    }
}
