package com.welvono.app

import java.io.File

/**
 * Wraps a file supplier and checks that the supplied file has the `preferences_pb` extension.
 */
internal class PreferencesFileProvider(
    private val fileSource: Function0<File>
) : Function0<File> {
    override fun invoke(): File {
        val fileSourceResult = fileSource.invoke()

        // Throws IllegalStateException for any other extension, including none; the wrapped
        // supplier is invoked again on every call.
        check(fileSourceResult.extension == "preferences_pb") {
            "File extension for file: $fileSourceResult does not match required extension" +
                    " for Preferences file: preferences_pb"
        }

        return fileSourceResult
    }
}
