/*
 * Logs out by passing the DeleteDevicesDto straight to the Authorization API, adding no handling
 * of its own.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Authentication
import com.welvono.platform.services.apis.Authorization
import com.welvono.platform.services.models.DeleteDevicesDto

class LogoutInteractor(
  authenticationApi: Authentication,
  private val authorizationApi: Authorization

) : AuthorizationApi {


  override suspend fun logout(dto: DeleteDevicesDto) {
    authorizationApi.logout(dto)
  }

}
