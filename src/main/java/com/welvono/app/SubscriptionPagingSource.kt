/*
 * Loads pages of users for Paging, with subclasses supplying the timestamp, query and fetch. Keys
 * are item offsets: each load starts at its key and fetches loadSize items. The next key then
 * moves forward by the number of items returned.
 */
package com.welvono.app

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.welvono.platform.services.apis.Subscriptions

abstract class SubscriptionPagingSource(
  val subscriptionApi: Subscriptions

) : PagingSource<Int, UserShortDto>() {


  abstract val requestTimestamp: Long

  abstract fun getQueryString(): String?

  abstract suspend fun fetchPage(
    requestTimestamp: Long,
    pageSize: Int,
    position: Int,
    afterQuery: String?,
    accountStatusAfter: Long?
  ): List<UserShortDto>

  abstract fun reset()

  /**
   * Derives the key from the page nearest the anchor: prevKey 20 gives 21, otherwise nextKey 40
   * gives 39, and there is no key without an anchor.
   */
  override fun getRefreshKey(state: PagingState<Int, UserShortDto>): Int? {
    return state.anchorPosition?.let { anchorIndex ->
      val anchorPage = state.closestPageToPosition(anchorIndex)
      anchorPage?.prevKey?.let {
        it + 1
      } ?: anchorPage?.nextKey?.let {
        it - 1
      }
    }
  }

  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, UserShortDto> {
    try {
      // A null key means the first load, so it starts at offset 0.
      val position = params.key ?: 0
      val timestamp = requestTimestamp
      val pageSize = params.loadSize
      val afterQuery = getQueryString()
      // The timestamp and query are read before reset(), so this load uses the values held before
      // resetting.
      reset()
      val searchAfter = null

      val page = fetchPage(
        timestamp,
        pageSize,
        position,
        afterQuery,
        searchAfter,
      )

      // An empty page ends paging. Otherwise, position 0 with 20 items gives next key 20.
      val nextKey = if (page.isEmpty()) {
        null
      } else {
        position + page.size
      }

      // prevKey is always null, so loading only moves forward.
      return LoadResult.Page(
        data = page,
        prevKey = null,
        nextKey = nextKey
      )
    } catch (e: Exception) {
      // Any Exception becomes a LoadResult.Error, so Paging reports the failure instead of the
      // load throwing.
      return LoadResult.Error(e)
    }
  }
}
