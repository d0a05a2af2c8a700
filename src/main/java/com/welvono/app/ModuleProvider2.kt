/*
 * Resolves a binding by its numeric id. Only id 0 is bound; it produces the feed Room database,
 * using a context taken from the context provider.
 */
package com.welvono.app

import android.content.Context
import androidx.room.Room
import com.welvono.modules.feed.core.data.db.FeedDatabase
import com.welvono.platform.services.apis.Users

class ModuleProvider2(
    val module: Any,
    val contextProvider: DependencyProvider<*>,
    val providerId: Int,
) : Provider2<Any?> {

    /**
     * Any other providerId throws IllegalStateException, so this must be created with id 0.
     */
    override fun get(): Any? = when (providerId) {
        0 -> provideFeedDatabase(
            module = module as FeedDatabaseModule,
            context = contextProvider.get() as Context,
        )
        else -> throw IllegalStateException("ModuleProvider2: binding $providerId is not joined")
    }

    companion object {
        fun provideFeedDatabase(
            module: FeedDatabaseModule,
            context: Context,
        ): FeedDatabase {
            // Lazily creates the shared database instance with double-checked locking
            return FeedDatabase.instance ?: synchronized(FeedDatabase::class.java) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases. Destructive migration means a schema version change
                // without a migration drops and recreates the tables.
                FeedDatabase.instance ?: Room.databaseBuilder(context, FeedDatabase::class.java, "esn_new_feed_db")
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { FeedDatabase.instance = it }
            }
        }
    }
}
