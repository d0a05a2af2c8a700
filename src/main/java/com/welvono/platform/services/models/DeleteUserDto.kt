/*
 * Gson-mapped payload with one nullable OffsetDateTime read from key scheduled_delete_at.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

data class DeleteUserDto (

    @SerializedName("scheduled_delete_at")
    val scheduledDeleteAt: OffsetDateTime? = null

)
