/*
 * Routes a dialog's dismissal to one of three hosts, picked by the type code.
 */
package com.welvono.app

import android.content.DialogInterface
import ru.eltebex.chat_gui.chat.messages.MessagesPage
import ru.eltebex.chat_gui.chat.offlineform.OfflineFormPage

class DismissListener(
    private val target: Any,
    private val type: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        // Type 1 reports the dialog as hidden to the messages page, and type 2 presses back on the
        // offline form's activity. Any other value clears the camera handler's rationale flag, and
        // the target must be of the type its code expects.
        when (type) {
            1 -> {
                val page = target as MessagesPage
                page.l().onEvent(
                    MessagesViewModel.Event.DialogVisible(false)
                )
            }
            2 -> {
                (target as OfflineFormPage).requireActivity().onBackPressed()
            }
            else -> {
                (target as CameraPermissionHandler).isShowRationale = false
            }
        }
    }
}
