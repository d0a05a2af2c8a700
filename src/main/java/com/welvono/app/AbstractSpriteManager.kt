/*
 * Keeps one Playable controller per supported sprite in a concurrent map keyed by the sprite's
 * media track id, and forwards each Drawer call to every controller. init subscribes to the
 * storage and replays the sprites already stored; after that, storage events keep the map current.
 * release unsubscribes and releases the controllers. Subclasses decide which sprites are handled
 * and build their controllers.
 */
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
            // A second sprite with the same track id replaces the earlier entry in the map.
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

    /**
     * Controllers that report finished are skipped; every other controller receives the same time
     * value.
     */
    suspend fun advanceControllers(skipms: Long) = controllers.forEach { (_, controller) ->
        if (!controller.isFinished()) {
            controller.draw(skipms)
        }
    }

    suspend fun resumeControllers()  = controllers.forEach { (_, it) -> it.reset() }

    override fun start() = controllers.forEach {(_, it) -> it.start() }

    override fun isFinished(): Boolean = false

    override fun stop() = controllers.forEach { (_, it) ->  it.stop() }

    override suspend fun reset()  = resumeControllers()

    override suspend fun draw(timeNs: Long) = advanceControllers(timeNs)

    override suspend fun init() {
        spriteStorage.listeners.add(spriteListener)
        // Replaying stored sprites runs the same path as live additions, so sprites stored before
        // init also get controllers.
        spriteStorage.sprites.forEach(spriteListener::onAdded)
    }

    override fun pause() = controllers.forEach { (_, it) ->  it.pause() }

    override fun release() {
        spriteStorage.listeners.remove(spriteListener)
        controllers.forEach { (_, it) -> it.release() }
    }
}
