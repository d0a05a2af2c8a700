package com.welvono.app

import kotlinx.coroutines.flow.Flow

class TopicalNewNotificationInteractor(
  private val topicalNewNotificationRepository: TopicalNewNotificationRepository
) : SessionStore2 {

  override fun observeToken(): Flow<String> {
    return topicalNewNotificationRepository.dataHashState
  }

  /**
   * True only when a non-empty latest data hash differs from the shown one and the data was not
   * shown in this session.
   */
  override suspend fun checkAuthorized(): Boolean {
    val currentToken = topicalNewNotificationRepository.getLastDataHash()
    if (currentToken.isEmpty()) {
      return false
    }
    if (topicalNewNotificationRepository.getDataShownInSession()) {
      return false
    }

    val current = topicalNewNotificationRepository.getLastDataHash()
    val old = topicalNewNotificationRepository.getLastDataShownHash()
    return current != old
  }

  /**
   * Storing the current hash keeps checkAuthorized false until the token changes.
   */
  override suspend fun logOut() {
    val currentToken = topicalNewNotificationRepository.getLastDataHash()
    topicalNewNotificationRepository.setLastDataShownHash(currentToken)
    topicalNewNotificationRepository.setDataShownInSession(true)
  }

  /**
   * Clears only the flag. The shown hash is kept.
   */
  override suspend fun refreshSession() {
    topicalNewNotificationRepository.setDataShownInSession(false)
  }
}
