package com.welvono.app

/** The discover sections the search screen shows while no search runs. */
interface SearchRepository {
    suspend fun getDiscover(): List<Section>
}
