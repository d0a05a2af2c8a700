/*
 * Exports a scene's timeline to an encoded file through a strict setup chain run by start: create
 * the output file, open the encoder, bind an EGL surface to the encoder's input surface, fill
 * sprite storage, optionally create the audio recorder, then build and start the renderer. Each
 * step reads fields the previous one set, so the order can't change. When the renderer finishes it
 * calls release, which signals end of stream, drains the encoder, and tears everything down. The
 * encoder's own finish calls onFinished, which reports the output uri; any setup failure instead
 * releases and reports a null uri.
 */
package com.welvono.app

import android.content.ContentResolver
import android.content.Context
import android.graphics.Point
import android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM
import android.net.Uri
import android.opengl.GLES20
import android.os.ParcelFileDescriptor
import android.view.Surface
import com.welvono.app.VideoEditorDefaults.DEFAULT_QUALITY
import com.welvono.app.VideoEditorDefaults.DEFAULT_RECORD_TYPE
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel

/**
 * Exports the scene to a video file.
 * Call [start] to create the output file, open the encoder and set up
 * rendering. On failure all resources are released and
 * [ExportCallback.onComplete] is called with a null uri.
 */
class VideoExporter
constructor(
    private val context: Context,
    private val scene: Scene,
    private val fileCreate: FileCreate
) {

    // These are nullable because they exist only between start and release, which sets most of
    // them back to null.
    private var frameRenderer: TimelineRenderer? = null
    private var eglCore: FrameClock? = null
    private var encoder: SyncEncoder? = null
    private var surface: Surface? = null
    private var audioBuffer: AudioRecorder? = null
    private lateinit var spriteStorage: SpriteStorage
    private var outputDescriptor: ParcelFileDescriptor? = null
    var listener: ExportCallback? = null
    // Empty means no file has been created yet; otherwise it holds the content uri string that
    // openEncoder parses.
    private var outputPath = ""
    // A single-thread dispatcher, so renderer work runs serially on one thread. It is cancelled and
    // closed in release.
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val scope =
        CoroutineScope(
            dispatcher
        )

    @Throws(IOException::class)
    fun createOutputFile() {
        // The guard makes repeated calls keep the first file instead of creating another one.
        if(outputPath.isNotEmpty()) return
        // The suffix is "aac" only when DEFAULT_RECORD_TYPE is AUDIO_ONLY. The returned value must
        // be a content uri, because openEncoder rejects every other scheme.
        outputPath = fileCreate.create(
            context = context,
            name = "output-${System.currentTimeMillis()}",
            suffix = if (DEFAULT_RECORD_TYPE == MediaFileMode
                    .AUDIO_ONLY
            ) "aac" else "mp4"
        ).toString()
    }

    private fun setupRenderer() {
        // All four drawers share the one spriteStorage. The recorder controller requires
        // audioBuffer to be set, so this runs only after the record-type branch in start.
        val threadAwareDrawers = listOf(
            AudioAndVideoTrackRecorderController(
                context = context,
                spriteStorage = spriteStorage,
                audioRecorder = audioBuffer!!
            ),
            SpriteLayerAdapter(spriteStorage),
            SpriteLayer(spriteStorage),
            SpriteRendererLayer(spriteStorage)
        )

        val sceneEffects = SceneEffects(arrayListOf(), arrayListOf())
        // Takes the encoder and EGL surface opened earlier, and runs its work on this exporter's
        // single-thread scope.
        frameRenderer = TimelineRenderer(
            drawers = threadAwareDrawers,
            sceneEffects = sceneEffects,
            eglWindowSurface = eglCore,
            scene = scene,
            scope = scope,
            syncEncoder = encoder!!,
            audioRecorder = audioBuffer!!
        ).apply {
            // When rendering ends, the exporter tears itself down; the completion report comes
            // separately through onFinished.
            onFinishedListener = object :
                TimelineRenderer.OnFinishedListener {
                override fun onFinished() {
                    this@VideoExporter.release()
                }
            }
        }
    }

    /**
     * Creates the output file, opens the encoder and sets up rendering.
     */
    suspend fun start() {
        try {
            createOutputFile()
            openEncoder()
            setupEglSurface()
            initSpriteStorage()
            // The recorder is created from the DEFAULT_RECORD_TYPE constant, which is independent
            // of the file mode that openEncoder derives from the tracks, and it wraps the encoder,
            // so openEncoder must have run.
            if (DEFAULT_RECORD_TYPE == MediaFileMode.VIDEO_AND_AUDIO || DEFAULT_RECORD_TYPE == MediaFileMode.AUDIO_ONLY) audioBuffer =
                AudioRecorder(
                    encoder!!
                )
            setupRenderer()
            frameRenderer?.start()
        } catch (ignored: Exception) {
            release()
            // A failure at any step ends here: resources are released and the listener gets a null
            // uri and no mentions.
            listener?.onComplete(null, emptyList())
        }
    }

    @Throws(FileNotFoundException::class)
    private suspend fun openEncoder() {
        val fileUri = Uri.parse(outputPath)
        if(fileUri.scheme != ContentResolver.SCHEME_CONTENT){
            throw IllegalArgumentException("output uri is not " +
                    "valid. uri has to contains content scheme")
        }

        // Opened read-write and kept in a field, so that release can close it after the muxer
        // finishes.
        outputDescriptor =
            context.contentResolver.openFileDescriptor(fileUri, "rw")

        val fd = outputDescriptor!!.fileDescriptor
        val quality = DEFAULT_QUALITY
        // The mode is VIDEO_ONLY unless some video track has audio. For example, tracks with
        // audioTrackCount 0 and 2 give a max of 2, so VIDEO_AND_AUDIO; with no video tracks the
        // max defaults to 0, giving VIDEO_ONLY.
        val fileMode =
            if ((scene.timeline.getTracks()
                    .filterIsInstance<VideoTrack>()
                    .maxOfOrNull { it.audioTrackCount } ?: 0) <= 0
            ) MediaFileMode.VIDEO_ONLY
            else MediaFileMode.VIDEO_AND_AUDIO
        encoder = SyncEncoder(
            fileDescriptor = fd,
            profile = quality,
            mediaFileMode = fileMode,
            onFinished = OnFinishedReference(this),
            errorHandler = OnErrorReference(this)
        )
    }

    private fun setupEglSurface() {
        Point().run {
            // The encoder's input surface becomes the EGL window, so GL drawing feeds the encoder
            // directly; making it current lets the viewport call below apply to it.
            surface = encoder?.mediaMuxer?.inputSurface
            eglCore = FrameClock(surface)
            eglCore!!.makeCurrent()
            GLES20.glViewport(
                0, 0, DEFAULT_QUALITY.video.size.width, DEFAULT_QUALITY.video.size.height
            )
        }
    }

    private fun initSpriteStorage() {
        // Sized to the output video size, and each timeline track is added. This must happen
        // before setupRenderer, because reading the lateinit field earlier throws.
        spriteStorage = SpriteStorage(
            DEFAULT_QUALITY.video.size
        )
        for (clip in scene.timeline.getTracks()) {
            spriteStorage.add(clip)
        }
    }

    private fun release() {
        // Rendering is stopped first, by clearing playing, cancelling the scope and stopping every
        // drawer, so nothing draws while the encoder is being closed.
        frameRenderer?.run {
            playing = false
            scope.cancel()
            drawers.forEach(Drawer::stop)
        }
        frameRenderer?.release()
        frameRenderer = null

        audioBuffer?.buffer?.clear()
        audioBuffer = null
        encoder?.run {
            videoEncoder?.let { videoEncoder ->
                do {
                    val index: Int =
                        videoEncoder.codec.dequeueInputBuffer(200)
                    if (index >= 0) {
                        videoEncoder.codec.queueInputBuffer(
                            index, 0, 0, 0, BUFFER_FLAG_END_OF_STREAM
                        )
                    }
                } while (index < 0)

                // drain output
                videoEncoder.drainOutput()
                // Until the encoder reports finished, each pass drains output and queues 1024
                // zeroed bytes. Their timestamp advances by limit / timeline.size × 1,000,000 /
                // sampleRate µs; for example, with a size of 2 and 48000 Hz, 1024 / 2 × 1e6 /
                // 48000 gives about 10666 µs.
                while (!videoEncoder.finished) {
                    videoEncoder.drainOutput()
                    val rawBuffer = ByteArray(1024)
                    val emptyStartByteBuffer =
                        rawBuffer.apply { fill(0) }.let {
                            ByteBuffer.wrap(
                                it
                            )
                        }
                    videoEncoder.bufferInfo.set(
                        emptyStartByteBuffer.position(),
                        emptyStartByteBuffer.limit(),
                        videoEncoder.lastTimestamp + (
                                emptyStartByteBuffer.limit()
                                    .toFloat() / videoEncoder.timeline.size * 1_000_000 /* micro seconds */ / videoEncoder.timeline.mediaProfile.audio.sampleRate).toLong(),
                        0
                    )
                    videoEncoder.queueInput(
                        emptyStartByteBuffer, videoEncoder.bufferInfo
                    )
                }
            }
            // Flushes the muxer's remaining encoded output and marks its track ended before the
            // file descriptor is closed below.
            mediaMuxer.drainEncoder(true)
            mediaMuxer.muxer.onEndOfStream(mediaMuxer.trackIndex)
        }

        encoder = null

        outputDescriptor?.close()
        // Cancelling the scope and closing the dispatcher are final, so an exporter can't be
        // started again after release.
        scope.cancel()
        dispatcher.close()
    }

    /**
     * The encoder has finished (OnFinishedReference): the output and the mentions of the scene's
     * mention stickers are reported.
     */
    fun onFinished() {
        // Each TextOverlayTrack with a non-null label becomes a Mention at its startTime;
        // unlabelled tracks are skipped.
        listener?.onComplete(
            Uri.parse(outputPath),
            scene.timeline.getTracks().filterIsInstance<TextOverlayTrack>().mapNotNull { track -> track.label?.let { Mention(track.startTime, it) } }
        )
    }

    /**
     * Called when the export completes; a null uri means the export failed.
     */
    fun interface ExportCallback {
        fun onComplete(
            uri: Uri?,
            exportedItems: List<Mention>
        )
    }
}
