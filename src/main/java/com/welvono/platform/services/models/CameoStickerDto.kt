package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * 카메오 스티커 정보
 *
 * @param id 스티커 ID
 * @param filePath 파일 경로
 * @param title 제목
 * @param index 순서
 * @param createdAt 생성일
 */


data class CameoStickerDto (
    /* 스티커 ID */
    @SerializedName(value = "id")
    val id: Long? = null,
    /* 파일 경로 */
    @SerializedName(value = "filePath")
    val filePath: String? = null,
    /* 제목 */
    @SerializedName(value = "title")
    val title: String? = null,

    @SerializedName(value = "type")
    val type: CameoStickerType? = null,
    /* 순서 */
    @SerializedName(value = "index")
    val index: Int? = null,
    /* 생성일 */
    @SerializedName(value = "createdAt")
    val createdAt: OffsetDateTime? = null

) {
    /**
     * This replaces the generated data class toString. The type field prints its wire string,
     * because CameoStickerType.toString returns value.
     */
    override fun toString(): String = "CameoStickerDto(id=$id, filePath=$filePath, title=$title, type=$type, index=$index, createdAt=$createdAt)"
}
