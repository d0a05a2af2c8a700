/*
 * Runs a value through each DataStore migration in list order, with each result feeding the next.
 * It queues a clean-up action for every migration that applied, so the caller can run them later.
 */
package com.welvono.app

import androidx.datastore.core.DataMigration

class MigrationRunner(
    private val migrations: List<DataMigration<Any?>>,
    private val cleanUps: MutableList<suspend () -> Unit>
) : suspend (Any?) -> Any? {
    override suspend fun invoke(initial: Any?): Any? {
        var source = initial

        for (migration in migrations) {
            val ready = migration.shouldMigrate(source)
            if (ready) {
                // The clean-up is queued before migrate runs, so it stays queued even if migrate
                // throws.
                cleanUps += CleanUp(migration)
                source = migration.migrate(source)
            }
        }

        return source
    }

    private class CleanUp(private val migration: DataMigration<Any?>) : suspend () -> Unit {
        override suspend fun invoke() {
            migration.cleanUp()
        }
    }
}
