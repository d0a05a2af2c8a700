package com.welvono.app

/**
 * Hands the whole task list and this data layer to Runner.runAll.
 */
suspend fun DataAccessLayer.runMigrations(migrationTasks: List<DataMigrationTask<Any?>>) {
    Runner.runAll(migrationTasks, this)
}
