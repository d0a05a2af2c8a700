/*
 * Holds one asset's fields as an immutable data class; every field except id is nullable, so any
 * of them may be absent.
 */
package com.welvono.app

import com.welvono.platform.services.models.AssetDto
import com.welvono.platform.services.models.AssetType

data class AssetData(
    val id: Long,
    val contentId: Long?,
    val filePath: String?,
    val playlistPath: String?,
    val sharePath: String?,
    val fileSize: Int?,
    val duration: Int?,
    val cdnId: Long?,
    val screenshotPath: String?,
    val assetTypeEnum: AssetType?,
    val assetStatus: AssetDto.AssetStatus?,
)
