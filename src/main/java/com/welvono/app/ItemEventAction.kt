/*
 * Forwards each PagingCommand it receives to the target holder's commandHandler.
 */
package com.welvono.app

class ItemEventAction(val target: PagingHolder) : (PagingCommand) -> Unit {
    override fun invoke(command: PagingCommand) {
        target.commandHandler.handle(command)
    }
}
