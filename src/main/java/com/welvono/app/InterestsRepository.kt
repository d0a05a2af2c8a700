/*
 * Interest store: fetchInterests fills it from the API, saveInterest replaces or adds one entity
 * by id, and updateInterests sends selected ids, then emits on stateFlow.
 */
package com.welvono.app

import kotlinx.coroutines.flow.SharedFlow

/**
 * Store of interest entities.
 */
interface InterestsRepository {
    fun saveInterest(interestEntity: InterestEntity)

    suspend fun updateInterests()

    suspend fun fetchInterests(): List<InterestEntity>

    fun getSelectedInterests(): List<InterestEntity>

    fun getAllInterests(): List<InterestEntity>

    val stateFlow: SharedFlow<kotlin.Unit>

    suspend fun removeInterests()
}
