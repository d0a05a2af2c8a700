package com.welvono.app

/** The editor's chips as analytics names them: codes 1 to 5 in editorTypeName's order. */
object ChipTypes {
    enum class EditorType { VIDEO_EDITOR, VIDEO_EDITING, STICKER, MENTION_TEXT, MENTION }

    fun editorTypeName(type: EditorType): String = com.welvono.app.editorTypeName(type.ordinal + 1)
}
