package com.welvono.app

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The editor's file maker (a file in the app's cache, as a content uri of its FileProvider), and the coroutine launch in the form that
 * its callers use: scope, context (null for none), start (0: default), the block, and the mask of
 * defaulted arguments.
 */
class CoroutineLauncher : FileCreate {
    override fun create(context: Context, name: String, suffix: String): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(context.cacheDir, "video/$name.$suffix").apply { parentFile?.mkdirs() })

    companion object {
        @JvmStatic
        fun launch(
            scope: CoroutineScope,
            context: CoroutineContext?,
            start: Int,
            block: suspend (CoroutineScope) -> Unit,
            mask: Int
        ): Job = scope.launch(context ?: EmptyCoroutineContext) { block(this) }

        /** The scope-less form (AudioSession.setHeadset): a launch tied to no screen. */
        @OptIn(DelicateCoroutinesApi::class)
        fun launch(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(block = block)
    }
}
