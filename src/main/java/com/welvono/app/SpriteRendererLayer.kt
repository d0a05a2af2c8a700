package com.welvono.app

class SpriteRendererLayer(spriteStorage: SpriteStorage) : AbstractSpriteManager(spriteStorage) {
    /**
     * Delegates to the base class only. No layer-specific work runs when a sprite is added.
     */
    override fun onSpriteAdded(sprite: GlMediaRenderer<out TimelineClip>) {
        super.onSpriteAdded(sprite)
    }

    override fun onSpriteRemoved(sprite: GlMediaRenderer<out TimelineClip>) {
        super.onSpriteRemoved(sprite)
    }

    /**
     * The cast throws ClassCastException for anything that is not a Sprite, so call this only
     * after isSpriteSupported returned true.
     */
    override fun createController(sprite: GlMediaRenderer<out TimelineClip>): Playable {
        return SpriteFrameRenderer(sprite as Sprite)
    }

    override fun isSpriteSupported(sprite: GlMediaRenderer<out TimelineClip>): Boolean {
        return sprite is Sprite
    }
}
