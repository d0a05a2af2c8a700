package com.welvono.app

import java.util.concurrent.ConcurrentHashMap

abstract class AbstractSpriteManager(val spriteStorage: SpriteStorage) : Drawer {
    val controllers = ConcurrentHashMap<Int, Playable>()
    val spriteListener = object : SpriteStorage.Listener {
        override fun onAdded(sprite: Sprite<out TimelineClip>) {
            onSpriteAdded(sprite)
        }
        override fun onRemoved(sprite: Sprite<out TimelineClip>) {
            onSpriteRemoved(sprite)
        }
    }

    open fun onSpriteAdded(sprite: Sprite<out TimelineClip>) {
        if (isSpriteSupported(sprite)) {
            val controller = createController(sprite)
            controllers[sprite.mediaTrack.id] = controller
        }
    }

    abstract fun isSpriteSupported(sprite: Sprite<out TimelineClip>): Boolean
    abstract fun createController(sprite: Sprite<out TimelineClip>): Playable

    open fun onSpriteRemoved(sprite: Sprite<out TimelineClip>) {
        if (isSpriteSupported(sprite)) {
            controllers.remove(sprite.mediaTrack.id)
        }
    }

    suspend fun advanceControllers(skipms: Long) = controllers.forEach { (_, controller) ->
        if (!controller.isFinished()) {
            controller.advance(skipms)
        }
    }

    suspend fun resumeControllers()  = controllers.forEach { (_, it) -> it.resumeSuspend() }

    override fun start() = controllers.forEach {(_, it) -> it.start() }

    override fun isFinished(): Boolean = false

    override fun resume() = controllers.forEach { (_, it) ->  it.resume() }

    override suspend fun resumeSuspend()  = resumeControllers()

    override suspend fun advance(skipms: Long) = advanceControllers(skipms)

    override suspend fun attach() {
        spriteStorage.listeners.add(spriteListener)
        spriteStorage.sprites.forEach(spriteListener::onAdded)
    }

    override fun pause() = controllers.forEach { (_, it) ->  it.pause() }

    override fun release() {
        spriteStorage.listeners.remove(spriteListener)
        controllers.forEach { (_, it) -> it.release() }
    }
}
