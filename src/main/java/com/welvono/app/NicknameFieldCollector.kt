/*
 * Turns each value from an upstream flow into a nickname-change action on the fragment's view
 * model, then emits Unit downstream, so each upstream value yields one Unit after its action is
 * sent.
 */
package com.welvono.app

import com.welvono.features.auth.presentation.createnickname.CreateNicknameFragment
import com.welvono.features.auth.presentation.createnickname.CreateNicknameViewModel
import kotlinx.coroutines.flow.FlowCollector

class NicknameFieldCollector(
    private val collector: FlowCollector<Unit>,
    private val fragment: CreateNicknameFragment
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The field text without its first character
        val nick = (value as CharSequence?)?.toString()?.drop(1) ?: ""
        val viewModel: CreateNicknameViewModel = fragment.viewModel
        viewModel.doAction(CreateNicknameViewModel.Action.NickChanged(nick))
        collector.emit(Unit)
    }
}
