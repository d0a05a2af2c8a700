/*
 * Renders a scene timeline frame by frame into an encoder. renderFrame clears the GL surface, has
 * every Drawer draw at the keyframe time chosen by frameIndex, then swaps the surface with a
 * presentation time and drains the muxer's encoder. It then mixes audio: it takes one fixed-size
 * chunk from each recorder track's ring buffer, turns it into 16-bit samples, and sums them scaled
 * by each track's volume. The mixed chunk is written to the AudioRecorder until audio time passes
 * the frame time. syncTracks moves frameIndex and the track sources to a time, and progress and
 * the finish listener report state as frames complete.
 */
package com.welvono.app

import android.annotation.SuppressLint
import android.opengl.GLES20
import android.os.Build
import androidx.annotation.RequiresApi
import java.nio.ByteBuffer
import java.nio.ShortBuffer
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Размер порции аудиоданных, передаваемой в запись
 */
private const val BUFFER_SIZE = 4096

@SuppressLint("NewApi")
class TimelineRenderer(
    val drawers: List<Drawer>,
    sceneEffects: SceneEffects,
    private val eglWindowSurface: FrameClock?,
    internal val scene: Scene,
    scope: CoroutineScope,
    val syncEncoder: SyncEncoder,
    private val audioRecorder: AudioRecorder
) : Ticker {
    //region SYNC-DATA

    /**
     * Прогресс рендеринга взаимодействия
     */
    private val progressFlow = MutableStateFlow(0.0f)

    /**
     * Источник прогресса рендеринга взаимодействия
     */
    override val progress = progressFlow

    //endregion

    //region CORE-DATA

    internal var frameIndex = 0

    /**
     * Set by start and resume, cleared by pause, and cleared by renderFrame once the last keyframe
     * has been rendered.
     */
    var playing = false

    /**
     * Перевод поля в [CoroutineScope] поле
     */
    private val scope = scope
    //endregion

    //region SERVICES

    /**
     * Слушатель события завершения рендеринга видео взаимодействия
     */
    var onFinishedListener: OnFinishedListener? = null

    //endregion

    //region OVERRIDE

    /**
     * Renders the scene frame by frame on [scope] (the loop of recordingTickerLoop) until its last
     * frame.
     */
    override fun start() {
        // Set before launching, so the flag is already true when the coroutine begins.
        playing = true
        scope.launch { recordingTickerLoop(this@TimelineRenderer, this) }
    }

    /**
     * Only sets the flag; unlike start, it launches no loop.
     */
    override fun resume() {
        playing = true
    }

    /**
     * освобождение ресурсов
     */
    fun release() {
        //освобождение ресурсов
        drawers.forEach {
            it.release()
        }
    }

    /**
     * Переносит все треки на позицию [currentTime]
     */
    fun syncTracks(currentTime: Long) {
        // The time is snapped to a keyframe first, and that keyframe's position in the list
        // becomes the frame index, so the next renderFrame draws it.
        frameIndex = scene.frameGrid.keyframes.indexOf(scene.frameGrid.snapToKeyframe(currentTime))

        // Only drawers of this type have their sources moved; other drawers just receive the new
        // time on their next draw.
        drawers.filterIsInstance<AudioAndVideoTrackRecorderController>().forEach { trackRecorderController ->
            trackRecorderController.audioTrackDrawer.let {
                // Each controller value is cast without a check, so a value of another type throws
                // ClassCastException.
                it.controllers.forEach { (_, value) ->
                    val drawer = value as AudioSyncController
                    // Only sprites active at currentTime are moved. The seek target is the offset
                    // inside the sprite in microseconds: for example, currentTime 5000000 and
                    // startTime 2000000 give 3000.
                    if (drawer.sprite.isVisibleAt(currentTime)) {
                        drawer.audioSource.seekToTimeUs(
                            (currentTime - drawer.sprite.mediaTrack.startOnTimelineNs) / 1000,
                            0L
                        )
                    }
                }
            }

            trackRecorderController.videoTrackRecorderDrawer.let {
                it.controllers.forEach { (_, value) ->
                    val i = value as VideoSpriteComponent
                    if (i.sprite.isVisibleAt(currentTime)) {
                        // This offset is passed without the division by 1000 used for the audio
                        // seek above, together with the default quality's seek mode.
                        i.decoder.seek(
                            currentTime - i.sprite.mediaTrack.startOnTimelineNs,
                            VideoEditorDefaults.DEFAULT_QUALITY.seekMode
                        )
                        // frameCount is then set to the whole frames elapsed since the sprite
                        // data's start, for example 100000000 ns with a frame duration of 33333333
                        // ns gives 3.
                        i.startOffset =
                            currentTime - i.sprite.mediaTrack.startOnTimelineNs

                        // todo добавить codec seek

                        // todo sync encoder!!!!
                        i.frameCount = (currentTime - i.spriteData.startOnTimelineNs) / i.spriteData.frameDurationNs
                    }
                }
            }
        }
    }

    /**
     *
     * останавливает рендеринг
     *
     */
    override fun pause() {
        // Only clears the flag; nothing is released or flushed.
        playing = false
    }

    //endregion

    //region DRAW

    /**
     * Рендерит кадр с индексом [frameIndex]
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    internal suspend fun renderFrame() {
        //region рендеринг визуального кадра

        //установка окружения отрисовки
        eglWindowSurface?.makeCurrent()
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        //очистка поверхности текстуры от данных прошлого кадра
        GLES20.glClearDepthf(0.0F)
        GLES20.glClearStencil(0)
        // All three buffers are cleared in one call, using the clear values set just above.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)

        // позиция кадра
        val currentTime = scene.frameGrid.keyframes[frameIndex]
        // A negative keyframe time ends the call after clearing, so nothing is drawn, no audio is
        // mixed and progress is not updated.
        if (currentTime < 0) return


        //rendering project
        drawers.forEach {
            // Every drawer runs in list order on the current EGL context with the same timestamp.
            it.draw(currentTime)
        }


        // The frame at position 0 is drawn but never swapped or passed to the video encoder. Later
        // frames are presented at their position minus the scene's start (its crop).
        if (currentTime != 0L) {
            // For example, a frame at 40000000 with scene start 10000000 is presented at 30000000.
            eglWindowSurface?.swapBuffers(currentTime - scene.startNs)

            syncEncoder.mediaMuxer.drainEncoder(false)
        }
        //endregion

        //region Рендеринг звуковых дорожек

        if (audioRecorder.tracks.isNotEmpty()) {
            // Each pass mixes one chunk. The loop ends when a track lacks a full chunk, when no
            // tracks remain, or when audio time has passed this frame's time.
            while (true) {
                val availableBuffers = mutableListOf<ByteBufferHolder>()

                //чистим удаленные из очереди звуковые дорожки, которым не хватает данных
                audioRecorder.tracks
                    .filter { it.value.isRemoved && (audioRecorder.chunkSize > it.value.ringBuffer.availableForReadCount || audioRecorder.chunkSize > it.value.ringBuffer.availableBytes) }
                    .forEach {
                        // Dropping removed tracks that can no longer supply a full chunk keeps
                        // them from stopping every later pass at the check below.
                        audioRecorder.tracks.remove(it.key)
                    }

                //проверяем, хватает ли данных во всех звуковых дорожках
                if (audioRecorder.tracks.any {
                        audioRecorder.chunkSize > it.value.ringBuffer.availableForReadCount || audioRecorder.chunkSize > it.value.ringBuffer.availableBytes
                    }) {
                    audioRecorder.tracks.forEach {
                        it.key
                        val ie = it.value.ringBuffer.availableBytes

                    }
                    // Leaves without writing anything; the unread data stays in each ring buffer
                    // for a later renderFrame call.
                    break
                }

                //читаем порцию данных из каждой звуковой дорожки
                audioRecorder.tracks.forEach { tracks ->
                    with(tracks.value.ringBuffer) {

                        if (audioRecorder.chunkSize > availableForReadCount) {
                            throw IllegalArgumentException("try to read more data then buffer has, availableBytes = $availableBytes, wroteBytes = $wroteBytes, readBytes = $readBytes")
                        }
                        val bytes = if (audioRecorder.chunkSize > availableBytes) {
                            ByteArray(0)

                        } else {
                            ByteArray(audioRecorder.chunkSize).also {
                                // кольцевой буфер: при нехватке данных до конца дочитываем с начала
                                buffer.position(dataEndPosition)
                                // With a 10000-byte buffer, read position 9000 and a 4096-byte
                                // chunk, 1000 bytes come from the end, the other 3096 from the
                                // start, and the position ends at 3096.
                                if (buffer.remaining() < it.size) {
                                    val remaining = buffer.remaining()
                                    buffer.get(it, 0, buffer.remaining())
                                    buffer.position(0)
                                    buffer.get(it, remaining, it.size - remaining)
                                } else {
                                    buffer.get(it, 0, it.size)
                                }

                                // Storing the new position and updating both counters moves the
                                // ring buffer's read side past this chunk.
                                dataEndPosition = buffer.position()
                                availableBytes -= it.size
                                readBytes += it.size
                            }
                        }
                        val dstBuffer = ByteBuffer.wrap(bytes).also {
                            it.limit(audioRecorder.chunkSize)
                        }
                        // The track's volume travels with its chunk and becomes the scale used
                        // when samples are summed.
                        availableBuffers.add(ByteBufferHolder(dstBuffer, tracks.value.volume))
                    }
                }

                // No tracks remain, so there is nothing to mix.
                if (availableBuffers.isEmpty()) break

                if (availableBuffers.any { it.byteBuffer.capacity() <= 0 || it.byteBuffer.limit() <= 0 }) {
                    throw IllegalArgumentException(" any buffer in audioBuffers is empty")
                }

                //Смикшировать массив байтов в массив шортов, которые затем можно сложить
                val buffers = availableBuffers.toTypedArray()
                val capacity = buffers.first().byteBuffer.capacity()
                // Every chunk must match the first one's size, so the mixing loop can read the
                // same sample index from all of them.
                if (buffers.map { it.byteBuffer.limit() }.any { it != capacity }) {
                    throw IllegalArgumentException("buffers has different size")
                }
                val shortBuffers = buffers.map { holder ->
                    val source = holder.byteBuffer
                    // A chunk of N bytes gives N/2 samples.
                    ShortBuffer.wrap(ShortArray(source.limit() / 2)).also { shorts ->
                        for (index in 0 until shorts.limit()) {
                            // меняем порядок байтов в сэмпле
                            val bb = ByteBuffer.allocate(Short.SIZE_BYTES)
                            val sb = bb.asShortBuffer()
                            val firstByte = source.get()
                            bb.put(source.get())
                            bb.put(firstByte)
                            // sb is a view of bb's two bytes, so this reads them as a big-endian
                            // short. Because they were stored in reverse order, each sample is
                            // read little-endian: bytes 0x34 then 0x12 give 0x1234.
                            shorts.put(sb.get())
                        }
                    }
                }
                val samplesCount = shortBuffers.first().limit()
                val mixedBuffer = ShortBuffer.wrap(ShortArray(samplesCount))
                for (index in 0 until samplesCount) {
                    var sample = 0
                    for (track in shortBuffers.indices) {
                        // Two samples of 20000 at scale 1.0 sum to 40000, which the clamp below
                        // limits to 32767.
                        sample += (shortBuffers[track].get(index) * buffers[track].scale).toInt()
                    }
                    mixedBuffer.put(sample.coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort())
                }
                // flip sets the limit to the number of samples written and rewinds the buffer for
                // reading.
                mixedBuffer.flip()
                mixedBuffer.limit(samplesCount)

                val dst = ByteBuffer.wrap(ByteArray(mixedBuffer.limit() * 2))
                while (mixedBuffer.hasRemaining()) {
                    val bb = ByteBuffer.allocate(Short.SIZE_BYTES)
                    bb.asShortBuffer().put(mixedBuffer.get())
                    val firsByte = bb.get()
                    val secondByte = bb.get()
                    // The short is split high byte first, so writing the second byte first stores
                    // each sample little-endian again, matching the input layout.
                    dst.put(secondByte)
                    dst.put(firsByte)
                }
                dst.flip()
                dst.limit(capacity)

                if (dst.capacity() == 0 || dst.limit() == 0) {
                    throw IllegalArgumentException("buffer is empty")
                }

                // Larger mixes are written in pieces of at most BUFFER_SIZE bytes, for example
                // 10000 bytes as 4096, 4096 and 1808, and the loop stops once 10000 - 3*4096 is no
                // longer positive.
                if (dst.limit() > BUFFER_SIZE) {
                    val bufferSize = dst.limit()
                    val array = dst.array()
                    var recorded = 0
                    do {
                        val size =
                            min(BUFFER_SIZE, bufferSize - BUFFER_SIZE * recorded)
                        // The piece is allocated at full BUFFER_SIZE but its limit is cut to the
                        // bytes copied, so a short final piece carries only real data.
                        val temp = ByteBuffer.allocate(BUFFER_SIZE).also {
                            it.put(array, BUFFER_SIZE * recorded, size)
                            it.position(0)
                            it.limit(size)
                        }
                        audioRecorder.write(
                            byteBuffer = temp,
                            presentationTimeUs = audioRecorder.timeCalculator.next(size)
                        )
                        recorded += 1
                    } while (bufferSize - BUFFER_SIZE * recorded > 0)

                } else {
                    // A mix of at most BUFFER_SIZE bytes is written whole, and time advances by
                    // its capacity.
                    audioRecorder.write(
                        byteBuffer = dst,
                        presentationTimeUs = audioRecorder.timeCalculator.next(dst.capacity())
                    )
                }

                // current is compared after multiplying by 1000 to match the frame time, for
                // example 40001 becomes 40001000, which passes a frame at 40000000 and ends mixing
                // for this frame.
                if (audioRecorder.timeCalculator.current * 1000 > currentTime) break
            }
        }
        //endregion

        val fraction = (currentTime / scene.durationNs.toFloat())

        // For example, a frame at 5000000000 in a 20000000000 scene publishes 0.25; the value is
        // not clamped.
        progressFlow.value = fraction

        // конец
        if (currentTime == scene.frameGrid.keyframes.last()) {
            // Only the last keyframe triggers this; the listener is called directly from inside
            // renderFrame.
            playing = false

            onFinishedListener?.onFinished()
        }
    }

    //endregion

    interface OnFinishedListener {
        /**
         * The renderer has completed rendering the scenes.
         */
        fun onFinished()
    }


}
