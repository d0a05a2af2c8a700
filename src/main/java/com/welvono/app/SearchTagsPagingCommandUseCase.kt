package com.welvono.app

/**
 * Pages the hashtag editor's search results: load starts over from the first page of the tag
 * being typed, clear resets the pages.
 */
class SearchTagsPagingCommandUseCase(
    private val processor: PagingCommandProcessor<TagsShortEntity>,
) {
    suspend fun load() = processor.process(LoadAction.JumpAction(0))

    suspend fun clear() = processor.clear()
}
