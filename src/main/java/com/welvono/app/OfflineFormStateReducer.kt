/*
 * Turns the result of sending an offline form into a new queue state, acting as a plain function
 * from the old state to the new one.
 */
package com.welvono.app

import ru.eltebex.chat_sdk.domain.IEltebexChat
import ru.eltebex.chat_sdk.entity.EltebexOfflineFormSettings

class OfflineFormStateReducer(val result: IEltebexChat.SendOfflineFormResult) : (ActionQueue.State) -> ActionQueue.State {
    override fun invoke(state: ActionQueue.State): ActionQueue.State {
        return when (result) {
            // On success, the SingleEvent asks to close the chat only when the work type is
            // ALWAYS_ENABLED_CALLBACK_WITH_CHAT. An error only sets the failed status and keeps
            // needCloseChat as it was.
            IEltebexChat.SendOfflineFormResult.Done -> state.copy(
                sendStatus = ActionQueue.SendStatus.SENT_SUCCESSFULLY,
                needCloseChat = SingleEvent(
                    state.workType == EltebexOfflineFormSettings.WorkType.ALWAYS_ENABLED_CALLBACK_WITH_CHAT
                )
            )

            is IEltebexChat.SendOfflineFormResult.Error -> state.copy(
                sendStatus = ActionQueue.SendStatus.FAILED_TO_SEND
            )
        }
    }
}
