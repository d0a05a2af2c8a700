/*
 * Gathers unrelated static helpers in one companion object: coroutine start-up and result
 * unwrapping, shared and state flow factories, color interpolation in linear light, view lookup
 * and tagging, a GL texture binder, stream readers, animation keyframe parsers, and mappers that
 * turn network and database records into UI models. The color path runs through evaluateColor,
 * then toLinear, then MathHelpers.blend, then toSrgb. The coroutine helpers pass failures around
 * as Outcome.Failure values; createFailure builds them and throwOnFailure rethrows them. Apart
 * from the two public attribute arrays, the helpers share no mutable state, and none of them needs
 * another to be called first.
 */
package com.welvono.app

import kotlin.coroutines.Continuation
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.opengl.GLES20
import android.view.View
import android.view.ViewGroup
import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.UserShortDto
import com.welvono.platform.stdlib.Mapper
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * The instance side does no work: listeners are started at once and never tracked, so removing one
 * or resetting has nothing to undo.
 */
@SuppressLint("RestrictedAPI")
class CommonHelpers() : LifecycleSource, Resettable, ServiceContract, Mapper {

    /**
     * The flag is ignored; this builds the same empty instance as the primary constructor.
     */
    constructor(flag: Int) : this()

    override fun reset() {}

    override fun removeListener(listener: LifecycleCallback) {}

    /**
     * The callback gets onStart synchronously, during registration, and no later stop callback is
     * ever sent from here.
     */
    override fun addListener(listener: LifecycleCallback) {
        listener.onStart()
    }

    companion object {
        /**
         * NO_VALUE, NONE and PENDING are separate marker instances held in the companion, so every
         * caller sees the same three objects.
         */
        @JvmField
        val NO_VALUE = SymbolMarker("NO_VALUE")

        @JvmField
        val NONE = SymbolMarker("NONE")

        @JvmField
        val PENDING = SymbolMarker("PENDING")

        /**
         * These arrays are public vars, so any caller can replace or change them for all later
         * readers.
         */
        @JvmField
        var FRAGMENT_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.id, android.R.attr.tag)

        @JvmField
        var FRAGMENT_CONTAINER_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.tag)

        /**
         * The caller keeps ownership of the reader, because it is read to the end but not closed
         * here.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readText(reader: InputStreamReader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            while (true) {
                // read returns how many chars it filled, which can be fewer than 8192, so only
                // that prefix is copied; a negative value marks end of stream.
                val read = reader.read(buffer)
                if (read < 0) {
                    return writer.toString()
                }
                writer.write(buffer, 0, read)
            }
        }

        @JvmStatic
        fun setSavedStateOwner(view: View, owner: SavedStateOwner?) {
            // Passing null as the owner stores a null tag, which clears any owner set earlier.
            view.setTag(R.id.view_tree_saved_state_registry_owner, owner)
        }

        /**
         * Runs the block at once on the calling thread. A thrown exception resumes the completion
         * with a failure, and a plain return resumes it with the value.
         */
        @JvmStatic
        fun startUndispatched(receiver: Any?, completion: Continuation<Any?>, block: SuspendBlock) {
            val outcome: Any?
            try {
                outcome = block.invoke(receiver, completion)
            } catch (e: Throwable) {
                completion.resumeWith(createFailure(e))
                return
            }
            // A suspended block resumes the completion itself later, so resuming it here would
            // deliver a second result.
            if (outcome === SuspendMarker.COROUTINE_SUSPENDED) {
                return
            }
            completion.resumeWith(outcome)
        }

        @JvmStatic
        fun startUndispatchedOrReturn(
            coroutine: ScopedCoroutine<*>,
            receiver: ScopedCoroutine<*>?,
            block: Function2<Any?, Any?, Any?>
        ): Any? {
            // The exception is wrapped rather than thrown so that it goes through
            // makeCompletingOnce like a normal result before it is rethrown below.
            val result: Any? = try {
                block.invoke(receiver, coroutine)
            } catch (e: Throwable) {
                CompletedWithError(false, e)
            }
            var outcome: Any? = SuspendMarker.COROUTINE_SUSPENDED
            // When the block suspended, COROUTINE_SUSPENDED is returned unchanged and the
            // coroutine is not completed here.
            if (result !== outcome) {
                val state = coroutine.makeCompletingOnce(result)
                // If the coroutine still waits for children, the caller also gets
                // COROUTINE_SUSPENDED, because no final value exists yet.
                if (state !== SharedStatics.COMPLETING_WAITING_CHILDREN) {
                    if (state is CompletedWithError) {
                        throw state.cause
                    }
                    outcome = SharedStatics.unboxState(state)
                }
            }
            return outcome
        }

        /**
         * Any value that is not an Outcome.Failure passes through silently, including null results
         * and ordinary values.
         */
        @JvmStatic
        fun throwOnFailure(value: Any) {
            if (value is Outcome.Failure) {
                throw value.exception
            }
        }

        /** Converts an sRGB channel value to linear light. */
        @JvmStatic
        fun toLinear(value: Float): Float =
            if (value <= 0.04045f) value / 12.92f
            else Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()

        @JvmStatic
        fun <T> createSharedFlow(
            replay: Int = 0,
            extraBufferCapacity: Int = 0,
            onBufferOverflow: BufferOverflowPolicy = BufferOverflowPolicy.SUSPEND
        ): BufferedSharedFlow<T> {
            // The three checks run in order, so a negative replay is reported before any other
            // problem. A non-SUSPEND policy also needs some buffer: replay 0 with extra 0 and any
            // other policy fails.
            require(replay >= 0) { "replay cannot be negative, but was $replay" }
            require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
            require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == BufferOverflowPolicy.SUSPEND) {
                "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
            }
            // For example, replay 1 plus extraBufferCapacity Int.MAX_VALUE wraps to a negative
            // Int, and the capacity then becomes Int.MAX_VALUE.
            val total = extraBufferCapacity + replay
            // Overflowed sums are capped
            val capacity = if (total < 0) Int.MAX_VALUE else total
            return BufferedSharedFlow(replay, capacity, onBufferOverflow)
        }

        /**
         * A null initial value is stored as the FlowSymbols.NULL marker, so the flow never holds a
         * raw null.
         */
        @JvmStatic
        fun <T> createStateFlow(value: T): ValueStateFlow<T> = ValueStateFlow(value ?: FlowSymbols.NULL)

        /** Converts a linear light channel value back to sRGB. */
        @JvmStatic
        fun toSrgb(value: Float): Float =
            if (value <= 0.0031308f) value * 12.92f
            else (Math.pow(value.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()

        /**
         * Collects handler errors across several elements. The first error, or one whose cause is
         * the same throwable as before, becomes a new UndeliveredElementError; any later different
         * error is added as suppressed to the existing one, which is returned. If the handler
         * succeeds, previous comes back unchanged, and it may be null.
         */
        @JvmStatic
        fun callUndeliveredHandler(
            onUndelivered: Function1<Any?, Any?>,
            element: Any?,
            previous: UndeliveredElementError?
        ): UndeliveredElementError? {
            try {
                onUndelivered.invoke(element)
            } catch (e: Throwable) {
                if (previous == null || previous.cause === e) {
                    return UndeliveredElementError("Exception in undelivered element handler for $element", e)
                }
                ThrowableHelpers.addSuppressed(previous, e)
            }
            return previous
        }

        /**
         * Nulls sort first. Two nulls, or the same instance twice, compare as 0 without calling
         * compareTo.
         */
        @JvmStatic
        fun compareNullable(first: Comparable<Any>?, second: Comparable<Any>?): Int {
            // This identity check also covers the case where both are null, before the null checks
            // below.
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return first.compareTo(second)
        }

        @JvmStatic
        fun createFailure(exception: Throwable): Outcome.Failure = Outcome.Failure(exception)

        /** Interpolates two ARGB colors; the color channels are blended in linear space. */
        @JvmStatic
        fun evaluateColor(fraction: Float, startColor: Int, endColor: Int): Int {
            // Equal colors return early and skip the round trip through linear space, so they come
            // back bit-for-bit unchanged.
            if (startColor == endColor) {
                return startColor
            }
            // Alpha is only scaled to 0..1 and never linearized; only the RGB channels go through
            // toLinear.
            val startA = ((startColor shr 24) and 0xff) / 255.0f
            // Example: a channel of 0xFF becomes 1.0, and toLinear(1.0) is 1.0. A channel of 10
            // becomes about 0.039, which is below the threshold, so it is divided by 12.92 and
            // gives about 0.003.
            val startR = toLinear(((startColor shr 16) and 0xff) / 255.0f)
            val startG = toLinear(((startColor shr 8) and 0xff) / 255.0f)
            val startB = toLinear((startColor and 0xff) / 255.0f)
            val endR = toLinear(((endColor shr 16) and 0xff) / 255.0f)
            val endG = toLinear(((endColor shr 8) and 0xff) / 255.0f)
            val endB = toLinear((endColor and 0xff) / 255.0f)
            // Each channel is blended by MathHelpers.blend from its end value, start value and
            // fraction, with the start value passed twice as that call expects.
            val alpha = MathHelpers.blend(((endColor shr 24) and 0xff) / 255.0f, startA, fraction, startA)
            val red = MathHelpers.blend(endR, startR, fraction, startR)
            val green = MathHelpers.blend(endG, startG, fraction, startG)
            val blue = MathHelpers.blend(endB, startB, fraction, startB)
            val redSrgb = toSrgb(red) * 255.0f
            val greenSrgb = toSrgb(green) * 255.0f
            val blueSrgb = toSrgb(blue) * 255.0f
            // Channels are rounded before shifting; an alpha of 1.0 gives 255 shl 24, which sets
            // the sign bit of the Int as ARGB colors normally do.
            val alphaBits = Math.round(alpha * 255.0f) shl 24
            val upperBits = (Math.round(redSrgb) shl 16) or alphaBits or (Math.round(greenSrgb) shl 8)
            return Math.round(blueSrgb) or upperBits
        }

        /**
         * Searches the subtree of each direct child in child order and returns the first match.
         * The view passed in is never matched itself, and a null view or one that is not a
         * ViewGroup gives null.
         */
        @JvmStatic
        fun findInChildren(id: Int, view: View?): View? {
            if (view !is ViewGroup) {
                return null
            }
            val childCount = view.childCount
            for (index in 0 until childCount) {
                val found = view.getChildAt(index).findViewById<View>(id)
                if (found != null) {
                    return found
                }
            }
            return null
        }

        /**
         * Pairs the spec's id with its generation, so two generations of the same id give
         * different keys.
         */
        @JvmStatic
        fun generationalId(spec: WorkSpecRecord): GenerationalWorkId = GenerationalWorkId(spec.id, spec.generation)

        /**
         * Resolution goes through the shared DrawableResourceManager instance instead of the
         * context directly.
         */
        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable? =
            DrawableResourceManager.get().getDrawable(context, resId)

        /**
         * True only when the scheme is content and the authority is media; a null uri or a missing
         * part gives false.
         */
        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean =
            uri != null && "content" == uri.scheme && "media" == uri.authority

        /** Activates texture unit [index] and binds its texture, recording unit, target and id in [outState]. */
        @JvmStatic
        fun bindTexture(textureIds: IntArray, externalFlags: BooleanArray, index: Int, outState: IntArray) {
            // 33984 = GL_TEXTURE0
            outState[0] = 33984 + index
            // outState is written as [unit, target, texture id] and needs room for at least three
            // values; for example, index 2 uses unit 33986. Index must be valid for both input
            // arrays.
            GLES20.glActiveTexture(outState[0])
            // 36197 = GL_TEXTURE_EXTERNAL_OES, 3553 = GL_TEXTURE_2D
            val target = if (externalFlags[index]) {
                36197
            } else {
                3553
            }
            outState[1] = target
            outState[2] = textureIds[index]
            GLES20.glBindTexture(target, outState[2])
        }

        /**
         * Missing counts become 0, missing flags false and a missing title empty. A missing
         * createdAt or expiredAt becomes the current time in the system zone, so those values
         * differ from call to call. Only the first theme is kept, and a null or empty list gives
         * no theme. The argument before the theme is always false.
         */
        @JvmStatic
        fun mapContent(from: ContentChipzDto): ContentItem {
            return ContentItem(
                from.id,
                from.contentType,
                from.title ?: "",
                from.description,
                from.viewCount ?: 0,
                from.likeCount ?: 0,
                from.commentCount ?: 0,
                from.shareCount ?: 0,
                from.createdAt ?: OffsetDateTime.now(ZoneId.systemDefault()),
                from.childLinkedAt,
                from.isDraft ?: false,
                from.isLiked ?: false,
                from.isPromo ?: false,
                from.isViewed ?: false,
                from.isBookmarked ?: false,
                from.contentParentId,
                from.contentChildCount ?: 0,
                from.isPrivate ?: false,
                from.expiredAt ?: OffsetDateTime.now(ZoneId.systemDefault()),
                from.isForcedAdult ?: false,
                from.user?.id,
                from.childIndex,
                false,
                from.themes
                    ?.takeIf { it.isNotEmpty() }
                    ?.get(0)
                    ?.let { dto -> ThemeItem(dto.id!!, dto.name, dto.feedId) },
                from.cover
            )
        }

        /**
         * Both the cover and the attachment fields come from the first attachment only. With no
         * attachments, the cover falls back to null, the preview to an empty string, the duration
         * to 0, and mime type and path to null.
         */
        @JvmStatic
        fun mapContentDetails(from: ContentRecord): ContentDetails {
            val entry = from.entry
            val bundle = from.bundle
            val attachmentUrl = bundle.attachments.getOrNull(0)?.url
            // Records without an owner get an empty one
            val owner = bundle.owner ?: UserEntity(-1L, "", "", false, 64)
            val firstAttachment = bundle.attachments.getOrNull(0)
            return ContentDetails(
                bundle.content.id,
                bundle.channel?.let { ChannelMapper.toChannelItem(it) },
                bundle.content.createdAt,
                UserItem(owner.id, owner.nickName, owner.avatar, owner.isSubscribed, owner.badges, null),
                bundle.content.viewCount,
                bundle.content.shareCount,
                bundle.content.contentChildCount,
                entry.savedAt,
                bundle.coAuthors.map { UserItem(it.id, it.nickName, it.avatar, it.isSubscribed, it.badges, null) },
                RestrictionMapper.map(bundle.restriction),
                bundle.content.expiredAt,
                bundle.content.cover ?: attachmentUrl,
                attachmentUrl,
                firstAttachment?.previewUrl ?: "",
                bundle.content.description ?: "",
                bundle.content.isViewed,
                bundle.content.isBookmarked,
                bundle.content.isLiked,
                bundle.content.likeCount,
                firstAttachment?.mimeType,
                firstAttachment?.path,
                firstAttachment?.duration ?: 0,
                bundle.labels.map { LabelMapper.toLabelItem(it) },
                bundle.restriction?.rules?.enabled,
                entry.linkedId,
                entry.recordId,
                entry.tag,
                entry.order,
                bundle.content.theme?.let { ThemeDetails(it.id, it.name ?: "", it.feedId ?: "") },
                bundle.tags.map { TagItem(it.id, it.name ?: "") },
                bundle.content.commentCount
            )
        }

        /**
         * Null attachment or user lists stay null rather than becoming empty lists. Inside each
         * user, missing nickname, avatar and description become empty strings.
         */
        @JvmStatic
        fun mapNotification(from: NotificationRecord): NotificationItem {
            val preview = from.preview
            return NotificationItem(
                from.id,
                NotificationPreviewItem(preview?.title, preview?.body, preview?.image, preview?.action),
                from.createdAt,
                from.attachments?.map {
                    NotificationAttachmentItem(
                        it.id, it.type, it.url, it.previewUrl, it.width, it.height,
                        it.duration, it.size, it.name, it.mimeType, it.position
                    )
                },
                from.text,
                from.type,
                from.isRead,
                from.title,
                from.link,
                from.users?.map {
                    NotifiedUser(
                        it.id, it.nickName ?: "", it.avatar ?: "", it.isSubscribed,
                        it.description ?: "", it.profileBadges
                    )
                },
                from.unreadCount,
                from.isGrouped,
                from.position
            )
        }

        /**
         * Missing nickname, avatar and description become empty strings and a missing subscription
         * becomes false, but name and badges pass through as they are.
         */
        @JvmStatic
        fun mapUser(from: UserShortDto): UserSummary = UserSummary(
            from.id,
            from.nickName ?: "",
            from.name,
            from.avatar ?: "",
            from.isSubscribed ?: false,
            from.description ?: "",
            from.profileBadges
        )

        /**
         * Integer keyframes are parsed at scale 1.0, so their values are never converted by screen
         * density.
         */
        @JvmStatic
        @Throws(JsonReadException::class)
        fun parseIntegerValue(reader: JsonStreamReader, composition: AnimationComposition): AnimatableValue =
            AnimatableValue(KeyframesParser.parse(reader, composition, 1.0f, SharedStatics.INTEGER_PARSER, false), 0)

        /**
         * Only this float variant lets the caller choose the scale: dpScale when isDp is true, and
         * 1.0 otherwise.
         */
        @JvmStatic
        @Throws(JsonReadException::class)
        fun parseFloatValue(reader: JsonValueReader, composition: AnimationComposition, isDp: Boolean): AnimatableFloatValue =
            AnimatableFloatValue(
                KeyframesParser.parse(reader, composition, if (isDp) ScreenUtils.dpScale() else 1.0f, IoSupport.FLOAT_PARSER, false)
            )

        @JvmStatic
        @Throws(JsonReadException::class)
        fun parseScaleValue(reader: JsonStreamReader, composition: AnimationComposition): AnimatableValue =
            AnimatableValue(KeyframesParser.parse(reader, composition, 1.0f, ScaleValueParser.INSTANCE, false), 2)

        /**
         * Point keyframes always use dpScale and pass true as the last parse flag, unlike the
         * other parsers here.
         */
        @JvmStatic
        @Throws(JsonReadException::class)
        fun parsePointValue(reader: JsonStreamReader, composition: AnimationComposition): AnimatableValue =
            AnimatableValue(
                KeyframesParser.parse(reader, composition, ScreenUtils.dpScale(), SupportFunctions.POINT_PARSER, true), 3
            )

        @JvmStatic
        fun readLines(reader: BufferedReader): ArrayList<String> {
            val lines = ArrayList<String>()
            // forEachLine closes the reader once all lines are read, so the reader cannot be used
            // after this call.
            reader.forEachLine { lines.add(it) }
            return lines
        }
    }
}
