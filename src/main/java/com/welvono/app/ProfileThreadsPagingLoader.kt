/*
 * Loads one page of chipz snapshots. When the stored count for the page differs from limit, the
 * page is first fetched from the user's video chipz and synced at that offset. A short last page
 * therefore triggers the fetch on every load.
 */
package com.welvono.app

class ProfileThreadsPagingLoader(
    private val owner: ChipzRepositoryImpl,
    private val offset: Int,
    private val limit: Int,
) {
    suspend fun load(): List<ChipzSnapshotDto> {
        val count = owner.contentRepository.countSnapshots(
            source = owner.source,
            offset = offset,
            limit = limit,
        )

        if (count != limit) {
            owner.syncChipzPositions(offset, owner.fetchUserVideoChipz(offset, limit))
        }

        return owner.fetchSnapshotList(offset, limit)
    }
}
