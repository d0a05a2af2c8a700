package com.welvono.platform.services.apis

import com.welvono.platform.services.models.InterestDto
import com.welvono.platform.services.models.UserOnboardingDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Interests of the user. */
class Interests(client: OkHttpClient) : ApiClient(client) {
    /** Every interest offered at onboarding. */
    suspend fun getInterests(): List<InterestDto> = request("GET", "interests")

    /** Stores the interests the signed-in user picked. */
    suspend fun saveUserInterests(userOnboardingDto: UserOnboardingDto): Unit =
        request("PUT", "interests/me", body = userOnboardingDto)
}
