// Stand-in for the app's backend (the real one can't be had): a small HTTP server with in-memory
// state (StubState) that serves the paths the API classes call (BackendRoutes) and does their work.
// Tests start it in-process with StubServer.start(); main() starts it for a run of the app.
package com.welvono.stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.OffsetDateTime
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** An answer other than 200: the body is the backend's error JSON. */
class HttpError(val status: Int, override val message: String) : RuntimeException(message)

/** One received request, as a handler sees it. */
class Call(
    val server: StubServer,
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val bytes: ByteArray,
) {
    /** The user of the Bearer token, or null without a valid one. */
    val userId: Long? = headers["authorization"]?.removePrefix("Bearer ")?.let { server.state.userForToken(it) }

    fun requireUser(): Long = userId ?: throw HttpError(401, "Unauthorized")
    fun param(name: String): String = params.getValue(name)
    fun longParam(name: String): Long = param(name).toLongOrNull() ?: throw HttpError(400, "Bad $name")
    fun int(name: String, default: Int): Int = query[name]?.toIntOrNull() ?: default
    fun long(name: String): Long? = query[name]?.toLongOrNull()
    fun json(): JsonObject = JsonParser.parseString(String(bytes)).asJsonObject
    fun jsonElement(): JsonElement = JsonParser.parseString(String(bytes))

    /** The content of the first part of a multipart/form-data body. */
    fun filePart(): ByteArray {
        val boundary = headers["content-type"]?.substringAfter("boundary=", "")?.trim('"')
            ?.takeIf { it.isNotEmpty() } ?: throw HttpError(400, "Not multipart")
        val text = String(bytes, Charsets.ISO_8859_1)
        val part = text.split("--$boundary").firstOrNull { it.contains("\r\n\r\n") }
            ?: throw HttpError(400, "No part")
        return part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
    }
}

/** What a handler may return besides a JSON-able value. */
class Raw(val status: Int, val bytes: ByteArray, val headers: Map<String, String> = emptyMap())

class StubServer(port: Int = 0) {
    val state = StubState(this)
    val gson: Gson = GsonBuilder().serializeNulls().create()

    /** Every request received, oldest first. */
    val requests: MutableList<Call> = CopyOnWriteArrayList()

    private class Route(val method: String, val segments: List<String>, val handler: (Call) -> Any?)

    private val routes = CopyOnWriteArrayList<Route>()
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        http.executor = Executors.newCachedThreadPool { Thread(it, "stub-server").apply { isDaemon = true } }
        http.createContext("/") { exchange -> handle(exchange) }
        BackendRoutes.register(this)
    }

    val port: Int get() = http.address.port

    /** The base URL the app's ChipsServer setting takes. */
    val url: String get() = "http://localhost:$port"

    /**
     * Adds an endpoint. [pattern] is a path such as "users/{id}/info"; a `{name}` segment is handed
     * to the handler as a param. The handler's return value is sent as JSON (null or Unit: an empty
     * 200), or as it is for [Raw]; an [HttpError] becomes the backend's error JSON.
     */
    fun route(method: String, pattern: String, handler: (Call) -> Any?) {
        routes += Route(method, pattern.trim('/').split('/'), handler)
    }

    fun start(): StubServer = apply { http.start() }

    fun stop() = http.stop(0)

    private fun match(route: Route, method: String, segments: List<String>): Map<String, String>? {
        if (route.method != method || route.segments.size != segments.size) return null
        val params = HashMap<String, String>()
        route.segments.zip(segments).forEach { (want, have) ->
            if (want.startsWith("{")) params[want.trim('{', '}')] = have else if (want != have) return null
        }
        return params
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val rawQuery = exchange.requestURI.rawQuery
        val segments = exchange.requestURI.path.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val query = rawQuery?.split('&')?.filter { it.isNotEmpty() }?.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        } ?: emptyMap()
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val bytes = exchange.requestBody.readBytes()
        val found = routes.firstNotNullOfOrNull { r -> match(r, method, segments)?.let { r to it } }
        val call = Call(this, method, exchange.requestURI.path, found?.second.orEmpty(), query, headers, bytes)
        requests += call
        val result: Raw = try {
            if (found == null) throw HttpError(404, "No route for $method ${exchange.requestURI.path}")
            // A token that the server doesn't know (expired or ended) is refused on every call but login's.
            if (call.userId == null && !call.path.startsWith("/auth/") &&
                headers["authorization"]?.removePrefix("Bearer ")?.isNotBlank() == true) throw HttpError(401, "Unauthorized")
            if (method != "GET" && call.userId in state.restrictedUsers) throw HttpError(403, "ModerationRestriction")
            when (val value = synchronized(state) { found.first.handler(call) }) {
                is Raw -> value
                null, Unit -> Raw(200, ByteArray(0))
                else -> Raw(200, gson.toJson(value).toByteArray(), mapOf("Content-Type" to "application/json"))
            }
        } catch (e: HttpError) {
            Raw(e.status, gson.toJson(errorBody(e.status, e.message)).toByteArray(), mapOf("Content-Type" to "application/json"))
        } catch (e: Exception) {
            Raw(400, gson.toJson(errorBody(400, e.toString())).toByteArray(), mapOf("Content-Type" to "application/json"))
        }
        result.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(result.status, if (result.bytes.isEmpty()) -1 else result.bytes.size.toLong())
        if (result.bytes.isNotEmpty()) exchange.responseBody.use { it.write(result.bytes) }
        exchange.close()
    }

    /** The backend's error shape (EsnException in the app). */
    private fun errorBody(status: Int, message: String) = linkedMapOf(
        "timestamp" to OffsetDateTime.now().toString(),
        "errorType" to if (status == 403) "ModerationRestriction" else "ClientError",
        "status" to status,
        "error" to message,
        "message" to message,
    )

    companion object {
        /** Starts a server on a free port of this machine. */
        fun start(): StubServer = StubServer().start()

        /** `main [port]`: serves on the port (8080 when none is given) until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("Stub backend at ${server.url} (login codes are printed here)")
        }
    }
}
