package com.welvono.app

/** A command to a paging command processor: load the next page in a direction, or start at an index. */
sealed class LoadAction {
    data class AppendCommand(val loadType: LoadType2) : LoadAction()
    data class JumpAction(val index: Int?) : LoadAction()
}
