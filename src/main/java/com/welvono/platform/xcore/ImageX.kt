/*
 * Fetches an image over HTTP or HTTPS, decodes it and writes it as a PNG to the given path,
 * replacing any existing file. Network IOExceptions are only printed, while other failures are
 * logged and rethrown.
 */
package com.welvono.platform.xcore

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.welvono.app.Logger2
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

fun downloadImageToInternalStorage(imageUrl: String, targetImagePath: String) {
  val uri = Uri.parse(imageUrl)
  val scheme = uri.scheme
  // This check runs before the try block, so the IllegalArgumentException reaches the caller
  // without being logged.
  if (scheme != "https" && scheme != "http") {
    throw IllegalArgumentException("uri has not correct scheme ($scheme), this method support only https and https schemes")
  }

  val url = URL(uri.toString())

  try {
    // Firebase Performance wraps the connection so that the request is recorded as a network
    // trace.
    val connection =
      FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
    try {
      connection.connect()

      val inputStream = connection.inputStream
      BufferedInputStream(inputStream).use { bufferedInputStream ->
        val myBitmap = BitmapFactory.decodeStream(bufferedInputStream)
        // decodeStream returns null for undecodable data. Passing that null to the non-null
        // parameter throws a non-IO exception, which is logged and rethrown.
        saveToInternalStorage(myBitmap, targetImagePath)
      }
    } finally {
      connection.disconnect()
    }
  } catch (e: IOException) {
    e.printStackTrace()
  } catch (e: Exception) {
    Logger2.forest.error(e)
    throw e
  }
}

@Throws(IOException::class)
fun saveToInternalStorage(bitmap: Bitmap, targetImagePath: String) {
  val file = File(targetImagePath)
  // Deleting first means createNewFile starts from a new, empty file.
  if (file.exists()) {
    file.delete()
  }

  // In case of failing this call throws Exception, we should caught it outer
  file.createNewFile()
  val fileOutputStream = FileOutputStream(file)
  // PNG is lossless, so the quality value of 100 has no effect.
  bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
  fileOutputStream.close()
}
