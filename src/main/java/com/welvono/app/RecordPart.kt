package com.welvono.app

import android.net.Uri
import java.io.File

/**
 * One recorded piece of a post: the file the recorder writes and how long it runs.
 */
class RecordPart(fileProvider: PartFileProvider) {
    val file: File = fileProvider.newFile()
    val uri: Uri get() = Uri.fromFile(file)
    var duration: Long = 0L
    var isFinished: Boolean = false
}
