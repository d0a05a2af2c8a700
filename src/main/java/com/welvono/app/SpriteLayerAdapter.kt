/*
 * Restricts a sprite manager to BitmapSprite instances, giving each one a SpritePlayer as its
 * playback controller.
 */
package com.welvono.app

class SpriteLayerAdapter
    (spriteStorage: SpriteStorage) :
    AbstractSpriteManager(spriteStorage) {
        // Both the add and remove hooks only forward to the base class.
        override fun onSpriteAdded(sprite: Sprite<out TimelineClip>) {
            super.onSpriteAdded(sprite)
        }

        override fun createController(sprite: Sprite<out TimelineClip>): Playable {
            // Throws ClassCastException for any sprite that is not a BitmapSprite.
            // isSpriteSupported accepts only those.
            val sprite = sprite as BitmapSprite
            return SpritePlayer(sprite)
        }

        override fun isSpriteSupported(sprite: Sprite<out TimelineClip>): Boolean {
            // The type check alone decides support, so subclasses of BitmapSprite also pass.
            return sprite is BitmapSprite
        }

        override fun onSpriteRemoved(sprite: Sprite<out TimelineClip>) {
            super.onSpriteRemoved(sprite)
        }

}
