/*
 * Wraps a single suggested search text, read from the JSON key text.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class SearchSuggestDto (

    @SerializedName("text")
    val text: String? = null

)
