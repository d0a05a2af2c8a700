package com.welvono.app

class SpriteRendererLayer(spriteStorage: SpriteStorage) : AbstractSpriteManager(spriteStorage) {
    /**
     * Delegates to the base class only. No layer-specific work runs when a sprite is added.
     */
    override fun onSpriteAdded(sprite: Sprite<out TimelineClip>) {
        super.onSpriteAdded(sprite)
    }

    override fun onSpriteRemoved(sprite: Sprite<out TimelineClip>) {
        super.onSpriteRemoved(sprite)
    }

    /**
     * The cast throws ClassCastException for anything that is not a TextSprite, so call this only
     * after isSpriteSupported returned true.
     */
    override fun createController(sprite: Sprite<out TimelineClip>): Playable {
        return SpriteFrameRenderer(sprite as TextSprite)
    }

    override fun isSpriteSupported(sprite: Sprite<out TimelineClip>): Boolean {
        return sprite is TextSprite
    }
}
