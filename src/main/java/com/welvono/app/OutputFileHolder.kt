/*
 * Creates the output file lazily, once, through either lazy property, and keeps a started flag and
 * a timestamp.
 */
package com.welvono.app

import java.io.File

class OutputFileHolder(
    outputFileFactory: () -> File,
) {
    val outputFile: Lazy<File> =
        lazy(outputFileFactory)

    var started: Boolean = false

    var timestamp: Long = 0L

    val outputFileLazy: Lazy<File> =
        lazy { outputFile.value }
}
