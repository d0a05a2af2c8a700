/*
 * Bundles a SpriteRecorderRenderer and a ContextSpriteRegistry behind one Drawer and forwards
 * every lifecycle and draw call to both, always the renderer first. init must run before any other
 * call, since it creates both lateinit fields. isFinished always reports false, so the pair never
 * ends on its own.
 */
package com.welvono.app

import android.content.Context

class AudioAndVideoTrackRecorderController(
	val context: Context,
	val spriteStorage: SpriteStorage,
	val audioRecorder: AudioRecorder
) : Drawer {
	lateinit var audioTrackDrawer: SpriteRecorderRenderer
	internal lateinit var videoTrackRecorderDrawer: ContextSpriteRegistry

	override suspend fun init() {
		audioTrackDrawer = SpriteRecorderRenderer(context, spriteStorage, audioRecorder)
		audioTrackDrawer.init()
		videoTrackRecorderDrawer = ContextSpriteRegistry(context, spriteStorage)
		videoTrackRecorderDrawer.init()
	}

	/**
	 * Reset maps to resumeControllers on each part rather than to a separate reset.
	 */
	override suspend fun reset() {
		audioTrackDrawer.resumeControllers()
		videoTrackRecorderDrawer.resumeControllers()
	}

	override suspend fun draw(timestampUs: Long) {
		audioTrackDrawer.advanceControllers(timestampUs)
		videoTrackRecorderDrawer.advanceControllers(timestampUs)
	}

	override fun isFinished(): Boolean = false
	override fun start() {
		audioTrackDrawer.start()
		videoTrackRecorderDrawer.start()
	}

	override fun stop() {
		audioTrackDrawer.stop()
		videoTrackRecorderDrawer.stop()
	}

	override fun pause() {
		audioTrackDrawer.pause()
		videoTrackRecorderDrawer.pause()
	}

	override fun release() {
		audioTrackDrawer.release()
		videoTrackRecorderDrawer.release()
	}
}
