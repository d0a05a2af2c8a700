/*
 * Reads the available and total bytes of the data partition on the IO context. It reports whether
 * more than 10^9 bytes are available, along with both amounts as comma-grouped strings. Any
 * exception instead yields false and two empty strings.
 */
package com.welvono.app

import android.os.Environment
import android.os.StatFs

import com.welvono.platform.stdlib.IO
import kotlinx.coroutines.withContext

class StorageUsageHelper {
    companion object {
        /**
         * Divides by 1024 at most twice, with truncation, so large values stay in MB. Example:
         * 2,199,023,255,552 becomes 2097152 and then "2,097,152MB". A value of 512 stays "512"
         * with no suffix.
         */
        private fun formatBytes(bytes: Long): String {
            var value = bytes
            var prefix: String? = null
            if (value >= 1024) {
                value /= 1024
                if (value >= 1024) {
                    value /= 1024
                    prefix = "MB"
                } else {
                    prefix = "KB"
                }
            }

            val text = StringBuilder(value.toString())
            var i = text.length - 3
            while (i > 0) {
                text.insert(i, ',')
                i -= 3
            }
            if (prefix != null) {
                text.append(prefix)
            }
            return text.toString()
        }
    }

    suspend fun measureStorage(): Triple<Boolean, String, String> {
        return try {
            // The first value is the available byte count from measureUsage, which is what the
            // 10^9 threshold is checked against.
            val (cache, total) = withContext(IO) { measureUsage() }
            Triple(
                cache > 1000 * 1000 * 1000L,
                formatBytes(cache),
                formatBytes(total),
            )
        } catch (e: Throwable) {
            Triple(false, "", "")
        }
    }

    /** Free and total bytes of the internal storage that holds the app's data. */
    private fun measureUsage(): Pair<Long, Long> {
        val stat = StatFs(Environment.getDataDirectory().path)
        return stat.availableBytes to stat.totalBytes
    }
}
