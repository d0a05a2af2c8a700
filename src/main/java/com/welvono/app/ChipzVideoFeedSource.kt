/*
 * Loads one page of a section feed in three steps. It fetches the section's videos and each
 * video's parent user, writes them into the content repository under the source batch, and then
 * reads the thread list back from that repository. The rows it reads are saved as a snapshot page,
 * and their count is the result. initialize clears the snapshot store before paging starts.
 */
package com.welvono.app

import android.util.SparseArray
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.StaticsSection
import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.SectionResponseDtoStaticsSectionDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Источник видео для "подборки" (снапшот по секции). Использует StaticsSection для списка видео
 * и Content для дозагрузки пользователей.
 */
class ChipzVideoFeedSource(
  private val source: String,
  private val sectionId: Long,
  private val sectionsApi: StaticsSection,
  private val contentApi: Content,
  private val contentRepository: ContentRepository,
  private val feedSnapshotRepository: FeedSnapshotRepository,
) : ChipsFeedSource2<ChipzSnapshotDto> {

  override suspend fun loadPage(offset: Int, limit: Int): Result<Int> {
    return runCatching {
      // The argument runs first, so the repository is written before loadSectionItems reads it,
      // all on the IO dispatcher. Any thrown exception ends up in the failed Result instead of
      // propagating.
      val rows = withContext(Dispatchers.IO) { resolveVideoUsers(offset, loadVideoItems(offset, limit)); loadSectionItems(offset, limit) }

      // Сохраняем загруженную страницу в снапшот ленты.
      feedSnapshotRepository.saveSnapshot(offset = offset, snapshotBatch = rows)
      rows.size
    }
  }

  override suspend fun initialize() {
    feedSnapshotRepository.clear()
  }

  private suspend fun loadVideoItems(
    offset: Int,
    limit: Int
  ): List<Pair<ContentChipzDto, ContentChipzDto?>> {

    val response: SectionResponseDtoStaticsSectionDto = sectionsApi.getSectionById(sectionId, offset, limit)

    return (response.content?.videos ?: emptyList()).map {
      val video = it
      // При ошибке загрузки пользователя подставляется заглушка только с id.
      val user = video.contentParentId?.let { id -> runCatching { contentApi.getVideoUserById(id) }
      .getOrElse { ContentChipzDto(id) } }
      video to user
    }
  }

  suspend fun loadSectionItems(
    offset: Int,
    limit: Int
  ): List<ChipzSnapshotDto> {
    return contentRepository.getThreadContentList(source, offset, limit).map {
      // Each stored row gets an empty videos array and isActive set to false before it goes into
      // the snapshot.
      it.copy(videos = SparseArray(), isActive = false)
    }
  }

  suspend fun resolveVideoUsers(
    offset: Int,
    list: List<Pair<ContentChipzDto, ContentChipzDto?>>
  ) {
    list.forEachIndexed { position, (video, user) ->
      val dto = user ?: video
      // The absolute position is offset plus the list position, so with offset 20 the third video
      // is stored at index 22.
      val index = video.childIndex ?: 0

      val insertUsersRequest =
        contentRepository.saveContentItemWithId(
          batchId = source,
          tuple = TwoTuple(dto, index),
          index = offset + position,
          source = null,
          forceUpdate = dto.user == null,
        )

      // The user goes in at child slot 0 under the parent id that the save returned.
      if (user != null) {
        contentRepository.saveContentElementItems(
          batchId = source,
          parentId = insertUsersRequest.first,
          children = listOf(user),
          startIndex = 0,
          source = null,
        )
      }
      // The video is then stored at its own childIndex under the same parent, or at 0 if it has
      // none.
      contentRepository.saveContentElementItems(
        batchId = source,
        parentId = insertUsersRequest.first,
        children = listOf(video),
        startIndex = index,
        source = null,
      )
    }
  }
}
