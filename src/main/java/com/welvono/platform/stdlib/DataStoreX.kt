/*
 * Builds a file-backed DataStore whose values are read and written through Java object streams by
 * caller-supplied lambdas. The empty value is the default when no file exists. I/O failures are
 * turned into CorruptionException, which the replace-file handler answers by storing the empty
 * value.
 */
package com.welvono.platform.stdlib

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import com.welvono.platform.stdlib.files.FilesX
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream

/**
 * Keeps the original IOException as cause so the handler's reset can still be traced to it.
 */
private fun corruption(e: IOException) = CorruptionException(e.message ?: "", e)

fun <T> datastore(
    name: String,
    empty: T,
    reader: ObjectInputStream.() -> T,
    writer: (T, ObjectOutputStream) -> Unit,
    folder: File = FilesX.files
): DataStore<T> {
    val serializer = object : Serializer<T> {
        override val defaultValue: T
            get() = empty

        override suspend fun readFrom(stream: InputStream): T {
            // An IOException while opening the object stream is reported as corruption, so the
            // stored value is reset instead of the read failing.
            val objects = try { stream.asObjectStream() } catch (e: IOException) { throw corruption(e) }
            return reader.read(objects, ::corruption)
        }

        override suspend fun writeTo(value: T, stream: OutputStream) {
            writer.write(value, stream.asObjectStream(), ::corruption)
        }
    }
    val corruptionHandler = ReplaceFileCorruptionHandler<T> { empty }
    val migrations = emptyList<DataMigration<T>>()
    return DataStoreFactory.create(
        serializer,
        corruptionHandler,
        migrations,
        CoroutineScope(SchedulersX.IO.asCoroutineDispatcher())
    ) {
        File(folder, name)
    }
}
