package com.welvono.app

/**
 * Builds the search query's hash-prefix store (DependencyProvider2 8 hands it on as the search
 * query handler). The graph takes the one INSTANCE.
 */
class SearchQueryStateFactory : Provider2<HashPrefixStripper> {

    override fun get(): HashPrefixStripper = HashPrefixStripper()

    object InstanceHolder {
        @JvmField
        val INSTANCE = SearchQueryStateFactory()
    }
}
