/*
 * Turns ChipzWithParentDto values into ContentChipzDto by handing each one to ChipzMapper. The
 * companion object holds shared static helpers: attribute-id arrays, a SQL placeholder builder, a
 * view-tag setter, and converters between WorkManager types and ints or byte arrays. The
 * converters work in pairs that must stay inverse: intToState with stateToInt, intToNetworkType
 * with networkTypeToInt, and byteArrayToSetOfTriggers with setOfTriggersToByteArray. Changing one
 * side of a pair without the other corrupts values that were already stored.
 */
package com.welvono.app

import android.net.Uri
import android.os.Build
import android.view.View
import androidx.annotation.NonNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.welvono.platform.services.models.ChipzWithParentDto
import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.ShortParentDto
import com.welvono.platform.services.models.UserRole
import com.welvono.platform.stdlib.Mapper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Groups mappers between entities together with converters and helpers used across the app.
 */
class ChipzMappers() : Mapper<ChipzWithParentDto, ContentChipzDto> {

    constructor(
        nickName: String,
        phone: String,
        avatar: String,
        description: String,
        userRole: UserRole,
    ) : this()

    /**
     * Delegates straight to ChipzMapper.toContentChipzDto, so the result and any failure for a
     * given input come from that call.
     */
    override fun mapFrom(from: ChipzWithParentDto): ContentChipzDto {
        return ChipzMapper.toContentChipzDto(from)
    }

    companion object {

        @JvmField
        val EMPTY_ARRAY: Array<Continuation<*>?> = arrayOfNulls(0)

        /**
         * INSTANCE and MAPPER are two separate instances built with the no-argument constructor,
         * so an identity check between them is false.
         */
        @JvmField
        val INSTANCE: ChipzMappers = ChipzMappers()

        @JvmField
        var SWIPE_REFRESH_STYLEABLE: IntArray = intArrayOf(
            R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor
        )

        /**
         * The order of entries fixes each attribute's index: id is 0 and restoreState is 10, and
         * inserting an entry shifts every index after it.
         */
        @JvmField
        var NAV_ACTION_ATTRS: IntArray = intArrayOf(
            android.R.attr.id,
            R.attr.destination,
            R.attr.enterAnim,
            R.attr.exitAnim,
            R.attr.launchSingleTop,
            R.attr.popEnterAnim,
            R.attr.popExitAnim,
            R.attr.popUpTo,
            R.attr.popUpToInclusive,
            R.attr.popUpToSaveState,
            R.attr.restoreState
        )

        @JvmField
        var NAV_ARGUMENT_ATTRS: IntArray = intArrayOf(
            android.R.attr.name,
            android.R.attr.defaultValue,
            R.attr.argType,
            R.attr.nullable
        )

        @JvmField
        var NAV_DEEP_LINK_ATTRS: IntArray = intArrayOf(
            android.R.attr.autoVerify,
            R.attr.action,
            R.attr.mimeType,
            R.attr.uri
        )

        @JvmField
        var NAV_GRAPH_ATTRS: IntArray = intArrayOf(
            R.attr.startDestination
        )

        @JvmField
        var NAV_DESTINATION_ATTRS: IntArray = intArrayOf(
            android.R.attr.label,
            android.R.attr.id,
            R.attr.route
        )

        @JvmField
        val MAPPER: ChipzMappers = ChipzMappers()

        /** Appends [count] comma-separated "?" placeholders to [builder]. */
        @JvmStatic
        fun appendPlaceholders(builder: StringBuilder, count: Int) {
            // For count 3 the loop appends "?,?,?"; a comma follows every mark except the last,
            // and a count of 0 or below appends nothing.
            for (i in 0 until count) {
                builder.append("?")
                if (i < count - 1) {
                    builder.append(",")
                }
            }
        }

        /**
         * Reads the layout that setOfTriggersToByteArray writes: an int count, then count pairs of
         * a UTF string and a boolean. An empty array returns an empty set, matching the empty
         * array written for an empty set.
         */
        @JvmStatic
        fun byteArrayToSetOfTriggers(bytes: ByteArray): LinkedHashSet<Constraints.ContentUriTrigger> {
            val triggers = LinkedHashSet<Constraints.ContentUriTrigger>()
            if (bytes.isEmpty()) {
                return triggers
            }
            ByteArrayInputStream(bytes).use { inputStream ->
                try {
                    // The ObjectInputStream constructor reads the stream header, so it sits inside
                    // the try and a bad header is caught like any other IOException.
                    ObjectInputStream(inputStream).use { objectInputStream ->
                        val count = objectInputStream.readInt()
                        for (i in 0 until count) {
                            // Rebuilds the Uri from the string that the writer produced with
                            // uri.toString().
                            val uri = Uri.parse(objectInputStream.readUTF())
                            val triggeredForDescendants = objectInputStream.readBoolean()
                            triggers.add(Constraints.ContentUriTrigger(uri, triggeredForDescendants))
                        }
                    }
                } catch (e: IOException) {
                    // After an IOException, including truncated data, the triggers read before the
                    // failure are still returned.
                    e.printStackTrace()
                }
            }
            return triggers
        }

        @JvmStatic
        fun intToBackoffPolicy(value: Int): BackoffPolicy {
            // Any value other than 0 or 1, for example 2, throws IllegalArgumentException.
            return when (value) {
                0 -> BackoffPolicy.EXPONENTIAL
                1 -> BackoffPolicy.LINEAR
                else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
            }
        }

        @JvmStatic
        fun intToNetworkType(value: Int): NetworkType {
            return when (value) {
                0 -> NetworkType.NOT_REQUIRED
                1 -> NetworkType.CONNECTED
                2 -> NetworkType.UNMETERED
                3 -> NetworkType.NOT_ROAMING
                4 -> NetworkType.METERED
                else -> {
                    // Value 5 maps to TEMPORARILY_UNMETERED only on SDK 30 and above. On SDK 29, 5
                    // throws just like an unknown value such as 6.
                    if (Build.VERSION.SDK_INT < 30 || value != 5) {
                        throw IllegalArgumentException("Could not convert $value to NetworkType")
                    }
                    NetworkType.TEMPORARILY_UNMETERED
                }
            }
        }

        @JvmStatic
        fun intToOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy {
            // Only 0 and 1 are accepted; every other value throws.
            return when (value) {
                0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
                else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
            }
        }

        @JvmStatic
        fun intToState(value: Int): WorkInfo.State {
            // This is the exact inverse of stateToInt: stateToInt(FAILED) is 3, and intToState(3)
            // is FAILED again.
            return when (value) {
                0 -> WorkInfo.State.ENQUEUED
                1 -> WorkInfo.State.RUNNING
                2 -> WorkInfo.State.SUCCEEDED
                3 -> WorkInfo.State.FAILED
                4 -> WorkInfo.State.BLOCKED
                5 -> WorkInfo.State.CANCELLED
                else -> throw IllegalArgumentException("Could not convert $value to State")
            }
        }

        @JvmStatic
        fun networkTypeToInt(networkType: NetworkType): Int {
            return when (networkType) {
                NetworkType.NOT_REQUIRED -> 0
                NetworkType.CONNECTED -> 1
                NetworkType.UNMETERED -> 2
                NetworkType.NOT_ROAMING -> 3
                NetworkType.METERED -> 4
                else -> {
                    // This mirrors intToNetworkType: TEMPORARILY_UNMETERED gives 5 only on SDK 30
                    // and above, and below that it throws instead.
                    if (Build.VERSION.SDK_INT < 30 || networkType != NetworkType.TEMPORARILY_UNMETERED) {
                        throw IllegalArgumentException("Could not convert $networkType to int")
                    }
                    5
                }
            }
        }

        /**
         * Because this extension is declared in the companion, callers need the companion in
         * scope. It stores the owner as the tag under R.id.view_tree_lifecycle_owner, and passing
         * null stores null there.
         */
        @JvmStatic
        fun View.setViewTreeLifecycleOwner(owner: LifecycleOwner?) {
            setTag(R.id.view_tree_lifecycle_owner, owner)
        }

        @JvmStatic
        fun setOfTriggersToByteArray(triggers: Set<Constraints.ContentUriTrigger>): ByteArray {
            // An empty set gives a zero-length array with no stream header, which the reader
            // treats as an empty set.
            if (triggers.isEmpty()) {
                return ByteArray(0)
            }
            val outputStream = ByteArrayOutputStream()
            outputStream.use {
                // The ObjectOutputStream closes first, which flushes its buffered data into
                // outputStream before toByteArray reads it.
                ObjectOutputStream(outputStream).use { objectOutputStream ->
                    objectOutputStream.writeInt(triggers.size)
                    for (trigger in triggers) {
                        objectOutputStream.writeUTF(trigger.uri.toString())
                        objectOutputStream.writeBoolean(trigger.isTriggeredForDescendants)
                    }
                }
            }
            return outputStream.toByteArray()
        }

        @JvmStatic
        fun stateToInt(state: WorkInfo.State): Int {
            // There is no else branch: the when covers every constant and numbers them 0 to 5 in
            // the same order that intToState reads them.
            return when (state) {
                WorkInfo.State.ENQUEUED -> 0
                WorkInfo.State.RUNNING -> 1
                WorkInfo.State.SUCCEEDED -> 2
                WorkInfo.State.FAILED -> 3
                WorkInfo.State.BLOCKED -> 4
                WorkInfo.State.CANCELLED -> 5
            }
        }

    }
}
