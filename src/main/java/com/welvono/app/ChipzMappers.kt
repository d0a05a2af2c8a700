@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.welvono.app

import android.net.Uri
import android.os.Build
import android.view.View
import androidx.annotation.NonNull
import androidx.datastore.preferences.core.PreferenceDataStore
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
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
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.launch
import com.welvono.platform.services.models.ChipzWithParentDto
import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.ShortParentDto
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
class ChipzMappers() : Mapper<ChipzWithParentDto, ContentChipzDto>, ValueConverter {

    /**
     * The parameters are not stored; this builds the same instance as the no-argument constructor.
     */
    constructor(
        nickName: String,
        phone: String,
        avatar: String,
        description: String,
        userRole: UserRole,
    ) : this()

    /**
     * The value must be a non-null ByteReader; anything else makes the cast throw instead of
     * returning null.
     */
    override fun convert(value: Any?): Any? {
        return (value as ByteReader).readByte()
    }

    override fun mapFrom(from: ChipzWithParentDto): ContentChipzDto {
        return ChipzMapper.toContentChipzDto(from)
    }

    companion object {

        /**
         * Shared zero-length array, so callers need not allocate one.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Continuation<*>?> = arrayOfNulls(0)

        @JvmField
        val INSTANCE: ChipzMappers = ChipzMappers()

        @JvmField
        var SWIPE_REFRESH_STYLEABLE: IntArray = intArrayOf(
            R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor
        )

        /**
         * When passed to obtainStyledAttributes, each value comes back at its position in the
         * array, so reordering entries changes which index holds which attribute.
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
            // For example, count 3 gives "?,?,?"; a count of zero or less appends nothing.
            for (i in 0 until count) {
                builder.append("?")
                if (i < count - 1) {
                    builder.append(",")
                }
            }
        }

        /**
         * Reads the layout written by setOfTriggersToByteArray: an int count, then a UTF uri and a
         * boolean for each trigger. Empty input gives an empty set without opening a stream.
         */
        @JvmStatic
        fun byteArrayToSetOfTriggers(bytes: ByteArray): LinkedHashSet<Constraints.ContentUriTrigger> {
            // LinkedHashSet keeps the stored order, and equal triggers collapse into one.
            val triggers = LinkedHashSet<Constraints.ContentUriTrigger>()
            if (bytes.isEmpty()) {
                return triggers
            }
            ByteArrayInputStream(bytes).use { inputStream ->
                try {
                    ObjectInputStream(inputStream).use { objectInputStream ->
                        val count = objectInputStream.readInt()
                        for (i in 0 until count) {
                            val uri = Uri.parse(objectInputStream.readUTF())
                            val triggeredForDescendants = objectInputStream.readBoolean()
                            triggers.add(Constraints.ContentUriTrigger(uri, triggeredForDescendants))
                        }
                    }
                } catch (e: IOException) {
                    // On a read failure the trace is printed and the triggers read so far are
                    // still returned.
                    e.printStackTrace()
                }
            }
            return triggers
        }

        @JvmStatic
        fun createPreferenceDataStore(
            corruptionHandler: ReplaceFileCorruptionHandler?,
            migrations: List<*>,
            scope: CoroutineScope,
            produceFile: FileProducer,
        ): PreferenceDataStore {
            // A null corruptionHandler falls back to one that does nothing. All migrations are
            // wrapped in a single initializer.
            val serializer = PreferencesSerializer
            val delegate = SingleProcessDataStore(
                PreferencesFileProducer(produceFile),
                serializer,
                listOf(MigrationInitializer(migrations, null)),
                corruptionHandler ?: NoOpCorruptionHandler(),
                scope,
            )
            return PreferenceDataStore(delegate)
        }

        /**
         * Lock-free get-or-create, so a lifecycle only ever stores one scope. A caller that loses
         * the compareAndSet race loops and returns the winner's scope.
         */
        @JvmStatic
        fun Lifecycle.coroutineScope(): LifecycleCoroutineScopeImpl {
            while (true) {
                val existing = internalScopeRef.get() as LifecycleCoroutineScopeImpl?
                if (existing != null) {
                    return existing
                }
                val newScope = LifecycleCoroutineScopeImpl(this, SupervisorJob() + Dispatchers.Main.immediate)
                if (internalScopeRef.compareAndSet(null, newScope)) {
                    // Registration runs on Main.immediate, so it happens inline when the caller is
                    // already on the main thread.
                    newScope.launch(Dispatchers.Main.immediate) {
                        // DESTROYED is the only state below INITIALIZED, so a destroyed lifecycle
                        // gets a cancelled scope instead of an observer.
                        if (newScope.lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                            newScope.lifecycle.addObserver(newScope)
                        } else {
                            coroutineContext.cancel()
                        }
                    }
                    return newScope
                }
            }
        }

        /** Returns the parent's liked state when the item has a parent, else the item's own. */
        @JvmStatic
        fun FeedItem.isEffectivelyLiked(): Boolean {
            return parent?.isLiked ?: isLiked
        }

        @JvmStatic
        fun LifecycleOwner.lifecycleScope(): LifecycleCoroutineScopeImpl {
            return lifecycle.coroutineScope()
        }

        @JvmStatic
        fun ViewModel.viewModelScope(): CoroutineScope {
            // Both calls must use the same key, or each call would create a new scope.
            val scope: CoroutineScope? = getTag("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY")
            if (scope != null) {
                return scope
            }
            // If another scope was stored first, setTagIfAbsent returns that one and this new
            // scope is not used.
            return setTagIfAbsent(
                "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY",
                CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            )
        }

        /**
         * These codes must stay in step with the reverse mapping; any unknown value throws.
         */
        @JvmStatic
        fun intToBackoffPolicy(value: Int): BackoffPolicy {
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
                    // Code 5 is accepted only on API 30 and above. On older versions it throws
                    // like any unknown code.
                    if (Build.VERSION.SDK_INT < 30 || value != 5) {
                        throw IllegalArgumentException("Could not convert $value to NetworkType")
                    }
                    NetworkType.TEMPORARILY_UNMETERED
                }
            }
        }

        @JvmStatic
        fun intToOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy {
            return when (value) {
                0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
                else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
            }
        }

        @JvmStatic
        fun intToState(value: Int): WorkInfo.State {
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
        fun isFeatureSupported(@NonNull feature: String): Boolean {
            // Touching the registry makes sure its features are created before the set is read.
            WebViewFeatureRegistry.REGISTERED_FEATURE
            // An unknown name throws rather than returning false. A name shared by several entries
            // is supported if any one of them is.
            val features: Collection<SupportedFeature> = Collections.unmodifiableSet(WebViewApiFeature.ALL_FEATURES)
            val matching = HashSet<SupportedFeature>()
            for (candidate in features) {
                if (candidate.getPublicFeatureName() == feature) {
                    matching.add(candidate)
                }
            }
            if (matching.isEmpty()) {
                throw RuntimeException("Unknown feature $feature")
            }
            for (candidate in matching) {
                if (candidate.isSupported()) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun toChipzPreview(from: ContentChipzDto): ChipzPreview {
            return ChipzPreview(
                from.id,
                from.user?.id ?: -1L,
                from.user?.nickName.orEmpty(),
                from.listAssets?.getOrNull(0)?.screenshotPath.orEmpty(),
                0,
                false,
            )
        }

        @JvmStatic
        fun toFeedThread(from: ChipzWithRelations): FeedThread {
            // Placeholder user with id -1 and empty strings when the relation has none.
            val userEntity = from.user ?: UserEntity(-1L, "", "", false)
            val user = FeedUser(
                userEntity.id,
                userEntity.nickName,
                userEntity.isFollowed,
                userEntity.avatar,
                userEntity.profileBadges,
                null,
            )
            val chipz = from.chipz
            val reactions = from.reactions.map { relation ->
                FeedReaction(relation.type?.id ?: -1L, relation.reaction.count ?: 0)
            }
            // Prefers the explicit cover, then the first asset's screenshot; the result may still
            // be null.
            val cover = chipz.cover ?: from.assets.getOrNull(0)?.screenshotPath
            return FeedThread(
                chipz.id,
                user,
                chipz.likeCount,
                chipz.commentCount,
                chipz.shareCount,
                reactions,
                chipz.contentChildCount,
                cover,
                chipz.createdAt,
                chipz.duration,
                chipz.description ?: "",
                chipz.isLiked,
                chipz.isPrivate,
            )
        }

        @JvmStatic
        fun toParentPreview(from: ShortParentDto): ParentPreview {
            val user = from.user
            // Null id becomes -1 and null counts become 0. The cover falls back to the first
            // asset's screenshot.
            return ParentPreview(
                from.id ?: -1L,
                from.likeCount ?: 0,
                from.contentChildCount ?: 0,
                from.description,
                from.cover ?: from.listAssets?.getOrNull(0)?.screenshotPath,
                from.listAssets?.getOrNull(0)?.duration ?: 0,
                if (user != null) {
                    ShortUser(user.id, user.nickName.orEmpty(), user.avatar.orEmpty(), user.profileBadges)
                } else {
                    // Placeholder user with id -1; badges are left to the constructor default.
                    ShortUser(-1L, "", "")
                },
            )
        }

        /**
         * Inverse of intToNetworkType; the two tables must match entry for entry.
         */
        @JvmStatic
        fun networkTypeToInt(networkType: NetworkType): Int {
            return when (networkType) {
                NetworkType.NOT_REQUIRED -> 0
                NetworkType.CONNECTED -> 1
                NetworkType.UNMETERED -> 2
                NetworkType.NOT_ROAMING -> 3
                NetworkType.METERED -> 4
                else -> {
                    if (Build.VERSION.SDK_INT < 30 || networkType != NetworkType.TEMPORARILY_UNMETERED) {
                        throw IllegalArgumentException("Could not convert $networkType to int")
                    }
                    5
                }
            }
        }

        @JvmStatic
        fun View.setViewTreeLifecycleOwner(owner: LifecycleOwner?) {
            // Passing null stores null under the tag, clearing any previous owner.
            setTag(R.id.view_tree_lifecycle_owner, owner)
        }

        @JvmStatic
        fun setOfTriggersToByteArray(triggers: Set<Constraints.ContentUriTrigger>): ByteArray {
            // An empty set writes no header at all, and byteArrayToSetOfTriggers turns empty bytes
            // back into an empty set.
            if (triggers.isEmpty()) {
                return ByteArray(0)
            }
            val outputStream = ByteArrayOutputStream()
            outputStream.use {
                // The inner stream must be closed, which flushes its buffer, before toByteArray
                // reads the bytes.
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
            // The when has no else branch, so adding a state fails to compile until it gets a code
            // here and in intToState.
            return when (state) {
                WorkInfo.State.ENQUEUED -> 0
                WorkInfo.State.RUNNING -> 1
                WorkInfo.State.SUCCEEDED -> 2
                WorkInfo.State.FAILED -> 3
                WorkInfo.State.BLOCKED -> 4
                WorkInfo.State.CANCELLED -> 5
            }
        }

        @JvmStatic
        fun FeedItem.toFeedItemEvent(feedType: FeedType): FeedItemEvent {
            // Ids are sent as strings. The top-level flag is true only when there is no parent,
            // and the argument after isDraft is always null.
            return FeedItemEvent(
                user.id.toString(),
                user.nickName,
                feedType,
                id.toString(),
                parent == null,
                parent?.id,
                likeCount,
                commentCount,
                viewCount,
                viewUniqueCount,
                shareCount,
                source.type == FeedSourceType.AUTHORS,
                source.type.name,
                isPromo,
                isPrivate,
                isDraft,
                null,
                promotion?.id,
                promotion?.title,
            )
        }

        /** Runs [block] in [newContext] without dispatching, keeping the caller's frame for stack traces. */
        @JvmStatic
        suspend fun <T, V> withContextUndispatched(
            newContext: CoroutineContext,
            value: V,
            countOrElement: Any,
            block: suspend (V) -> T,
        ): T = suspendCoroutineUninterceptedOrReturn { uCont ->
            val oldValue = updateThreadContext(newContext, countOrElement)
            // The thread context is restored when the block returns, first suspends or throws.
            try {
                block.startCoroutineUninterceptedOrReturn(value, StackFrameContinuation(uCont, newContext))
            } finally {
                restoreThreadContext(newContext, oldValue)
            }
        }
    }
}
