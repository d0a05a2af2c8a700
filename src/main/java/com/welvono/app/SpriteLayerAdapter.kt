package com.welvono.app

class SpriteLayerAdapter
    (spriteStorage: SpriteStorage) :
    SpriteRendererBase<VideoSprite, Playable>(spriteStorage) {
        override fun onSpriteAdded(sprite: Sprite<out TimelineClip>) {
            super.onSpriteAdded(sprite)
        }

        override fun createController(sprite: Sprite<out TimelineClip>): Playable {
            // Throws ClassCastException for any sprite that is not a VideoSprite.
            // isSpriteSupported accepts only those.
            val sprite = sprite as VideoSprite
            return SpritePlayer(sprite)
        }

        override fun isSpriteSupported(sprite: Sprite<out TimelineClip>): Boolean {
            return sprite is VideoSprite
        }

        override fun onSpriteRemoved(sprite: Sprite<out TimelineClip>) {
            super.onSpriteRemoved(sprite)
        }

}
