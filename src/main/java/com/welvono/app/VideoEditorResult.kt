package com.welvono.app

/**
 * What an export of the editor's scene gives: the output file's uri and the scene's mentions.
 */
data class VideoEditorResult(val uri: String, val mentions: List<Mention>)
