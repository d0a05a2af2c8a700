package com.welvono.app

/**
 * How the camera frame is turned before it is drawn (GlProgramFactory's fragment shader): as it
 * is, a quarter turn (the back camera), or a quarter turn mirrored (the front camera).
 */
enum class FixMode {
    NONE,
    SHUFFLE2,
    FIX_TEXTURE,
}
