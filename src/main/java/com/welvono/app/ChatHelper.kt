/*
 * Compares chat agents, treating two as the same only when both their avatar and their name are
 * equal.
 */
package com.welvono.app

import ru.eltebex.chat_sdk.domain.IEltebexChat
import ru.eltebex.chat_sdk.entity.EltebexMessageOwner

class ChatHelper(val eltebexChat: IEltebexChat) {
    fun areSameAgent(agentA: EltebexMessageOwner.Agent, agentB: EltebexMessageOwner.Agent): Boolean {
        return agentA.avatar == agentB.avatar && agentA.name == agentB.name
    }
}
