/*
 * Saves the content records for a list of ids into the repository under one feed type. prepare
 * first looks up every id and drops the ones that return null. For each found record, it saves an
 * element and then one or two links keyed by the value that save returns. The calls run one after
 * another.
 */
package com.welvono.app

class PrepareStaticDataContinuation(
    private val ids: List<Long>,
    private val interactor: TypedFeedInteractor,
    private val feedType: String
) {

    suspend fun prepare() {
        val richs = ArrayList<ContentChipzRichData>()

        ids.forEach { id ->
            interactor.repository.getContentById(id)?.let { richData -> richs.add(richData) }
        }

        // index counts only found records: for ids [3, 8] where 3 is missing, record 8 gets index
        // 0.
        richs.forEachIndexed { index, richData ->
            val parent = richData.parent
            val data = richData.contentChipzData

            val index2: Long
            // A top-level record is saved under its own id at child index 0, and a child under its
            // parent's id with its childIndex (0 if null).
            if (parent == null) {
                index2 = interactor.repository.saveContentElement(feedType, data.id, index, 0, null)
            } else {
                index2 = interactor.repository.saveContentElement(
                    feedType,
                    parent.contentChipzData.id,
                    index,
                    data.childIndex ?: 0,
                    null,
                )
            }

            if (parent != null) {
                val parentData = parent.contentChipzData
                interactor.repository.saveChildContentLink(
                    feedType,
                    index2,
                    parentData.id,
                    parentData.id,
                    parentData.childLinkedAt,
                    0,
                    null,
                )
            }

            // For example, child 12 of parent 4 with childIndex 2 gets the link 12→4 at 2, and
            // top-level record 8 gets 8→8 at 0.
            val value = parent?.contentChipzData?.id ?: data.id

            val contentId = data.id
            val relatedTo = value
            val childLinkedAt = data.childLinkedAt
            val childIndex = data.childIndex ?: 0

            interactor.repository.saveChildContentLink(
                feedType,
                index2,
                contentId,
                relatedTo,
                childLinkedAt,
                childIndex,
                null,
            )
        }
    }
}
