// Stand-in for the support chat SDK's preparation graph declaration (the SDK is not served by any
// registry); DaggerPreparationComponent is the SDK's own.
package ru.eltebex.chat_sdk.di.preparation

import ru.eltebex.chat_sdk.di.common.CommonChatDeps
import ru.eltebex.chat_sdk.domain.IEltebexPreparation

interface PreparationComponent : CommonChatDeps {
    fun getPreparationInteractor(): IEltebexPreparation

    interface Factory {
        fun create(commonChatDeps: CommonChatDeps): PreparationComponent
    }
}
