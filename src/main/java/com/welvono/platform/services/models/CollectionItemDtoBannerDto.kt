/*
 * Pairs a description with one banner item; Gson maps both, and either may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CollectionItemDtoBannerDto (

    @field:SerializedName("description")
    val description: String? = null,

    @field:SerializedName("item")
    val item: BannerDto? = null

)
