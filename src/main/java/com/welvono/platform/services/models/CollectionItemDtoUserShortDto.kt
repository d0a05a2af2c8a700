/*
 * Gson-mapped pair of an optional description and a UserShortDto item, both null when missing from
 * the JSON.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CollectionItemDtoUserShortDto (

	@SerializedName("description") val description : String? = null,
	@SerializedName("item") val item : UserShortDto? = null
) {
	override fun toString(): String = "CollectionItemDtoUserShortDto(description=$description, item=$item)"
}
