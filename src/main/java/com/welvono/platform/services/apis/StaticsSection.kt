/*
 * Reads a section-based screen by its string id and the content of one section by its numeric id.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.SectionResponseDtoStaticsSectionDto
import com.welvono.platform.services.models.StaticsScreenDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Screens made of sections, and the content of a section. */
class StaticsSection(client: OkHttpClient) : ApiClient(client) {
    suspend fun getStaticsScreen(id: String): StaticsScreenDto = request("GET", "statics/screens/$id")

    /**
     * Section content is paged by offset and limit; the screen read takes no paging.
     */
    suspend fun getSectionById(sectionId: Long, offset: Int? = null, limit: Int? = null): SectionResponseDtoStaticsSectionDto =
        request("GET", "statics/sections/$sectionId", mapOf("offset" to offset, "limit" to limit))
}
