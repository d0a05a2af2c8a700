package com.welvono.app

import java.io.File

/**
 * Names the file of a new part on the record screen without an editor: a new file in the app's
 * temporary directory (its cache directory on Android), numbered after the parts before it.
 */
class OutputFileFactory(private val viewModel: PostComposerViewModel) : () -> File {
    override fun invoke(): File = File.createTempFile("part-${viewModel.selectedItems.size}-", ".mp4")
}
