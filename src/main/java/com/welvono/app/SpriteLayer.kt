package com.welvono.app

class SpriteLayer(spriteStorage: SpriteStorage) : AbstractSpriteManager(spriteStorage) {

	override fun onSpriteAdded(sprite: GlMediaRenderer<out TimelineClip>) {
		super.onSpriteAdded(sprite)
	}

	override fun onSpriteRemoved(sprite: GlMediaRenderer<out TimelineClip>) {
		super.onSpriteRemoved(sprite)
	}

	override fun createController(sprite: GlMediaRenderer<out TimelineClip>): Playable {
		// This throws ClassCastException for any sprite that is not a SurfaceMediaTrack, the same
		// type isSpriteSupported accepts.
		return SpriteFrameAnimator(sprite as SurfaceMediaTrack)
	}

	override fun isSpriteSupported(sprite: GlMediaRenderer<out TimelineClip>): Boolean {
		return sprite is SurfaceMediaTrack
	}
}
