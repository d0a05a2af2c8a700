/*
 * Finds the current headset audio devices through AudioManager and turns them into readable text.
 * getHeadphonesPlugged picks the preferred headset microphone and headphone output by their
 * position in knownDeviceTypes, adds the first built-in microphone, and packs all three into an
 * AudioDevicesPair. getDeviceKind and kind classify a pair by its output device, and a missing
 * output counts as PHONE. deviceTypeName and description produce text for devices, and
 * headsetIntentFilter gathers the plug, SCO, speakerphone and Bluetooth headset broadcasts.
 */
package com.welvono.audio

import android.bluetooth.BluetoothHeadset
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.annotation.Keep
import androidx.core.content.getSystemService

object HeadsetHelper {
    @Keep
    enum class DeviceKind { BLUETOOTH, USB, JACK, PHONE }
    /**
     * Any of the three device slots may be null when no matching device is present.
     */
    @Keep
    data class AudioDevicesPair(
        val micHeadset: AudioDeviceInfo?,
        val micOnDevice: AudioDeviceInfo?,
        val phones: AudioDeviceInfo?,
        val micEnabled: Boolean = true
    ) {
        fun description(): String = buildString {
            // A null device prints as "null" in each field, so an empty slot reads "MIC: null:
            // null : null".
            append("MIC: ").append(micHeadset?.id).append(": ").append(micHeadset?.productName).append(" : ").append(micHeadset?.let { deviceTypeName(it.type) })
            append("\nMIC: ").append(micOnDevice?.id).append(": ").append(micOnDevice?.productName).append(" : ").append(micOnDevice?.let { deviceTypeName(it.type) })
            append("\nPHONES: ").append(phones?.id).append(": ").append(phones?.productName).append(" : ").append(phones?.let { deviceTypeName(it.type) })
        }

        // Pairs are compared by device ids only.
        override fun equals(other: Any?): Boolean =
            other is AudioDevicesPair &&
                other.phones?.id == phones?.id &&
                other.micHeadset?.id == micHeadset?.id &&
                other.micOnDevice?.id == micOnDevice?.id
    }

    /**
     * Bluetooth A2DP is in neither list, so an A2DP output is never picked as phones.
     */
    @JvmField
    val bluetoothTypes = arrayOf(AudioDeviceInfo.TYPE_BLE_HEADSET, AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
    @JvmField
    val usbTypes = arrayOf(AudioDeviceInfo.TYPE_USB_DEVICE, AudioDeviceInfo.TYPE_USB_HEADSET)

    // Ordered by preference: a lower index wins when several devices are present.
    @JvmField
    val knownDeviceTypes = arrayOf(
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        *usbTypes,
        * bluetoothTypes,
    )

    @JvmField
    val headsetIntentFilter: IntentFilter = IntentFilter().apply {
        addAction(Intent.ACTION_HEADSET_PLUG)
        addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
        addAction(AudioManager.ACTION_SPEAKERPHONE_STATE_CHANGED)
        addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
    }

    /**
     * Types not listed here give "unknown", including TYPE_USB_HEADSET and TYPE_BLE_HEADSET from
     * knownDeviceTypes.
     */
    @JvmStatic
    fun deviceTypeName(type: Int): String = when (type) {
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> "built-in earphone speaker"
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "built-in speaker"
        AudioDeviceInfo.TYPE_WIRED_HEADSET -> "wired headset"
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> "wired headphones"
        AudioDeviceInfo.TYPE_LINE_ANALOG -> "line analog"
        AudioDeviceInfo.TYPE_LINE_DIGITAL -> "line digital"
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> "Bluetooth device typically used for telephony"
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> "Bluetooth device supporting the A2DP profile"
        AudioDeviceInfo.TYPE_HDMI -> "HDMI"
        AudioDeviceInfo.TYPE_HDMI_ARC -> "HDMI audio return channel"
        AudioDeviceInfo.TYPE_USB_DEVICE -> "USB device"
        AudioDeviceInfo.TYPE_USB_ACCESSORY -> "USB accessory"
        AudioDeviceInfo.TYPE_DOCK -> "DOCK"
        AudioDeviceInfo.TYPE_FM -> "FM"
        AudioDeviceInfo.TYPE_BUILTIN_MIC -> "built-in microphone"
        AudioDeviceInfo.TYPE_FM_TUNER -> "FM tuner"
        AudioDeviceInfo.TYPE_TV_TUNER -> "TV tuner"
        AudioDeviceInfo.TYPE_TELEPHONY -> "telephony"
        AudioDeviceInfo.TYPE_AUX_LINE -> "auxiliary line-level connectors"
        AudioDeviceInfo.TYPE_IP -> "IP"
        AudioDeviceInfo.TYPE_BUS -> "BUS"
        else -> "unknown"
    }

    @Keep
    @JvmStatic
    fun getDeviceKind(info: AudioDeviceInfo?): DeviceKind = when(info?.type) {
        null -> DeviceKind.PHONE
        in bluetoothTypes -> DeviceKind.BLUETOOTH
        in usbTypes -> DeviceKind.USB
        else -> DeviceKind.JACK
    }

    @Keep
    @JvmStatic
    fun AudioDevicesPair?.kind(): DeviceKind = getDeviceKind(this?.phones)
    @Keep
    @JvmStatic
    fun AudioDevicesPair?.description(): String? = this?.description()
    @Keep
    @JvmStatic
    fun getHeadphonesPlugged(context: Context): AudioDevicesPair? {
        // A missing AudioManager gives null. When no devices match, the result is still a pair,
        // with null device slots.
        val am = context.getSystemService<AudioManager>() ?: return null

        val devicesOut = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        val devicesIn = am.getDevices(AudioManager.GET_DEVICES_INPUTS)
        val mics = devicesIn.filter { it.isSource && it.type in knownDeviceTypes }
        // The lowest index wins. With a wired headset (index 1) and a USB headset (index 3), the
        // wired headset is chosen. Ties keep the first listed device, and an empty list gives
        // null.
        val bestMic = mics.minByOrNull { knownDeviceTypes.indexOf(it.type) }
        // The built-in mic is taken without checking knownDeviceTypes, so it can be set even when
        // no headset is plugged.
        val micOnDevice = devicesIn.firstOrNull { it.isSource && it.type == AudioDeviceInfo.TYPE_BUILTIN_MIC }
        val phones = devicesOut.filter { it.isSink && it.type in knownDeviceTypes }
        val bestPhone = phones.minByOrNull { knownDeviceTypes.indexOf(it.type) }

        return AudioDevicesPair(micHeadset = bestMic, micOnDevice = micOnDevice, phones = bestPhone)
    }
}
