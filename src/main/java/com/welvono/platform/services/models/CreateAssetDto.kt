/*
 * Gson-serialized request for a new asset: a required AssetType plus optional paths, duration,
 * size and CDN id.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateAssetDto(
  @SerializedName("assetTypeEnum")
  val assetTypeEnum: AssetType,
  @SerializedName("filePath")
  val filePath: String? = null,
  @SerializedName("playlistPath")
  val playlistPath: String? = null,
  @SerializedName("duration")
  val duration: Int? = null,
  @SerializedName("fileSize")
  val fileSize: Int? = null,
  @SerializedName("cdnId")
  val cdnId: Long? = null,
  @SerializedName("screenshotPath")
  val screenshotPath: String? = null,
  @SerializedName("sharePath")
  val sharePath: String? = null
)
