/*
 * Opens a chat file through the nearest MinimizedHost. It walks up the page's parent fragments,
 * falls back to the hosting activity, and does nothing if neither implements the interface.
 */
package com.welvono.app

import androidx.fragment.app.Fragment
import ru.eltebex.chat_gui.chat.messages.MessagesPage
import ru.eltebex.chat_sdk.entity.EltebexFile

class MessagesFileHandler(private val page: MessagesPage) : (EltebexFile) -> Unit {
	override fun invoke(eltebexFile: EltebexFile) {
		var fragment: Fragment? = page.parentFragment
		var minimizedHost:Any? = null
		while (fragment != null) {
			if (fragment is MinimizedHost) {
				minimizedHost = fragment
				break
			}

			fragment = fragment.parentFragment
		}
		if(minimizedHost == null && page.activity is MinimizedHost) {
			minimizedHost = page.activity
		}
		if(minimizedHost is MinimizedHost) {
			minimizedHost.openFile(eltebexFile.content, eltebexFile.name)
		}
	}
}
