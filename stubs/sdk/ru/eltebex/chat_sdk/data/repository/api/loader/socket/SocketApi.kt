// Stand-in for the support chat SDK's socket (the SDK is not served by any registry): the chat
// server's Socket.IO connection, through the Socket.IO Java client.
package ru.eltebex.chat_sdk.data.repository.api.loader.socket

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.welvono.app.OkHttpClientFactory
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class SocketApi(private val gson: Gson, okHttpClientFactory: OkHttpClientFactory) {

    /** Carries the socket's polling and websocket requests, and the chat's HTTP calls. */
    val client: OkHttpClient = okHttpClientFactory.createClient()

    private var socket: Socket? = null
    private val handlers = LinkedHashMap<String, (JsonObject) -> Unit>()

    fun on(event: String, handler: (JsonObject) -> Unit) {
        handlers[event] = handler
    }

    fun connect(query: Map<String, String>, onConnect: () -> Unit, onDisconnect: () -> Unit, onError: (Exception) -> Unit) {
        val options = IO.Options.builder()
            .setQuery(query.entries.joinToString("&") { "${it.key}=${java.net.URLEncoder.encode(it.value, "UTF-8")}" })
            .build()
        options.callFactory = client
        options.webSocketFactory = client
        val socket = IO.socket(java.net.URI.create(serverUrl), options)
        socket.on(Socket.EVENT_CONNECT) { onConnect() }
        socket.on(Socket.EVENT_DISCONNECT) { onDisconnect() }
        socket.on(Socket.EVENT_CONNECT_ERROR) { args -> onError(args.firstOrNull() as? Exception ?: IOException(args.firstOrNull().toString())) }
        handlers.forEach { (event, handler) -> socket.on(event) { args -> handler(toJson(args.first())) } }
        this.socket = socket
        socket.connect()
    }

    fun emit(event: String, body: JsonObject, onAnswer: (JsonObject) -> Unit) {
        val socket = socket ?: throw IOException("Not connected")
        socket.emit(event, arrayOf<Any>(JSONObject(gson.toJson(body))), Ack { args -> onAnswer(toJson(args.first())) })
    }

    /** Emits and waits for the server's answer (not on the main thread). */
    fun emitAndWait(event: String, body: JsonObject): JsonObject {
        val answer = ArrayBlockingQueue<JsonObject>(1)
        emit(event, body) { answer.offer(it) }
        return answer.poll(30, TimeUnit.SECONDS) ?: throw IOException("No answer to $event")
    }

    fun disconnect() {
        socket?.disconnect()
        socket = null
    }

    private fun toJson(value: Any?): JsonObject = gson.fromJson(value.toString(), JsonObject::class.java)

    companion object {
        /** The chat server: the system property `eltebex.chat.url`, else ELTEBEX_CHAT_URL, else this machine. */
        val serverUrl: String
            get() = System.getProperty("eltebex.chat.url") ?: System.getenv("ELTEBEX_CHAT_URL") ?: "http://localhost:8081"
    }
}
