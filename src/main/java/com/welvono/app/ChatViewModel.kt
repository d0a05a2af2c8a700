/*
 * Mirrors a chat SDK's client token and offline form settings into view model state. A listener
 * registered at construction copies each model the SDK pushes into the state, and clearing the
 * view model unregisters that listener, releases the SDK and resets ChatSession.current.
 */
package com.welvono.app

import kotlinx.coroutines.launch
import ru.eltebex.chat_sdk.EltebexChatSdk
import ru.eltebex.chat_sdk.domain.IEltebexChat
import ru.eltebex.chat_sdk.entity.IEltebexActionListener
import ru.eltebex.chat_sdk.entity.EltebexMessage
import ru.eltebex.chat_sdk.entity.EltebexOfflineFormSettings

internal class ChatViewModel(
	private val eltebexChat: IEltebexChat,
) : BaseViewModel2<ChatViewModel.Model>(Model()) {
	data class Model(
		val clientToken: String? = null,
		val offlineFormSettings: EltebexOfflineFormSettings? = null,
		val goLoading: SingleEvent<Unit> = SingleEvent(Unit),
	)

	private val actionListener = object : IEltebexActionListener {

		override fun onException(eltebexException: Exception) {
			eltebexException.printStackTrace()
		}

		override fun onModel(
			model: IEltebexChat.Model,
			newMessages: List<EltebexMessage>,
			updatedMessages: List<EltebexMessage>,
			removedMessages: List<EltebexMessage>
		) {
			// The update is launched on the view model's scope instead of being applied in the
			// callback. Only the token and the offline settings are read; the three message lists
			// are not used.
			scope.launch {
				setModel {
					copy(
						clientToken = model.clientToken,
						offlineFormSettings = model.offlineFormSettings
					)
				}
			}
		}
	}

	init {
		eltebexChat.addActionListener(actionListener)
	}

	/**
	 * Clearing undoes what init set up: it removes the listener before the SDK release and the
	 * session reset.
	 */
	override fun onCleared() {
		super.onCleared()
		eltebexChat.removeActionListener(actionListener)
		EltebexChatSdk.release(false)
		ChatSession.current = null
	}
}
