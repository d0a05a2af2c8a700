/*
 * Builds a flat list of headers and content entries from the statics screen named by
 * configsDataSource. loadChipsFeed keeps only VIDEO sections, resolves parent records per video,
 * and saves each fetched batch through contentRepository. It then either fills totalCount or, for
 * an empty section with a cursor, pulls items from the feed API. loadFeed expands each section
 * into a header plus one entry per item id on the IO dispatcher.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.Feed
import com.welvono.platform.services.apis.StaticsSection
import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.StaticsSectionDto
import java.time.OffsetDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChipsFeedRepository(
  private val configsDataSource: ConfigsDataSource,
  private val contentRepository: ContentRepository,
  private val staticContentApi: StaticsSection,
  private val contentApi: Content,
  private val feedApi: Feed,
  private val sectionApi: StaticsSection
) : ChipsFeedSource {

  override suspend fun loadFeed(): Result<List<FeedItem>> = withContext(Dispatchers.IO) {
    // A throw from the screen request becomes Result.failure here.
    runCatching {
      val feedChips = withContext(Dispatchers.IO) {
        loadChipsFeed(configsDataSource.chipsScreenId)  // ← Busca direta aqui
      }

      val filtered = feedChips

      filtered.flatMap { chips ->
        val sectionHeader = FeedItem.Header(
          title = chips.title,
          subtitle = chips.subtitle,
          description = ""
        )
        // Each id becomes an entry with empty text, zero counts and the current time, so three ids
        // give four entries counting the header.
        val chipsList = chips.itemIds.map { id ->
          FeedItem.Content(
            ContentSummary(
              id = id,
              parent = ContentSummary(
                id = id,
                title = "",
                thumbnailUrl = ""
              ),
              title = "",
              description = "",
              duration = 0,
              thumbnailUrl = "",
              likesCount = 0,
              commentsCount = 0,
              publishedAt = OffsetDateTime.now()
            )
          )
        }
        listOf(sectionHeader) + chipsList
      }
    }
  }

  private suspend fun loadChipsFeed(sectionId: String): List<TopicalSection> {
    // 1. Busca os chips
    val staticsScreen = staticContentApi.getStaticsScreen(sectionId)

    // Null sections yield an empty feed, not a failure; non-VIDEO sections are skipped below.
    val sections = staticsScreen.sections ?: return emptyList()

    val result = mutableListOf<TopicalSection>()

    for (staticsDto in sections) {
      when (staticsDto.contentType) {
        StaticsSectionDto.ContentType.VIDEO -> {
          val userById = mutableMapOf<Long, ContentChipzDto>()

          // Busca os items
          staticsDto.videos?.forEach { chipContent ->
            chipContent.contentParentId?.let { parentId ->
              val user = runCatching {
                // On failure a DTO holding only the parent id is saved and used instead.
                contentApi.getVideoUserById(parentId)
              }.getOrDefault(ContentChipzDto(parentId))

              contentRepository.saveContents(listOf(user))
              // Repeated parent ids cause one lookup each; the last result stays in the map.
              userById[parentId] = user
            } ?: Unit
          }

          staticsDto.videos?.let { videos -> contentRepository.saveContents(videos) }

          val section = staticsDto.toSectionDomain()

          val enriched = section.items.map { item ->
            val user = userById[item.contentParentId]

            if (user != null) {
              item.copy(parent = user.toContentSummary())
            } else item
          }

          var finalSection = section.copy(items = enriched)
          val nextCursor = finalSection.nextCursor

          // No cursor or any items keeps the section; a cursor with zero items switches to the
          // feed branch.
          if (nextCursor == null || finalSection.items.isNotEmpty()) {
            // Popula totalCount
            val sectionApiId = finalSection.id
            if (sectionApiId != null) {
              val current = finalSection
              finalSection = runCatching {
                // Page 0 of size 1 is requested only to read totalItems; null becomes 0 and an
                // error keeps the section unchanged.
                val totalItems = sectionApi.getSectionById(sectionApiId, 0, 1).totalItems
                current.copy(totalCount = (totalItems ?: 0L).toInt())
              }.getOrDefault(current)
            }

            result.add(finalSection)
          } else {
            // Se não tem items e tem nextCursor, busca do feed
            val finalSection1 = finalSection
            val feed11 =
              runCatching { feedApi.getVideo11(nextCursor, null, finalSection1.totalCount) }.getOrNull()
            val chipContents = feed11?.feed ?: emptyList()

            contentRepository.saveContents(chipContents)

            if (chipContents.isNotEmpty()) {
              // Positions restart at 0 in feed order, and itemIds are rebuilt from the new items.
              val rawItems = chipContents.mapIndexed { index, dto ->
                dto.toContentItem().copy(position = index)
              }

              finalSection = finalSection1.copy(
                items = rawItems,
                itemIds = rawItems.map { item: ChipItem -> item.contentId }
              )

              result.add(finalSection)
            }
          }
        }

        else -> { /* ignora */
        }
      }
    }

    return result
  }

}
