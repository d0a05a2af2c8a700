/*
 * Opens a notification's target URI by passing it under "dataString" to the deep-link use case.
 */
package com.welvono.app

import android.os.Bundle

class OpenTargetLinkCoroutine(
    private val holder: NotificationViewHolder,
    private val item: NotificationEntity
) {
    suspend fun openTargetLink()  {
        holder.notificationDeepLinkUseCase.handleDeepLink(Bundle().apply {
            putString("dataString", item.targetUri)
        })
    }
}
