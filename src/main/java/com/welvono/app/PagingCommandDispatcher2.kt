/*
 * Turns append and refresh calls into load commands for a processor of TagsShortEntity pages.
 */
package com.welvono.app


internal class PagingCommandDispatcher2(
    private val pagingCommandProcessor: PagingCommandProcessor<TagsShortEntity>
) : PagingDispatcher {

    override suspend fun append() {
        pagingCommandProcessor.process(LoadAction.AppendCommand(LoadType2.APPEND))
    }

    /**
     * Выполнить рефреш
     */
    override suspend fun refresh() {
        // Refresh is sent as a jump with a null argument.
        pagingCommandProcessor.process(LoadAction.JumpAction(null))
    }
}
