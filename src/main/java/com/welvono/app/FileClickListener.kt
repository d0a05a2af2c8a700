/*
 * Forwards a click on a file message's view to the owner, passing the message's attached file.
 */
package com.welvono.app

import android.view.View
import ru.eltebex.chat_sdk.entity.EltebexMessage

class FileClickListener(
    val owner: ChatOwner,
    val messageFile: EltebexMessage.File,
    ) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.onFileClick(messageFile.file)
    }
}
