package com.welvono.app

import kotlinx.coroutines.flow.Flow

class TopicalNewNotificationInteractor(
  private val topicalNewNotificationRepository: TopicalNewNotificationRepository
) : SessionStore2 {

  override fun observeToken(): Flow<String> {
    return topicalNewNotificationRepository.observeToken()
  }

  /**
   * True only when a non-empty current token differs from the stored one and the user is not
   * logged out.
   */
  override suspend fun hasNewData(): Boolean {
    val currentToken = topicalNewNotificationRepository.getCurrentToken()
    if (currentToken.isEmpty()) {
      return false
    }
    if (topicalNewNotificationRepository.isLoggedOut()) {
      return false
    }

    val current = topicalNewNotificationRepository.getCurrentToken()
    val old = topicalNewNotificationRepository.getStoredToken()
    return current != old
  }

  /**
   * Storing the current token keeps hasNewData false until the token changes.
   */
  override suspend fun setNewDataShown() {
    val currentToken = topicalNewNotificationRepository.getCurrentToken()
    topicalNewNotificationRepository.storeToken(currentToken)
    topicalNewNotificationRepository.setNewDataFlag(true)
  }

  /**
   * Clears only the flag. The stored token is kept.
   */
  override suspend fun refreshSession() {
    topicalNewNotificationRepository.setNewDataFlag(false)
  }
}
