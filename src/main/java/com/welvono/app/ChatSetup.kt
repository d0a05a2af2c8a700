package com.welvono.app

import android.content.Context
import android.os.Build
import com.welvono.platform.stdlib.appVersionName
import ru.eltebex.chat_sdk.EltebexChatSdk
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration

object ChatSetup {
fun configure(name: String, context: Context, avatarLocal: String?, clientId: String) {
    // Manufacturer, brand and model joined by single spaces.
    val str = "${Build.MANUFACTURER} ${Build.BRAND} ${Build.MODEL}"
    val str2 = Build.VERSION.RELEASE
    // The nickname is sent both as client email and as a custom field; the id likewise as the
    // client's additional id (which the notifications read) and as a custom field.
    EltebexChatSdk.setConfiguration(
        EltebexChatConfiguration(
            accountToken = "YOUR_ACCOUNT_TOKEN",
            companyId = "YOUR_COMPANY_ID",
            clientEmail = name,
            clientAdditionalId = clientId,
            clientToken = avatarLocal,
            customFields = mapOf(
                21156L to str,
                21157L to str2,
                21158L to context.appVersionName,
                21159L to name,
                21160L to clientId
            )
        )
    )
}
}
