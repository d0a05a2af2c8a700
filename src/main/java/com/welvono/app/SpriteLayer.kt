/*
 * Manages only sprites that are SurfaceMediaTrack and drives each one with a SpriteFrameAnimator.
 */
package com.welvono.app

class SpriteLayer(spriteStorage: SpriteStorage) : AbstractSpriteManager(spriteStorage) {

	override fun onSpriteAdded(sprite: Sprite<out TimelineClip>) {
		super.onSpriteAdded(sprite)
	}

	override fun onSpriteRemoved(sprite: Sprite<out TimelineClip>) {
		super.onSpriteRemoved(sprite)
	}

	override fun createController(sprite: Sprite<out TimelineClip>): Playable {
		// The cast throws for any sprite that fails isSpriteSupported.
		return SpriteFrameAnimator(sprite as SurfaceMediaTrack)
	}

	override fun isSpriteSupported(sprite: Sprite<out TimelineClip>): Boolean {
		return sprite is SurfaceMediaTrack
	}
}
