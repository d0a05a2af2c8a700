package com.welvono.app

import com.welvono.platform.services.models.AssetDto

/**
 * The row of assets_data an asset from the server is stored as.
 */
object AssetMapper {
    fun toAssetData(dto: AssetDto): AssetData = AssetData(
        dto.id,
        dto.contentId,
        dto.filePath,
        dto.playlistPath,
        dto.sharePath,
        dto.fileSize,
        dto.duration,
        dto.cdnId,
        dto.screenshotPath,
        dto.assetTypeEnum,
        dto.assetStatus,
    )
}
