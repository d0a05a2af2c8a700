/*
 * Gson-mapped titled section holding a page of ContentPunch collection items. A render type is
 * parsed from one of two JSON strings, and every field defaults to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CollectionItemPageContentPunchDto (

	@SerializedName("title") val title : String? = null,
	@SerializedName("renderType") val renderType : RenderType? = null,
	@SerializedName("page") val page : PageCollectionItemDtoContentPunchDto? = null
) {
	/**
	 * Each constant's value holds the same text as its serialized JSON name.
	 */
	enum class RenderType(val value: String) {
		@SerializedName("DEFAULT") DEFAULT("DEFAULT"),
		@SerializedName("ARTISTS_TOP") ARTISTS_TOP("ARTISTS_TOP")
	}
	override fun toString(): String = "CollectionItemPageContentPunchDto(title=$title, renderType=$renderType, page=$page)"
}
