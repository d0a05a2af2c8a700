/*
 * An IOException that carries the HTTP/2 error code which reset the stream.
 */
package com.welvono.app

import okhttp3.internal.http2.ErrorCode
import java.io.IOException

class StreamResetException(val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
