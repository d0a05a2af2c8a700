package com.welvono.app

import com.welvono.features.editor.ui.VideoEditRedesignFragment

/** The scoped component of the video editor screen. */
interface EditorComponent : PreviewEngine {
    fun inject(fragment: VideoEditRedesignFragment)
}
