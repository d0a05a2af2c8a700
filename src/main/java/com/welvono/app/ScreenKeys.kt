package com.welvono.app

/**
 * The keys under which the record, editor and publish screens stand in the navigation stack.
 */
object ScreenKeys {
    const val RECORD_REDESIGN = "record_redesign"
    const val VIDEO_EDIT = "video_edit"
    const val PUBLISH = "publish"
}
