// Stand-in for the support chat SDK's file loader (the SDK is not served by any registry): fetches a
// message's file into the app's cache, once.
package ru.eltebex.chat_sdk.data.repository.api.loader.file

import android.content.Context
import ru.eltebex.chat_sdk.entity.EltebexFile
import java.io.File
import java.net.URL

interface IFileLoader {
    fun load(file: EltebexFile): File
}

class FileLoader(private val appContext: Context) : IFileLoader {
    override fun load(file: EltebexFile): File {
        val target = File(File(appContext.cacheDir, "eltebex_files/${file.content.hashCode()}").apply { mkdirs() }, file.name)
        if (!target.exists()) URL(file.content).openStream().use { input -> target.outputStream().use { input.copyTo(it) } }
        return target
    }
}
