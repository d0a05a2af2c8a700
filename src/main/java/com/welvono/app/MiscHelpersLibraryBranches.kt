/*
 * Gathers unrelated helpers behind six interfaces: a logger that does nothing, WebView-factory
 * members whose converter always throws, a ShortField-to-Short mapper and a JSON colour parser.
 * The companion holds marker objects and static helpers for a conditional GET, byte-string
 * escaping and unwrapping a session cause. No member keeps state between calls, and none of the
 * instance methods or static helpers calls another.
 */
package com.welvono.app

import android.graphics.Color
import android.text.TextUtils
import com.welvono.platform.services.tools.infrastructure.Serializer
import com.welvono.platform.stdlib.Mapper
import com.yandex.metrica.network.NetworkClient
import com.yandex.metrica.network.Request
import com.yandex.metrica.network.Response
import javax.net.ssl.SSLSocketFactory
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/**
 * MiscHelpers' members that copy library internals (kotlinx.coroutines' symbols and state unboxing,
 * androidx.webkit's incompatible-WebView factory, Lottie's colour parser, AppMetrica's network
 * request, protobuf's text escaper): the served libraries run their own code. Kept out of the
 * build (out-of-build.txt); MiscHelpers holds the members the app's files call.
 */
class MiscHelpers : Logger, WebViewFactoryContract, Mapper<ShortField, Short>, MiscContract, MiscExtension, JsonValueParser<Int> {

	// No-op.
	override fun log(tag:String, message:String) {
	}

	/**
	 * Always reports the features as EMPTY_STRINGS.
	 */
	override fun getWebViewFeatures():Array<String> = EMPTY_STRINGS

	override fun convert(from:ShortField):Short = from.toShortValue()

	override fun getWebkitToCompatConverter():WebkitToCompatConverterBoundaryInterface {
		// Every call throws, so code that reaches for the compat converter through this factory
		// fails at that point.
		throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
	}

	@Throws(JsonReadException::class)
	override fun parse(reader:JsonTokenReader, scale:Float):Int {
		// Token 1 starts an array, token 7 is a number.
		val isArray = reader.peekToken() == 1
		if (isArray)
			reader.beginArray()
		// Three colour components are always read; brackets are consumed only when the first token
		// opened an array.
		var red = reader.nextDouble()
		var green = reader.nextDouble()
		var blue = reader.nextDouble()
		var alpha = if (reader.peekToken() == 7) reader.nextDouble() else 1.0
		if (isArray)
			reader.endArray()
		// Components given in the 0..1 range are scaled to 0..255.
		if (red <= 1.0 && green <= 1.0 && blue <= 1.0) {
			red *= 255.0
			green *= 255.0
			blue *= 255.0
			if (alpha <= 1.0)
				alpha *= 255.0
		}
		// toInt truncates each component, so [0.5, 0.25, 1.0] with no alpha becomes red 127, green
		// 63, blue 255 and alpha 255.
		return Color.argb(alpha.toInt(), red.toInt(), green.toInt(), blue.toInt())
	}

	companion object {
		/**
		 * One marker per name, kept as static fields so Java code reads them directly;
		 * EMPTY_INACTIVE and EMPTY_ACTIVE differ only in the flag passed to EmptyState.
		 */
		@JvmField val EMPTY = Symbol("EMPTY")
		@JvmField val OFFER_SUCCESS = Symbol("OFFER_SUCCESS")
		@JvmField val OFFER_FAILED = Symbol("OFFER_FAILED")
		@JvmField val POLL_FAILED = Symbol("POLL_FAILED")
		@JvmField val ENQUEUE_FAILED = Symbol("ENQUEUE_FAILED")
		@JvmField val ON_CLOSE_HANDLER_INVOKED = Symbol("ON_CLOSE_HANDLER_INVOKED")
		@JvmField val COMPLETING_ALREADY = Symbol("COMPLETING_ALREADY")
		@JvmField val COMPLETING_WAITING_CHILDREN = Symbol("COMPLETING_WAITING_CHILDREN")
		@JvmField val COMPLETING_RETRY = Symbol("COMPLETING_RETRY")
		@JvmField val TOO_LATE_TO_CANCEL = Symbol("TOO_LATE_TO_CANCEL")
		@JvmField val SEALED = Symbol("SEALED")
		@JvmField val EMPTY_INACTIVE = EmptyState(false)
		@JvmField val EMPTY_ACTIVE = EmptyState(true)

		@JvmStatic
		fun executeGetRequest(etag:String?, url:String?, instance:SSLSocketFactory?):Response? {
			val request = Request.Builder(url)
			request.b = "GET"
			// The If-None-Match header is added only for a non-empty etag, because
			// TextUtils.isEmpty treats null as empty too.
			if (!TextUtils.isEmpty(etag)) {
				request.a("If-None-Match", etag)
			}

			val builder = NetworkClient.Builder()
			builder.e = true
			builder.c = instance
			val timeout = com.yandex.metrica.networktasks.impl.a.a
			builder.a = timeout
			builder.b = timeout

			return builder.a().a(request.b()).b()
		}

		@JvmStatic
		fun escapeString(byteString:ByteString):String {
			val sb = StringBuilder(byteString.size())

			// Each byte is handled on its own, so a multi-byte character is escaped one byte at a
			// time.
			for (i in 0 until byteString.size()) {
				val c = byteString.byteAt(i)
				val escaped = when (c) {
					'\\'.toByte() -> "\\\\"
					'\"'.toByte() -> "\\\""
					'\''.toByte() -> "\\'"
					'\n'.toByte() -> "\\n"
					'\r'.toByte() -> "\\r"
					'\t'.toByte() -> "\\t"
					'\u000b'.toByte() -> "\\v"
					'\u0007'.toByte() -> "\\a"
					'\b'.toByte() -> "\\b"
					'\u000c'.toByte() -> "\\f"
					else -> null
				}

				if (escaped != null) {
					sb.append(escaped)
				} else {
					// Non-printable bytes are written as a three-digit octal escape.
					if (c.toInt() < ' '.toInt() || c.toInt() > '~'.toInt()) {
						sb.append('\\')
						// The mask of 3 keeps the first digit within 0..3, so every escape has
						// exactly three octal digits.
						sb.append('0' + (c.toInt().ushr(6) and 3))
						sb.append('0' + (c.toInt().ushr(3) and 7))
						sb.append('0' + (c.toInt() and 7))
					} else {
						sb.append(c.toInt().toChar())
					}
				}
			}
			return sb.toString()
		}

		@JvmStatic
		fun unwrapCause(cause:Any?):Any? {
			// A SessionWrapper whose session is null comes back as the wrapper itself, and any
			// other value passes through unchanged.
			return if (cause is SessionWrapper) cause.session ?: cause else cause
		}
	}
}
