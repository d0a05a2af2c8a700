/*
 * Loads a named preset of numeric tune parameters from a JSON object and keeps them in the
 * object's key order. setSourceTrack attaches a track weakly. updateParameter then changes the
 * stored value and forwards it to that track if the track is still alive.
 */
package com.welvono.audio

import androidx.annotation.Keep

import com.welvono.audio.bridge.SourceTrack

import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference


import org.json.JSONException
import org.json.JSONObject

class AudioPreset @Keep @Throws(IOException::class, JSONException::class) constructor(
    id: String,
    istream: InputStream
) {

    @get:Keep
    val audioPresetId: String = id

    private val parameters = LinkedHashMap<String, Double>()
    /**
     * A weak reference keeps the preset from holding the track alive. Once the track is collected,
     * updates change only the map.
     */
    private var sourceTrackRef: WeakReference<SourceTrack?>? = null

    init {
        // use closes the stream even when reading fails.
        val rawJson = istream.use {
            it.reader()
                .readText()
        }

        val jsonObject = JSONObject(rawJson)
        jsonObject.keys().forEach {
            // getDouble throws JSONException for a value that cannot be read as a number, so one
            // such field makes construction fail.
            parameters[it] = jsonObject.getDouble(it)
        }
    }

    /**
     * Key is tune parameter key
     */
    @get:Keep
    val configPairs: List<Pair<String, Double>> get() = parameters.toList()

    @Keep
    fun setSourceTrack(stackTrack: SourceTrack?) {
        stackTrack?.let {
            sourceTrackRef = WeakReference(stackTrack)
        } ?: kotlin.run {
            sourceTrackRef = null
        }
    }

    @Keep
    fun updateParameter(key: String, value: Double) {
        parameters[key] = value
        sourceTrackRef?.get()?.applyTuneParameter(key, value)
    }

    @Keep
    data class AdjustableParameter(
        val key: String,
        val minValue: Double,
        val maxValue: Double,
        val currentValue: Double,
    )

    @Keep
    fun getAdjustableParameter(): AdjustableParameter? {
        /**
         * Takes the first key containing "_Speed", matched case-sensitively in stored order. With
         * keys "Gain" and "Echo_Speed", it returns Echo_Speed with a fixed range of 0.0 to 1.0.
         */
        val value = parameters.toList().firstOrNull {
            it.first.contains("_Speed", false)
        }
        return if (null == value) {
            null
        } else {
            AdjustableParameter(
                key = value.first,
                minValue = 0.0,
                maxValue = 1.0,
                currentValue = value.second
            )
        }
    }

}
