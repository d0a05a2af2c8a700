/*
 * Immutable record describing one media codec: identity and kind flags, supported types and color
 * formats, size, frame-rate and bitrate bounds, and encoding-format support. The nullable flags
 * may be null.
 */
package com.welvono.app

import androidx.annotation.Keep

@Keep
data class HwCodecInfo(
  val name: String,
  val isAlias: Boolean?,
  val isHardware: Boolean?,
  val isEncoder: Boolean,
  val isVendor: Boolean?,
  val isSoftware: Boolean?,
  val supportedTypes: String,
  val mimeType: String,
  val colorFormats: String,
  val maxInstances: Int,
  val defaultFormat: String,
  val fpsUpper: Int,
  val heightUpper: Int,
  val widthUpper: Int,
  val areSizeAndRateSupported: Boolean,
  val encodingMediaFormat: String,
  val isEncodingFormatSupported: Boolean,
  val isVbrSupported: Boolean?,
  val bitrateUpper: Int,
  val bitrateLower: Int,
  // MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
  val surfaceColor: Int = 0x7F000789
)
