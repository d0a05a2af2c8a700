package com.welvono.app

import android.content.Context

/**
 * Рендерер спрайтов, который обрабатывает только MediaTrackSprite.
 */
internal class ContextSpriteRegistry(
  val context: Context,
  spriteStorage: SpriteStorage
) : AbstractSpriteManager(spriteStorage) {
  /**
   * Only MediaTrackSprite is accepted, which keeps the cast in createController from failing.
   */
  override fun isSpriteSupported(sprite: Sprite<out TimelineClip>): Boolean {
    return sprite is MediaTrackSprite
  }

  /**
   * The cast throws ClassCastException for any sprite that isSpriteSupported would reject.
   */
  override fun createController(sprite: Sprite<out TimelineClip>): Playable {
    return VideoSpriteComponent(context, sprite as MediaTrackSprite)
  }

  override fun onSpriteRemoved(sprite: Sprite<out TimelineClip>) {
    super.onSpriteRemoved(sprite)
  }

  override fun onSpriteAdded(sprite: Sprite<out TimelineClip>) {
    super.onSpriteAdded(sprite)
  }
}
