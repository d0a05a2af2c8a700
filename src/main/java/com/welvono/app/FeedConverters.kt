package com.welvono.app

import com.welvono.platform.services.models.AssetDto

/**
 * Room type converter of assets_data: an asset status is stored as its name.
 */
class FeedConverters {
    fun fromAssetStatus(status: AssetDto.AssetStatus?): String? = status?.name
}
