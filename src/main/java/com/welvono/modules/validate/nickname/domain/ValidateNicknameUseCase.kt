/*
 * Checks a nickname through the data source and turns the outcome into a sealed result, logging a
 * valid or invalid analytics event on every call. Success gives ValidResult. An EsnException gives
 * InvalidResult, carrying the server message for HTTP 400 and a generic localized message for any
 * other status. An unknown host gives NetworkErrorResult, and any other failure gives
 * InvalidResult with code -1.
 */
package com.welvono.modules.validate.nickname.domain

import androidx.annotation.Keep
import com.welvono.app.AuthAnalytics
import com.welvono.app.NicknameDataSource
import com.welvono.modules.domain.EsnException
import com.welvono.platform.stdlib.ResourceResolver
import com.welvono.platform.strings.R
import java.net.HttpURLConnection
import java.net.UnknownHostException

class ValidateNicknameUseCase(
    private val authAnalytics: AuthAnalytics,
    private val dataSource: NicknameDataSource,
    private val resourceResolver: ResourceResolver,
) {

    /**
     * Keep stops code shrinking from removing or renaming the result classes.
     */
    @Keep
    sealed class NickValidationResult {

        class ValidResult(nickname: String) : NickValidationResult()

        class PendingResult : NickValidationResult()

        class NetworkErrorResult(val message: String) : NickValidationResult()

        /**
         * Only this subclass defines value equality, over message and code; the other results
         * compare by identity.
         */
        class InvalidResult(val message: String, val code: Int) : NickValidationResult() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is InvalidResult) return false
                if (message != other.message) return false
                return code == other.code
            }

            override fun hashCode(): Int {
                var result = message.hashCode()
                result = 31 * result + code
                return result
            }

            override fun toString(): String {
                return "InvalidNicknameResult(message=$message, code=$code)"
            }
        }
    }

    suspend fun validate(nickname: String): NickValidationResult {
        // Only the failure matters here; a null exception means the nickname was accepted.
        val result = dataSource.checkNickname(nickname).exceptionOrNull()

        return if (result == null) {
            authAnalytics.trackNicknameValid()
            NickValidationResult.ValidResult(nickname)
        } else {
            // Network failures also count as invalid in analytics, because every non-null
            // exception takes this branch.
            authAnalytics.trackNicknameInvalid()
            when (result) {
                is EsnException -> {
                    // For a 400 the server's own message is shown as is; for example a 409 instead
                    // yields the generic string with code 409.
                    if (result.status == HttpURLConnection.HTTP_BAD_REQUEST) {
                        NickValidationResult.InvalidResult(
                            result.message,
                            result.status
                        )
                    } else {
                        NickValidationResult.InvalidResult(
                            resourceResolver.getString(R.string.edit_profile_fragment_nickname_error),
                            result.status
                        )
                    }
                }
                is UnknownHostException -> {
                    NickValidationResult.NetworkErrorResult(
                        resourceResolver.getString(R.string.no_internet_connection_error)
                    )
                }
                else -> NickValidationResult.InvalidResult(result.message ?: "", -1)
            }
        }
    }
}
