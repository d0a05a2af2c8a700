/*
 * Pages thread search results from ContentSearch, using an item offset as the page key. Each page
 * is mapped to entities, and each entity gets its user's badges and the query attached. No
 * previous key is ever set, so pages only load forward.
 */
package com.welvono.app

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.welvono.platform.services.apis.ContentSearch

class SearchThreadsPagingSource(
    private val searchQuery: String, private val searchApi: ContentSearch, private val badgesRepository: BadgesRepository,
) : PagingSource<Int, ThreadsShortEntity>() {

    /**
     * Restarts near the anchor: prevKey 20 gives 21; with no prevKey, nextKey 40 gives 39; no
     * anchor gives null.
     */
    override fun getRefreshKey(state: PagingState<Int, ThreadsShortEntity>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val closestPage = state.closestPageToPosition(anchorPosition)
        return closestPage?.prevKey?.plus(1) ?: closestPage?.nextKey?.minus(1)
    }


    /**
     * The key is an offset, so nextKey advances by the items received. Key 40 with 20 results
     * gives 60, and an empty page gives null, which ends paging.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ThreadsShortEntity> {
        return try {
            // Определяем текущий ключ страницы (offset)
            val currentPage = params.key ?: 0

            // Выполняем запрос
            val response = searchApi.searchVideoByDescription(
                offset = currentPage, limit = params.loadSize, text = searchQuery
            )

            // Преобразуем данные из DTO в доменные модели
            val dtoList = response.content.orEmpty()
            // The empty fallback above means a null content list yields an empty page rather than
            // an error.
            val domainList = dtoList.map { ContentChipzMapper.mapFrom(it) }

            // Дополняем каждую запись значками профиля и поисковым запросом
            val reversedThreads = ArrayList<ThreadsShortEntity>(domainList.size)

            domainList.forEach {
                // There is one badge fetch per entity, in sequence, so a page of n results makes n
                // repository calls before it returns.
                val badges = badgesRepository.fetchAll(it.user.profileBadges.orEmpty())
                // The copy attaches the fetched badges and the query.
                reversedThreads.add(
                    it.copy(
                        user = it.user.copy(profileBadgeModels = badges),
                        searchQuery = searchQuery
                    )
                )
            }

            // Расчет следующего ключа.
            val nextKey = if (reversedThreads.isEmpty()) null else currentPage + reversedThreads.size

            // Возвращаем результат
            LoadResult.Page(reversedThreads, null, nextKey)
        } catch (e: Exception) {
            // Any exception, from the request, mapping or badge fetch, becomes a LoadResult.Error
            // for the whole page.
            LoadResult.Error(e)
        }
    }
}
