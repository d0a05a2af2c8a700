/*
 * Refreshes the session access token from the stored refresh token, and falls back to anonymous
 * login when no refresh token is stored or the stored user is anonymous or missing. The refresh
 * call runs on the IO dispatcher. The returned refresh token and expiry are then saved locally,
 * the access token is set on the shared session holder, and analytics is told the current user.
 * isExpiringSoon reads the same stored expiry and reports whether at most 180 seconds remain.
 */
package com.welvono.app

import com.welvono.platform.services.models.RefreshTokenDto
import com.welvono.platform.stdlib.DeviceInstanceIdRepository
import com.welvono.platform.stdlib.IO
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.withContext

class RefreshTokenUseCaseImpl(
    private val authLocalDataSource: AuthLocalDataSource,
    private val deviceInstanceIdRepository: DeviceInstanceIdRepository,
    private val sessionAccessToken: SessionAccessToken,
    private val useAnonymousLoginUseCase: AnonymousLoginUseCase,
    private val api: BasicAuthRepository,
    private val analyticsLoggers: AnalyticsTracker,
) : RefreshTokenUseCase{
    override suspend fun refreshToken() {
        val storedRefreshToken = authLocalDataSource.getToken()?.refreshToken
        if (
            authLocalDataSource.getToken() == null
            || storedRefreshToken.isNullOrEmpty()
        ) {
            useAnonymousLoginUseCase()
            return
        }
        val authEntity = authLocalDataSource.getUser()
        // A null user counts as anonymous, since only an explicit false passes.
        val isAnonymous = authEntity?.anonymous != false
        Logger2.forest.debug("isAnonymous = $isAnonymous")
        if (isAnonymous) {
            Logger2.forest.debug("useAnonymousLoginUseCase.invoke()")
            useAnonymousLoginUseCase()
            return
        }

        // A missing device id becomes an empty string and is also saved as the instance id.
        val deviceId = deviceInstanceIdRepository.getId().orEmpty()
        val refreshTokenDto = withContext(IO) {
            api.refresh(
                RefreshTokenDto(
                    deviceId = deviceId,
                    refreshToken = storedRefreshToken,
                ),
            )
        }

        // The saved tokens keep no fcm token, and a missing refresh token is stored as empty.
        authLocalDataSource.saveToken(
            AuthTokens(
                refreshToken = refreshTokenDto.refreshToken.orEmpty(),
                instanceUuid = deviceId,
                fcmToken = null,
                expiredSessionAccessToken = refreshTokenDto.expiresAt,
            ),
        )

        sessionAccessToken.token = refreshTokenDto.token.orEmpty()
        val authEntityNew = authLocalDataSource.getUser() ?: return
        analyticsLoggers.setUser(
            UserInfo(
                userId = authEntityNew.id.toString(),
                isAnonymous = authEntityNew.anonymous,
            ),
            false,
        )
    }

    override fun isExpiringSoon(): Boolean {
        val tokens = authLocalDataSource.getToken()
        val tokenDateTime = tokens?.expiredSessionAccessToken
        var secondsRemaining: Long? = null
        try {
            val now = LocalDateTime.ofInstant(Instant.now(), ZoneOffset.UTC)
            // A null expiry makes this throw, which is caught, so the method returns false.
            val expiredAt = LocalDateTime.ofInstant(tokenDateTime?.toInstant(), ZoneOffset.UTC)
            secondsRemaining = ChronoUnit.SECONDS.between(now, expiredAt)
        } catch (ex: Exception) {
            Logger2.forest.tagAll(RefreshTokenUseCaseImpl::class.java.simpleName)
            Logger2.forest.error(ex)
        }

        // Example: an expiry 100 seconds ahead gives true, and an expiry already passed gives a
        // negative count and also true.
        return secondsRemaining != null && secondsRemaining <= 180L
    }
}
