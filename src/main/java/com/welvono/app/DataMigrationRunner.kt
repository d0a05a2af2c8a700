/*
 * Hands the migration list and the receiving action to SuspendActions.runAll.
 */
package com.welvono.app

import androidx.datastore.core.DataMigration

suspend fun SuspendAction<DataMigration<Any?>>.runMigrations(migrationTasks: List<DataMigration<Any?>>) {
    SuspendActions.runAll(migrationTasks, this)
}
