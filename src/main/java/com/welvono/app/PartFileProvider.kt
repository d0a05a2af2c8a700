package com.welvono.app

import java.io.File

/**
 * Names the file of a new part in the recorder's directory.
 */
class PartFileProvider(private val repository: PublishRepository) {
    fun newFile(): File = File(repository.partsDir.apply { mkdirs() }, "part-${System.currentTimeMillis()}-${repository.parts.size}.mp4")
}
