package com.welvono.app

import com.welvono.platform.services.apis.Interests
import com.welvono.platform.services.models.UserOnboardingDto
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The interests offered at onboarding and the user's picks, kept while the onboarding runs and
 * sent to the Interests API on continue. stateFlow emits once the picks are stored.
 */
class InterestsRepositoryImpl(private val interestsApi: Interests) : InterestsRepository {

    private val interests = mutableListOf<InterestEntity>()

    override val stateFlow = MutableSharedFlow<kotlin.Unit>(extraBufferCapacity = 1)

    override suspend fun fetchInterests(): List<InterestEntity> {
        val fetched = interestsApi.getInterests().map { InterestEntity(it.id, it.title, false, it.imageUrl) }
        synchronized(interests) {
            interests.clear()
            interests.addAll(fetched)
        }
        return fetched
    }

    override fun saveInterest(interestEntity: InterestEntity) {
        synchronized(interests) {
            val index = interests.indexOfFirst { it.id == interestEntity.id }
            if (index >= 0) interests[index] = interestEntity else interests.add(interestEntity)
        }
    }

    /** Every interest on offer, each with its selection. */
    override fun getSelectedInterests(): List<InterestEntity> = synchronized(interests) { interests.toList() }

    /** The interests picked so far. */
    override fun getAllInterests(): List<InterestEntity> = synchronized(interests) { interests.filter { it.isSelected } }

    override suspend fun updateInterests() {
        interestsApi.saveUserInterests(UserOnboardingDto(interestIds = getAllInterests().map { it.id }))
        stateFlow.emit(kotlin.Unit)
    }

    override suspend fun removeInterests() {
        synchronized(interests) { interests.clear() }
    }
}
