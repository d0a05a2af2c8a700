/*
 * Returns one page of thread search results, first loading and saving that page only when the
 * stored count differs from the page size.
 */
package com.welvono.app

class SearchThreadsLoadTask(private val owner: DataProcessor, page: Int, pageSize: Int)  {
        private val pageIndex = page
        private val pageSize = pageSize

        suspend fun run(): ThreadsLoadResult {
            val count = owner.repository.countThreads(owner.query, pageIndex, pageSize)
            // For example, a count of 20 with a page size of 20 skips the reload.
            if (count != pageSize) {
                val dto = owner.loadPage(pageIndex, pageSize)
                owner.savePage(pageIndex, dto)
            }
            return owner.loadResult(pageIndex, pageSize)
        }
}
