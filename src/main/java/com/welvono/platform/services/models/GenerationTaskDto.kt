/*
 * Holds the "task_id" string read from JSON; it stays null if the key is absent.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class GenerationTaskDto(
    @SerializedName("task_id")
    val taskId: String? = null
)
