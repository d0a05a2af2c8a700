// Stand-in for the support chat's server (the real one can't be had): Socket.IO (Engine.IO 4, over
// HTTP long-polling) for the chat SDK's socket, plus its HTTP paths (client registration, files),
// and an operator side over HTTP. In-memory: companies, clients, their messages, the forms that
// operators send in messages (with buttons), and the filled and offline forms.
// An operator answers a client only while online for the client's company. Tests start it with
// ChatStubServer.start(); main() starts it for a run of the app (port 8081 unless given).
package com.welvono.stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class ChatStubServer(port: Int = 0) {
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val ids = AtomicLong()

    class Company(val id: String, val accountToken: String) {
        val operators = LinkedHashMap<String, String?>()
        /** The forms that operators sent in their messages, by id. */
        val forms = LinkedHashMap<Long, JsonObject>()
        var offlineForm: JsonObject = JsonParser.parseString(
            """{"workType":"ENABLED_WHEN_OFFLINE","fields":[{"key":"name","name":"Name","required":true,"items":[]},
               {"key":"email","name":"Email","required":true,"items":[]},{"key":"message","name":"Message","required":true,"items":[]}]}"""
        ).asJsonObject
    }

    class Client(val token: String, val company: Company, var additionalId: String?, var email: String?) {
        val messages = ArrayList<JsonObject>()
        var customFields: JsonElement? = null
    }

    private class Session(val sid: String, val query: Map<String, String>) {
        val outbox = LinkedBlockingQueue<String>()
        var client: Client? = null
        @Volatile var open = true
    }

    private val companies = LinkedHashMap<String, Company>()
    private val clients = LinkedHashMap<String, Client>()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val files = ConcurrentHashMap<Long, Pair<String, ByteArray>>()

    /** Offline forms received, oldest first. */
    val offlineForms: MutableList<JsonObject> = java.util.concurrent.CopyOnWriteArrayList()

    /** Forms of operators' messages that clients filled in, oldest first. */
    val filledForms: MutableList<JsonObject> = java.util.concurrent.CopyOnWriteArrayList()

    init {
        http.executor = Executors.newCachedThreadPool { Thread(it, "chat-stub-server").apply { isDaemon = true } }
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 400, gson.toJson(mapOf("error" to e.message)))
            }
        }
    }

    val port: Int get() = http.address.port
    val url: String get() = "http://localhost:$port"

    fun start(): ChatStubServer = apply { http.start() }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimEnd('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val body = exchange.requestBody.readBytes()
        val method = exchange.requestMethod
        when {
            path == "/socket.io" -> engineIo(exchange, method, query, String(body, Charsets.UTF_8))
            path == "/chat/clients" && method == "POST" -> reply(exchange, 200, gson.toJson(synchronized(this) { register(json(body)) }))
            path == "/chat/files" && method == "POST" -> reply(exchange, 200, gson.toJson(upload(exchange, body)))
            path.startsWith("/chat/files/") && method == "GET" -> {
                val file = files[path.substringAfterLast('/').toLong()] ?: return reply(exchange, 404, "")
                exchange.sendResponseHeaders(200, file.second.size.toLong())
                exchange.responseBody.use { it.write(file.second) }
            }
            path == "/operator/online" && method == "POST" -> reply(exchange, 200, gson.toJson(synchronized(this) { operatorOnline(json(body)) }))
            path == "/operator/messages" && method == "GET" ->
                reply(exchange, 200, gson.toJson(synchronized(this) { clientBy(query).messages.toList() }))
            path == "/operator/messages" && method == "POST" -> {
                val answer = synchronized(this) { operatorMessage(json(body)) }
                reply(exchange, if (answer.has("error")) 403 else 200, gson.toJson(answer))
            }
            path == "/operator/settings" && method == "PUT" -> synchronized(this) {
                val request = json(body)
                company(request.get("companyId").asString, request.get("accountToken").asString).offlineForm = request.getAsJsonObject("offlineForm")
                reply(exchange, 200, "{}")
            }
            else -> reply(exchange, 404, gson.toJson(mapOf("error" to "No route for $method $path")))
        }
    }

    // ---- chat rules ----

    private fun company(id: String, accountToken: String): Company {
        val company = companies.getOrPut(id) { Company(id, accountToken) }
        if (company.accountToken != accountToken) throw IllegalArgumentException("Wrong account token for $id")
        return company
    }

    /** The client of a valid token, else the one with this additional id, else a new one. */
    private fun client(company: Company, token: String?, additionalId: String?, email: String?): Client {
        val client = clients[token]?.takeIf { it.company === company }
            ?: clients.values.firstOrNull { it.company === company && additionalId != null && it.additionalId == additionalId }
            ?: Client(UUID.randomUUID().toString(), company, additionalId, email).also { clients[it.token] = it }
        if (email != null) client.email = email
        return client
    }

    private fun register(request: JsonObject): Map<String, String> {
        val company = company(request.get("companyId").asString, request.get("accountToken").asString)
        return mapOf("clientToken" to client(company, request.string("clientToken"), request.string("clientAdditionalId"), request.string("clientEmail")).token)
    }

    private fun clientBy(query: Map<String, String>): Client =
        clients[query["clientToken"]] ?: clients.values.firstOrNull { it.additionalId == query["clientAdditionalId"] }
            ?: throw IllegalArgumentException("No such client")

    private fun message(sender: String, localId: String?, text: String?, file: JsonElement?) = JsonObject().apply {
        val id = ids.incrementAndGet()
        addProperty("id", id)
        addProperty("localId", localId ?: "server-$id")
        addProperty("createdAt", System.currentTimeMillis())
        addProperty("sender", sender)
        addProperty("text", text)
        add("file", file)
    }

    private fun operatorOnline(request: JsonObject): Map<String, Any> {
        val company = companies[request.get("companyId").asString] ?: throw IllegalArgumentException("No such company")
        val name = request.get("name").asString
        if (request.get("online").asBoolean) company.operators[name] = request.string("avatar") else company.operators.remove(name)
        push(company, "agents", JsonObject().apply { addProperty("online", company.operators.isNotEmpty()) })
        return mapOf("online" to company.operators.keys.toList())
    }

    /** An operator's answer reaches the client only from an operator online for its company. */
    private fun operatorMessage(request: JsonObject): JsonObject {
        val client = clientBy(mapOf("clientToken" to request.string("clientToken").orEmpty(), "clientAdditionalId" to request.string("clientAdditionalId").orEmpty()))
        val name = request.get("name").asString
        if (name !in client.company.operators) return JsonObject().apply { addProperty("error", "Operator $name is not online") }
        val message = message("agent", null, request.string("text"), request.get("file")).apply {
            addProperty("name", name)
            addProperty("avatar", client.company.operators[name])
            add("buttons", request.get("buttons"))
            request.getAsJsonObject("form")?.let { form ->
                val id = ids.incrementAndGet()
                client.company.forms[id] = form
                addProperty("formId", id)
            }
        }
        client.messages += message
        sessions.values.filter { it.client === client }.forEach { send(it, "message", message) }
        return message
    }

    private fun push(company: Company, event: String, data: JsonObject) =
        sessions.values.filter { it.client?.company === company }.forEach { send(it, event, data) }

    /** One Socket.IO event from a client; the result is its ack. */
    private fun event(session: Session, name: String, data: JsonObject): JsonObject? = synchronized(this) {
        if (name == "init") {
            val company = company(session.query["companyId"].orEmpty(), session.query["accountToken"].orEmpty())
            val client = client(company, data.string("clientToken"), data.string("clientAdditionalId"), data.string("clientEmail"))
            client.customFields = data.get("customFields")
            session.client = client
            return JsonObject().apply {
                addProperty("clientToken", client.token)
                addProperty("agentsOnline", company.operators.isNotEmpty())
                add("offlineForm", company.offlineForm)
                add("messages", JsonArray().apply { client.messages.forEach { add(it) } })
            }
        }
        val client = session.client ?: throw IllegalStateException("$name before init")
        when (name) {
            "message" -> message("client", data.string("localId"), data.string("text"), data.get("file")).also { client.messages += it }
            "offline_form" -> {
                val values = data.getAsJsonObject("values")
                val missing = client.company.offlineForm.getAsJsonArray("fields").map { it.asJsonObject }
                    .firstOrNull { it.get("required").asBoolean && values.string(it.get("key").asString).isNullOrBlank() }
                if (missing == null) offlineForms += JsonObject().apply {
                    addProperty("clientToken", client.token)
                    add("values", values)
                }
                JsonObject().apply { addProperty("error", missing?.let { "Field ${it.get("key").asString} is required" }) }
            }
            "form" -> client.company.forms[data.get("id").asLong]?.deepCopy()
                ?: JsonObject().apply { addProperty("error", "No such form") }
            "form_send" -> {
                val form = client.company.forms[data.get("id").asLong] ?: throw IllegalArgumentException("No such form")
                val values = data.getAsJsonObject("values")
                val missing = form.getAsJsonArray("fields").map { it.asJsonObject }.firstOrNull { field ->
                    val value = values.string(field.get("id").asString)
                    field.get("required").asBoolean && (value.isNullOrBlank() || (field.get("type").asString == "checkbox" && value != "true"))
                }
                if (missing == null) filledForms += JsonObject().apply {
                    addProperty("clientToken", client.token)
                    add("id", data.get("id"))
                    add("values", values)
                }
                JsonObject().apply { addProperty("error", missing?.let { "Field ${it.get("id").asString} is required" }) }
            }
            else -> null
        }
    }

    private fun upload(exchange: HttpExchange, body: ByteArray): Map<String, Any> {
        synchronized(this) { clients[exchange.requestHeaders.getFirst("X-Client-Token")] } ?: throw IllegalArgumentException("Unknown client")
        val boundary = exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=").trim('"')
        val part = String(body, Charsets.ISO_8859_1).split("--$boundary").first { it.contains("filename=") }
        val name = part.substringAfter("filename=\"").substringBefore('"')
        val bytes = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        val id = ids.incrementAndGet()
        files[id] = name to bytes
        return mapOf("name" to name, "size" to bytes.size.toLong(), "content" to "$url/chat/files/$id")
    }

    // ---- Engine.IO 4 over long-polling, Socket.IO 5 packets ----

    private fun engineIo(exchange: HttpExchange, method: String, query: Map<String, String>, body: String) {
        val sid = query["sid"]
        if (sid == null) {
            val session = Session(UUID.randomUUID().toString(), query)
            sessions[session.sid] = session
            // The handshake offers no transport upgrade, so the client stays on long-polling,
            // whereas a Socket.IO server with default settings also offers "websocket" here.
            return reply(exchange, 200, "0" + gson.toJson(mapOf("sid" to session.sid, "upgrades" to emptyList<String>(), "pingInterval" to PING_MS, "pingTimeout" to 20000, "maxPayload" to 1000000)))
        }
        // An unknown or closed sid gets a plain-text 400 here, where an Engine.IO server answers
        // 400 with a JSON body that carries an error code and message.
        val session = sessions[sid]?.takeIf { it.open } ?: return reply(exchange, 400, "Unknown sid")
        if (method == "POST") {
            body.split(SEPARATOR).forEach { packet(session, it) }
            return reply(exchange, 200, "ok")
        }
        // An idle poll is answered with a ping after PING_MS, but packet() ignores the client's
        // pongs ('3'), and a session ends only on a close packet. An Engine.IO server instead
        // closes a client that leaves a ping unanswered past pingTimeout.
        val first = session.outbox.poll(PING_MS, TimeUnit.MILLISECONDS) ?: if (session.open) "2" else "1"
        val packets = mutableListOf(first)
        session.outbox.drainTo(packets)
        reply(exchange, 200, packets.joinToString(SEPARATOR))
    }

    private fun packet(session: Session, packet: String) {
        // Only close ('1') and message ('4') packets are read. Binary events and client acks
        // ('45', '46', '43') fall through and are dropped without a reply, where Socket.IO would
        // decode them.
        when (packet.firstOrNull()) {
            '1' -> { session.open = false; sessions.remove(session.sid) }
            '4' -> {
                val type = packet.getOrNull(1)
                var rest = packet.substring(2)
                // The namespace prefix is cut off, and the connect reply and all later packets go
                // out without it, so every namespace shares one session. Socket.IO instead answers
                // a namespaced connect and its events under that same namespace.
                if (rest.startsWith("/")) rest = rest.substringAfter(',')
                when (type) {
                    '0' -> session.outbox.offer("40" + gson.toJson(mapOf("sid" to UUID.randomUUID().toString())))
                    '1' -> session.client = null
                    '2' -> {
                        val ack = rest.takeWhile { it.isDigit() }
                        val args = JsonParser.parseString(rest.substring(ack.length)).asJsonArray
                        val data = args.get(1)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
                        val answer = event(session, args.get(0).asString, data)
                        if (ack.isNotEmpty()) session.outbox.offer("43$ack" + gson.toJson(JsonArray().apply { add(answer ?: JsonObject()) }))
                    }
                }
            }
        }
    }

    private fun send(session: Session, event: String, data: JsonObject) =
        session.outbox.offer("42" + gson.toJson(JsonArray().apply { add(event); add(data) }))

    private fun reply(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", if (text.startsWith("{") || text.startsWith("[")) "application/json" else "text/plain; charset=UTF-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun json(body: ByteArray): JsonObject = JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject

    private fun JsonObject.string(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

    companion object {
        private const val SEPARATOR = "\u001e"
        private const val PING_MS = 25000L

        fun start(): ChatStubServer = ChatStubServer().start()

        @JvmStatic
        fun main(args: Array<String>) {
            val server = ChatStubServer(args.firstOrNull()?.toInt() ?: 8081).start()
            println("Stub support chat server at ${server.url}")
        }
    }
}
