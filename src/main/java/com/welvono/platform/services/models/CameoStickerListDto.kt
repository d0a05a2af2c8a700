/*
 * Groups the cameo stickers that belong to one content ID; Gson maps both nullable fields from the
 * "contentId" and "cameoStickers" keys.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * 복수의 카메오 스티커 객체 정보
 */


data class CameoStickerListDto (
    @SerializedName(value = "contentId")
    val contentId: Long? = null,

    @SerializedName(value = "cameoStickers")
    val cameoStickers: List<CameoStickerDto>? = null

) {
    /**
     * The list prints through each CameoStickerDto's own toString.
     */
    override fun toString(): String = "CameoStickerListDto(contentId=$contentId, cameoStickers=$cameoStickers)"
}
