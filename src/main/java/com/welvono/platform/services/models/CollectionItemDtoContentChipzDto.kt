/*
 * Pairs a description with one ContentChipzDto item; Gson maps both, and either may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CollectionItemDtoContentChipzDto (

    @field:SerializedName("description")
    val description: String? = null,

    @field:SerializedName("item")
    val item: ContentChipzDto? = null

)
