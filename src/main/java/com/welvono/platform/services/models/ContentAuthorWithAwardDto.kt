/*
 * Pairs an author summary with an award for JSON mapping. Both parts are optional and stay null
 * when absent.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ContentAuthorWithAwardDto(@SerializedName("author")
                                     val author: ContentAuthorShortDto? = null,
                                     @SerializedName("award")
                                     val award: AwardDto? = null) {

    override fun toString(): String = "ContentAuthorWithAwardDto(author=$author, award=$award)"
}
