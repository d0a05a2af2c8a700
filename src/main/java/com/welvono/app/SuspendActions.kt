package com.welvono.app

class SuspendActions<T> {
    companion object {
        /**
         * Cleanups registered by action run only after execute returns normally.
         */
        suspend fun <T> runAll(context: List<T>, action: SuspendAction<T>) {
            // Create list
            val cleanUp = mutableListOf<suspend () -> Unit>()

            // Fill list
            action.execute(
                MigrationRunner(
                    context as List<androidx.datastore.core.DataMigration<Any?>>,
                    cleanUp
                )
            )

            // Execute cleanUp
            // Collect exceptions separately.
            var result: Throwable? = null
            // Every cleanup runs even if an earlier one throws; the first failure is rethrown,
            // later ones suppressed on it.
            cleanUp.forEach { runnable ->
                try {
                    runnable.invoke()
                } catch (t: Throwable) {
                    result?.addSuppressed(t) ?: run {
                        result = t
                    }
                }
            }
            // If there were exceptions in cleanup - throw the first exception.
            // All other exceptions, if any, will be attached as suppressed.
            result?.let { t -> throw t }
        }
    }
}
