/*
 * Runs one app-start stage: it injects its dependencies, starts click-stream sending in the
 * background, fetches badges and clears session caches. It then checks every encoder for H.264
 * ("video/avc") support and stores the results as Crashlytics custom keys. The lateinit fields are
 * set only by appComponent.inject, so that call has to come first in init. Everything except the
 * launched send runs in order on the caller's coroutine, and clearCache suspends while it works on
 * IO.
 */
package com.welvono.app

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import androidx.core.content.edit
import com.welvono.platform.stdlib.IO
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppInitializerFourthStep(private val appComponent: AppComponent) {

    /**
     * These fields are set by appComponent.inject; reading one before init injects throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gson: Gson
    lateinit var clickStreamSender: ClickStreamSender
    lateinit var badgesRepository: BadgesRepository
    lateinit var subscriptionsRepository: ContextDispatchers
    lateinit var resetCurrentSessionTooltipInteractor: ResetCurrentSessionTooltipInteractor

    /**
     * Silences API-level lint for codec flags that are read without an SDK check; the alias,
     * software and vendor flags go through valueOrNull instead.
     */
    @SuppressLint("NewApi")
    suspend fun init() {
        val thisClasName = this::class.java.simpleName

        Logger.tagAll(thisClasName)
        Logger.debug("start init")

        // Must come before any lateinit field is read below.
        appComponent.inject(this)

        val sender = clickStreamSender
        Logger.tagAll(ClickStreamSender::class.java.simpleName)
        Logger.debug("startSend")
        // sendEvents runs in the sender's own scope, so init does not wait for it before fetching
        // badges.
        sender.scope.launch { sender.sendEvents() }
        badgesRepository.fetch()

        // Suspends until the subscription reset on IO has finished, then resets the tooltip
        // preferences before codec probing starts.
        clearCache()

        val codecInfoList = mutableListOf<HwCodecInfo>()
        val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)

        mediaCodecList.codecInfos.forEach { codec ->
            try {
                if (codec.isEncoder) {
                    // Before Android Q there is no hardware flag, so every encoder is treated as
                    // hardware and probed.
                    val checkHw = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        codec.isHardwareAccelerated
                    } else {
                        true
                    }
                    if (checkHw) {
                        // Throws IllegalArgumentException when the codec has no "video/avc"
                        // support; the first catch skips that codec without logging.
                        val caps = codec.getCapabilitiesForType("video/avc")
                        val resolutions =
                            codec.extractFrameResolutions(caps.mimeType)
                        val fmt = resolutions.extractVideoFormat(codec)
                        codecInfoList += HwCodecInfo(
                            name = codec.name,
                            isAlias = valueOrNull { codec.isAlias },
                            isHardware = valueOrNull { codec.isHardwareAccelerated },
                            isEncoder = codec.isEncoder,
                            isSoftware = valueOrNull { codec.isSoftwareOnly },
                            isVendor = valueOrNull { codec.isVendor },
                            supportedTypes = codec.supportedTypes.joinToString(","),
                            mimeType = caps.mimeType,
                            colorFormats = caps.colorFormats.toList()
                                .joinToString(","),
                            maxInstances = caps.maxSupportedInstances,
                            defaultFormat = caps.defaultFormat.toString(),
                            fpsUpper = caps.videoCapabilities.supportedFrameRates.upper,
                            heightUpper = caps.videoCapabilities.supportedHeights.upper,
                            widthUpper = caps.videoCapabilities.supportedWidths.upper,
                            isVbrSupported =
                            if (codec.isEncoder) caps.encoderCapabilities.isBitrateModeSupported(
                                MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR
                            ) else null,
                            areSizeAndRateSupported = caps.videoCapabilities.areSizeAndRateSupported(
                                resolutions.width,
                                resolutions.height,
                                30.0
                            ),
                            encodingMediaFormat = fmt.toString(),
                            isEncodingFormatSupported = caps.isFormatSupported(fmt),
                            bitrateUpper = caps.videoCapabilities.bitrateRange.upper,
                            bitrateLower = caps.videoCapabilities.bitrateRange.lower,
                        )
                    }
                }
            } catch (e: IllegalArgumentException) {
                //nothing when unsupported codec
            } catch (e: Exception) {
                // Any other failure is logged with the codec name, and the loop goes on to the
                // next codec.
                Logger.tagAll("logMediaCodecInfo")
                Logger.error("codec name = ${codec.name}, ${e.message}")
            }
        }

        codecInfoList.forEach {
            // Writes one key per codec name, with the record serialized to JSON as the value; two
            // codecs with the same name leave only the last record.
            Firebase.crashlytics.setCustomKey("support_codec_${it.name}", gson.toJson(it))
        }

        Logger.tagAll(thisClasName)
        Logger.debug("finish init")
    }

    private suspend fun clearCache() {
        // The subscription reset runs on the IO dispatcher, and the tooltip writes below wait for
        // it.
        withContext(IO) {
            subscriptionsRepository.resetSubscriptionCache()
        }

        // Reset the per-session tooltip flags and count a new session for the private button tooltip
        val tooltipInteractor = resetCurrentSessionTooltipInteractor
        val answerTooltipRepository = tooltipInteractor.answerTooltipRepository
        // Per-session flags are cleared, so tooltips can show again in this session: the answer
        // button file gets its flag and scroll count reset, and the bell, sorting and bookmark
        // flags live in the default preferences.
        answerTooltipRepository.storage.context
            .getSharedPreferences("user.answer_button_tooltip", Context.MODE_PRIVATE)
            .edit { putBoolean("tooltip_shown_on_current_session", false) }
        answerTooltipRepository.storage.defaultPreferences()
            .edit { putBoolean("BELL_SHOWN_ON_CURRENT_SESSION", false) }
        answerTooltipRepository.storage.defaultPreferences()
            .edit { putBoolean("SORTING_SHOWN_ON_CURRENT_SESSION", false) }
        answerTooltipRepository.storage.defaultPreferences()
            .edit { putBoolean("BOOKMARK_SHOWN_ON_CURRENT_SESSION", false) }
        answerTooltipRepository.storage.context
            .getSharedPreferences("user.answer_button_tooltip", Context.MODE_PRIVATE)
            .edit { putInt("scroll_count", 0) }

        val privateTooltipRepository = tooltipInteractor.privateTooltipRepository
        privateTooltipRepository.storage.context
            .getSharedPreferences("user.private_button_tooltip", Context.MODE_PRIVATE)
            .edit { putBoolean("tooltip_shown_on_current_session", false) }
        val sharedPreferences = privateTooltipRepository.storage.context
            .getSharedPreferences("user.private_button_tooltip", Context.MODE_PRIVATE)
        // A missing count reads as 0 and becomes 1, and a stored 4 becomes 5, so the count grows
        // by one each time init runs.
        val sessionsCount = sharedPreferences.getInt("tooltip_sessions_count", 0) + 1
        sharedPreferences.edit { putInt("tooltip_sessions_count", sessionsCount) }
    }
}
