/*
 * Gson model of a task's id, status, string result map and queue length.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class GenerationTaskStatusDto(
    @SerializedName("task_id")
    val taskId: String? = null,

    @SerializedName("task_status")
    val taskStatus: TaskStatus? = null,

    @SerializedName("task_result")
    val taskResult: Map<String, String?>? = null,

    @SerializedName("queue_len")
    val queueLen: Int? = null
) {
    enum class TaskStatus(val value: String) {
        @SerializedName("SUCCESS") SUCCESS("SUCCESS"),
        @SerializedName("PENDING") PENDING("PENDING"),
        @SerializedName("NOT_FOUND") NOT_FOUND("NOT_FOUND")
    }
}
