/*
 * Turns Android activity-result launches into suspending calls and adds picking, sharing and
 * media-track checks on top. Each public suspend function wraps a callback launch in
 * suspendCancellableCoroutine. That launch goes through a private wrapper per contract into
 * launchForResultInternal, which registers a one-off launcher on the current AppCompatActivity's
 * result registry. The returned Closeable is closed on coroutine cancellation to unregister the
 * launcher. With no current AppCompatActivity, the fallback result is delivered at once;
 * exceptions thrown while registering or launching go to onError.
 */
@file:JvmName("ActivityXKt")

package com.welvono.platform.xcore

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.viewbinding.ViewBinding
import com.welvono.app.Logger2
import com.welvono.platform.stdlib.broadcasts
import java.io.Closeable
import java.nio.ByteBuffer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@Suppress("unused")
fun <T : ViewBinding> Activity.binding(binder: (View) -> T): T {
    // The view handed to binder is the window's content container looked up by
    // android.R.id.content, on every call; nothing is cached.
    val view = findViewById<View>(android.R.id.content)
    return binder(view)
}

/**
 * Registers [contract] in this registry and launches it with [input].
 * Closing the returned [Closeable] unregisters the launcher.
 */
fun <I, O> ActivityResultRegistry.launch(
    contract: ActivityResultContract<I, O>,
    input: I,
    response: (O) -> Unit,
    options: ActivityOptionsCompat? = null
): Closeable {
    // registration key taken from the current time
    var registered: ActivityResultLauncher<I>? = null
    // The key is SystemClock.elapsedRealtime() milliseconds as text. The callback unregisters the
    // launcher before passing output on, so each registration serves a single result.
    val launcher = register(SystemClock.elapsedRealtime().toString(), contract) { output ->
        registered?.unregister()
        response(output)
    }
    // Assigned after register returns; the callback only runs after launch, by which time it can
    // find the launcher to unregister itself.
    registered = launcher
    launcher.launch(input)
    // Lets a caller unregister before a result arrives, as the suspend wrappers do on
    // cancellation.
    return Closeable { launcher.unregister() }
}

/**
 * With no current activity the caller gets ActivityResult(0, null), and 0 equals
 * Activity.RESULT_CANCELED.
 */
private fun activityInternal(
    intent: Intent,
    response: (ActivityResult) -> Unit,
    onError: (Throwable) -> Unit = {},
    options: ActivityOptionsCompat? = null
) : Closeable = launchForResultInternal(
    contract = ::StartActivityForResult,
    input = intent,
    response = response,
    fallback = ActivityResult(0, null),
    options = options,
    onError = onError
)

/**
 * Same as activityInternal, but starts an IntentSenderRequest through StartIntentSenderForResult.
 */
private fun intentSenderInternal(
    request: IntentSenderRequest,
    response: (ActivityResult) -> Unit,
    onError: (Throwable) -> Unit = {},
    options: ActivityOptionsCompat? = null
) : Closeable = launchForResultInternal(
    contract = ::StartIntentSenderForResult,
    input = request,
    response = response,
    fallback = ActivityResult(0, null),
    options = options,
    onError = onError
)

// Вывод результата запуска любой Activity
suspend fun launchActivity(intent: Intent): ActivityResult {
    // Resumes with the delivered ActivityResult, or with the error thrown while launching.
    return suspendCancellableCoroutine { continuation ->
        val closeable = activityInternal(
            intent = intent,
            response = { continuation.resume(it) },
            onError = { continuation.resumeWithException(it) }
        )

        // If no activity was current, the continuation has already been resumed with the fallback
        // before this handler is installed.
        continuation.invokeOnCancellation {
            closeable.close()
        }
    }
}

// Вывод результата запуска любой Activity
suspend fun launchIntentSender(request: IntentSenderRequest): ActivityResult {
    // Same flow as launchActivity, for an IntentSenderRequest.
    return suspendCancellableCoroutine { continuation ->
        val closeable = intentSenderInternal(
            request = request,
            response = { continuation.resume(it) },
            onError = { continuation.resumeWithException(it) }
        )

        continuation.invokeOnCancellation {
            closeable.close()
        }
    }
}

/**
 * With no current activity the answer is an empty map, so callers see no key at all rather than
 * false entries.
 */
private fun permissionInternal(
    permissions: Array<String>,
    response: (Map<String, Boolean>) -> Unit,
    onError: (Throwable) -> Unit = {},
    options: ActivityOptionsCompat? = null
) : Closeable {
    Logger2.forest.tagAll("RequestPermissions")
    Logger2.forest.debug("permissionInternal")
    return launchForResultInternal(
        contract = ::RequestMultiplePermissions,
        input = permissions,
        response = response,
        fallback = emptyMap(),
        options = options,
        onError = onError
    )
}

/**
 * contract is a factory, so a fresh contract instance is built per call and only once an activity
 * is found. If the lookup gives no AppCompatActivity, response gets fallback synchronously and the
 * Closeable does nothing. Any Throwable thrown inside the try block goes to onError with a no-op
 * Closeable.
 */
private fun <I, O> launchForResultInternal(
    contract: () -> ActivityResultContract<I, O>,
    input: I,
    response: (O) -> Unit,
    fallback: O,
    options: ActivityOptionsCompat? = null,
    onError: (Throwable) -> Unit = {}
) : Closeable = try {
    Logger2.forest.tagAll("RequestPermissions")
    // Logs true when the current activity is missing or is not an AppCompatActivity.
    Logger2.forest.debug("launch activity, is activity null = " + (!(ActivityX.current() is AppCompatActivity)))
    // as? yields null for any other Activity type, which takes the fallback path just like a
    // missing one.
    val activity = ActivityX.current() as? AppCompatActivity
    activity?.activityResultRegistry?.launch(
        contract = contract(),
        input = input,
        response = response,
        options = options
    ) ?: run {
        // no activity to launch from: answer with the fallback result
        response(fallback)
        Closeable {}
    }
} catch (throwable: Throwable) {
    Logger2.forest.tagAll("RequestPermissions")
    Logger2.forest.e(throwable)
    onError(throwable)
    Closeable {}
}

/**
 * Run request permissions
 *
 * @param permissions  Array of permissions
 * @return - Map of permissions and their statuses. If key is true then the permission is granted
 *
 * @throws Throwable throws if exception created (not activity result from request permissions)
 */
suspend fun requestPermission(permissions: Array<String>): Map<String, Boolean> {
    Logger2.forest.tagAll("RequestPermissions")
    Logger2.forest.debug("requestPermission")
    // permissions is copied first, so later changes to the caller's array do not reach the
    // request. The result looks like {CAMERA=true, RECORD_AUDIO=false}.
    return suspendCancellableCoroutine { continuation ->
        val closeable = permissionInternal(
            permissions = permissions.copyOf(),
            response = {
                Logger2.forest.tagAll("RequestPermissions")
                Logger2.forest.debug("resumeWith success")
                continuation.resume(it)
            },
            onError = {
                Logger2.forest.tagAll("RequestPermissions")
                Logger2.forest.debug("resumeWith failure")
                continuation.resumeWithException(it)
            }
        )
        continuation.invokeOnCancellation {
            closeable.close()
        }
    }
}

/**
 * Picks from the shared image collection and accepts any image subtype.
 */
suspend fun pickPhoto(): Uri? = pickFile(
    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
    "image/*"
)

// pick file
suspend fun pickFile(
    externalContentUri: Uri,
    type: String
): Uri? {

    Logger2.forest.debug(
        message = "pickFile, externalContentUri = " + externalContentUri + ", type = " + type
    )

    // ACTION_PICK with a collection URI asks for one item from that collection; EXTRA_MIME_TYPES
    // narrows it to the single type given.
    val intent =
        Intent(
            Intent.ACTION_PICK,
            externalContentUri
        )

    intent.putExtra(
        Intent.EXTRA_MIME_TYPES,
        arrayOf(type)
    )

    val result = launchActivity(
        intent = intent
    )

    // Any code other than RESULT_OK returns null, including the fallback 0 used when no activity
    // was current. An OK result with no data intent or no URI also returns null.
    return if (
        result.resultCode == Activity.RESULT_OK
    ) {
        Logger2.forest.debug(
            message = "pickFile, RESULT_OK"
        )
        result.data
            ?.data
    } else {
        null
    }
}

/**
 * Only MP4 video is offered, unlike pickPhoto, which accepts any image type.
 */
suspend fun pickVideo(): Uri? = pickFile(
    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
    "video/mp4"
)

/**
 * Share text through the system chooser.
 *
 * @param address - text for sending
 * @param subject - title of the text
 * @param data - data URI of the share intent
 * @param flags - flags of the share intent
 * @return the intent broadcast once a target is chosen, or null when the chooser returns first
 */
suspend fun Context.shareText(
    address: String,
    subject: String? = null,
    data: Uri? = null,
    flags: Int? = null
) =
    suspendCancellableCoroutine<Intent?> { continuation ->

        val value = this
        // The scope takes the continuation's context, including its Job, so both coroutines
        // launched below are children of the caller's job and are cancelled with it.
        val scope = CoroutineScope(continuation.context)

        // Action name is the package name plus ".SHARE_TEXT", e.g. "com.example.SHARE_TEXT".
        val typeIntent = getPackageName() + ".SHARE_TEXT"

        val intent = Intent().apply {
            // setAction returns the same Intent, so the inner apply still edits intent.
            setAction(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT, address)
                setType("text/plain")
                subject?.let { putExtra(Intent.EXTRA_TITLE, it) }
                data?.let { setData(it) }
                // setFlags replaces any flags already on the intent rather than adding to them.
                flags?.let { setFlags(it) }
            }
        }

        // setPackage restricts the broadcast to this app's own receivers matching typeIntent.
        val chosenIntent = Intent(typeIntent).setPackage(getPackageName())

        // Request code 0 with FLAG_UPDATE_CURRENT makes every share call reuse one PendingIntent.
        // From Android 12 (S) a mutability flag is required, and FLAG_MUTABLE lets the system add
        // the chosen component to the broadcast.
        val pi = PendingIntent.getBroadcast(
            value,
            0,
            chosenIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
        // The chooser fires pi's IntentSender when the user picks a target, which sends
        // chosenIntent as a broadcast.
        val chooser = Intent.createChooser(intent, null, pi.intentSender)

        // Resumes with the first matching broadcast. The isActive check stops a second resume if
        // the chooser branch got there first.
        val broadcastJob = scope.launch {
            val received = value.broadcasts(IntentFilter(typeIntent)).first()
            if (continuation.isActive) {
                continuation.resume(received)
            }
        }

        // launchActivity returns once the chooser activity finishes. Cancelling broadcastJob ends
        // the wait, and null comes back only if no broadcast resumed first.
        scope.launch {
            launchActivity(chooser)
            broadcastJob.cancel()

            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
    }

/**
 * Returns null for an absent key instead of reading a missing entry.
 */
fun getString(format: MediaFormat, key: String): String? {
    return if (format.containsKey(key)) format.getString(key) else null
}

private fun isSupportedVideo(format: MediaFormat): Boolean {
    return SUPPORTED_VIDEO_FORMATS.contains(getString(format, MediaFormat.KEY_MIME))
}

/**
 * Compares the text before the first slash, so "video/avc" gives "video". A format with no MIME
 * key is not video.
 */
fun MediaFormat.isVideo(): Boolean {
    return getString(this, MediaFormat.KEY_MIME)
        ?.split("/")
        ?.first() == "video"
}

private fun isSupportedAudio(format: MediaFormat): Boolean {
    return SUPPORTED_AUDIO_FORMATS.contains(getString(format, MediaFormat.KEY_MIME))
}

/**
 * Same test with the "audio" prefix, so "audio/mp4a-latm" passes.
 */
fun MediaFormat.isAudio(): Boolean {
    return getString(this, MediaFormat.KEY_MIME)
        ?.split("/")
        ?.first() == "audio"
}

/**
 * Matched by exact MIME string: AVC, HEVC and VP9 only.
 */
private val SUPPORTED_VIDEO_FORMATS = setOf(
    MediaFormat.MIMETYPE_VIDEO_AVC,
    MediaFormat.MIMETYPE_VIDEO_HEVC,
    MediaFormat.MIMETYPE_VIDEO_VP9
)

/**
 * Matched by exact MIME string: AAC, AMR-WB, Vorbis and MPEG audio.
 */
private val SUPPORTED_AUDIO_FORMATS = setOf(
    MediaFormat.MIMETYPE_AUDIO_AAC,
    MediaFormat.MIMETYPE_AUDIO_AMR_WB,
    MediaFormat.MIMETYPE_AUDIO_VORBIS,
    MediaFormat.MIMETYPE_AUDIO_MPEG
)

/**
 * Returns true only when there is at least one track from SUPPORTED_VIDEO_FORMATS and one from
 * SUPPORTED_AUDIO_FORMATS, and every track can be seeked and read. Any Exception along the way
 * gives false, and a null uri gives false at once.
 */
fun validateVideoFile(context: Context, uri: Uri?): Boolean {

    if (uri == null) {
        return false
    }

    var videoValid = false
    var audioValid = false
    // Released in finally on every path, including the return from catch.
    val extractor = MediaExtractor()

    try {
        // выцепление данных из медиа
        extractor.setDataSource(
            context,
            uri,
            /* headers = */ emptyMap()
        )

        (0 until extractor.trackCount)
            .forEach { i ->
                val format: MediaFormat = extractor.getTrackFormat(i)
                // getLong and getInteger throw when the key is absent, so a supported video track
                // lacking duration or frame rate fails the whole check.
                if (isSupportedVideo(format)) {
                    val durationUs = format.getLong(MediaFormat.KEY_DURATION)
                    val frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE)
                    extractor.trackCount
                    videoValid = true
                }

                // An audio track likewise needs a sample rate and a duration; no MIME type appears
                // in both sets.
                if (isSupportedAudio(format)) {
                    val sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    val durationUs = format.getLong(MediaFormat.KEY_DURATION)
                    audioValid = true
                }

                // Every track, supported or not, must carry a duration.
                val durationUs = format.getLong(MediaFormat.KEY_DURATION)

                // read one sample at the end of the track, or at an earlier sync point if there is none
                extractor.selectTrack(i)
                // Seeks to the track's end in microseconds. If no sample is there, it retries
                // 60,000 µs earlier at the previous sync point, e.g. 5,000,000 becomes 4,940,000.
                extractor.seekTo(durationUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC)

                if (extractor.sampleSize.toInt() < 0) {
                    extractor.seekTo(
                        durationUs - 60 * 1000,
                        MediaExtractor.SEEK_TO_PREVIOUS_SYNC
                    )
                }

                // The buffer is sized to the current sample. If sampleSize is still -1, the
                // negative array size throws and the method returns false.
                val buffer = ByteBuffer.wrap(ByteArray(extractor.sampleSize.toInt()))
                extractor.readSampleData(buffer, 0)

                // Unselecting keeps one track selected at a time, so the next seek and sampleSize
                // refer only to that track.
                extractor.unselectTrack(i)
            }

        // Thrown rather than returned, so the same catch path yields false.
        if (!videoValid || !audioValid) {
            throw IllegalArgumentException("file has to have audio and video tracks in the file, uri = $uri")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    } finally {
        extractor.release()
    }

    return true
}
