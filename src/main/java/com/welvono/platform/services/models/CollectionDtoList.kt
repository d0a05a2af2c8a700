/*
 * Holds the collections list that Gson maps from the "collections" key.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CollectionDtoList (

    @field:SerializedName("collections")
    val collections: List<CollectionDto>? = null

)
