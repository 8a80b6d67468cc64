// A local stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1
// (JDK HttpServer + Gson) serving the v2/v3 API the app calls, the raw NetQueries paths, the
// Mindbox/Azure calls, the match banner, placeholder images and the pages the app opens in web
// views. Sign-up/sign-in/recovery codes are "sent" by writing them to [LocalServer.log].
package localserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.Deflater

/** One request as the handlers see it. */
class Call(
    val method: String,
    val path: List<String>,
    val query: Map<String, String>,
    val body: String,
    val headers: Headers,
    val session: Session
) {
    /** Set by a handler that changes a cookie (language), so the full cookie set is sent back. */
    var cookiesChanged = false
    val json: JsonObject by lazy {
        runCatching { JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject }.getOrNull() ?: JsonObject()
    }
    val form: Map<String, String> by lazy { parseQuery(body) }
    fun header(name: String): String? = headers.getFirst(name)
}

/** An answer: status code, body and content type. */
class Reply(val code: Int, val body: ByteArray, val type: String, val location: String? = null)

private val gson = GsonBuilder().disableHtmlEscaping().create()

fun json(value: Any?, code: Int = 200) = Reply(code, gson.toJson(value).toByteArray(Charsets.UTF_8), "application/json; charset=utf-8")
fun html(title: String, body: String, code: Int = 200) = Reply(
    code, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
            "<title>$title</title></head><body><h1>$title</h1>$body</body></html>").toByteArray(Charsets.UTF_8),
    "text/html; charset=utf-8"
)
fun redirect(url: String) = Reply(302, ByteArray(0), "text/plain", url)

fun parseQuery(raw: String?): Map<String, String> =
    raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
        val i = it.indexOf('=')
        val k = if (i < 0) it else it.substring(0, i)
        val v = if (i < 0) "" else it.substring(i + 1)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    } ?: emptyMap()

/** Routes by method and path pattern; `{}`-segments are handed to the handler in order. */
class Router {
    private class Route(val method: String, val parts: List<String>, val handler: (Call, List<String>) -> Reply)
    private val routes = mutableListOf<Route>()

    fun add(method: String, pattern: String, handler: (Call, List<String>) -> Reply) {
        routes.add(Route(method, pattern.split('/').filter { it.isNotEmpty() }, handler))
    }
    fun get(pattern: String, handler: (Call, List<String>) -> Reply) = add("GET", pattern, handler)
    fun post(pattern: String, handler: (Call, List<String>) -> Reply) = add("POST", pattern, handler)
    fun put(pattern: String, handler: (Call, List<String>) -> Reply) = add("PUT", pattern, handler)
    fun delete(pattern: String, handler: (Call, List<String>) -> Reply) = add("DELETE", pattern, handler)

    fun dispatch(call: Call): Reply? {
        for (r in routes) {
            if (r.method != call.method || r.parts.size != call.path.size) continue
            val params = mutableListOf<String>()
            val matches = r.parts.indices.all { i ->
                val part = r.parts[i]
                if (part.startsWith("{")) { params.add(call.path[i]); true } else part == call.path[i]
            }
            if (matches) return r.handler(call, params)
        }
        return null
    }
}

class LocalServer private constructor(private val http: HttpServer, private val executor: ExecutorService) {
    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** What the server "sent" or was told: SMS and call codes, Mindbox/Azure calls, payments, reviews. */
    val log: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())

    internal val shop = Shop(this, Catalog.load())
    private val images = HashMap<String, ByteArray>()

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    /** The last code sent by SMS or call to this phone (any formatting), or null. */
    fun lastCode(phone: String): String? {
        val digits = phone.filter { it.isDigit() }
        val pattern = Regex("^(SMS|Call) to \\+(\\d+) : code (\\d+)$")
        return synchronized(log) { log.toList() }.asReversed().mapNotNull { pattern.find(it) }
            .firstOrNull { it.groupValues[2] == digits }?.groupValues?.get(3)
    }

    /** Moves the server's clock forward, so orders advance through their statuses (for tests). */
    fun advanceClock(minutes: Int) = synchronized(shop) { shop.clockShift += minutes * 60_000L }

    internal fun record(line: String) {
        log.add(line)
        println("[localserver] $line")
    }

    /** A relative data path such as media/x.png made absolute; absolute URLs stay as they are. */
    internal fun abs(url: String?): String? = when {
        url.isNullOrEmpty() -> null
        url.startsWith("http://") || url.startsWith("https://") -> url
        else -> baseUrl + url.trimStart('/')
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val path = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val cookies = (ex.requestHeaders.getFirst("Cookie") ?: "").split(';').map { it.trim() }
                .filter { it.contains('=') }.associate { it.substringBefore('=') to it.substringAfter('=') }
            synchronized(shop) {
                val api = path.firstOrNull() == "v2" || path.firstOrNull() == "v3"
                val known = shop.sessions[cookies["sessionid"]]
                val session = known ?: Session(UUID.randomUUID().toString().replace("-", ""))
                if (known == null && api) shop.sessions[session.id] = session
                if (session.language == null) session.language = cookies["language_cookie"]
                val call = Call(ex.requestMethod, path, parseQuery(ex.requestURI.rawQuery), body, ex.requestHeaders, session)
                shop.settle()
                val r = route(call)
                if (api && (known == null || call.cookiesChanged)) {
                    ex.responseHeaders.add("Set-Cookie", "sessionid=${session.id}; Path=/; Max-Age=31536000; HttpOnly")
                    session.language?.let { ex.responseHeaders.add("Set-Cookie", "language_cookie=$it; Path=/; Max-Age=31536000") }
                }
                if (r.code == 404) record("404 ${call.method} ${ex.requestURI}")
                r
            }
        } catch (e: Exception) {
            record("500 ${ex.requestMethod} ${ex.requestURI}: $e")
            e.printStackTrace()
            json(mapOf("detail" to e.toString()), 500)
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        reply.location?.let { ex.responseHeaders.add("Location", it) }
        ex.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) ex.responseBody.write(reply.body)
        ex.close()
    }

    /**
     * Any path under media, whatever its name or extension, gets a generated one-colour PNG rather
     * than a stored picture file, so every image the app loads from this server is a plain square.
     */
    private fun route(call: Call): Reply = when (call.path.firstOrNull()) {
        "v2", "v3" -> shop.router.dispatch(call) ?: json(mapOf("detail" to "Страница не найдена."), 404)
        "media" -> Reply(200, image(call.path.last()), "image/png")
        "mindbox" -> {
            record("Mindbox ${call.method} /${call.path.drop(1).joinToString("/")}?${call.query.entries.joinToString("&")} ${call.body}")
            val installation = UUID.nameUUIDFromBytes((call.header("User-Agent") ?: "").toByteArray()).toString()
            json(mapOf("status" to "Success", "installationId" to installation, "hubName" to "localhub",
                "connectionString" to "Endpoint=sb://localhub.servicebus.example/;SharedAccessKeyName=local;SharedAccessKey=local"))
        }
        "azure" -> {
            record("Azure ${call.method} /${call.path.drop(1).joinToString("/")} ${call.body}")
            json(emptyMap<String, Any>())
        }
        "match" -> shop.match(call)
        "pages" -> shop.page(call)
        "pay" -> shop.paymentPage(call)
        else -> json(mapOf("detail" to "Страница не найдена."), 404)
    }

    /** A 96x96 PNG of one colour picked from the name, written by hand (no AWT needed). */
    private fun image(name: String): ByteArray = images.getOrPut(name) {
        val rgb = name.hashCode().let { byteArrayOf((it shr 16).toByte(), (it shr 8).toByte(), it.toByte()) }
        val size = 96
        val raw = ByteArrayOutputStream()
        repeat(size) {
            raw.write(0)
            repeat(size) { raw.write(rgb) }
        }
        val deflater = Deflater()
        deflater.setInput(raw.toByteArray())
        deflater.finish()
        val packed = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        while (!deflater.finished()) packed.write(buffer, 0, deflater.deflate(buffer))
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, bytes: ByteArray) {
            data.writeInt(bytes.size)
            val crc = CRC32()
            crc.update(type.toByteArray())
            crc.update(bytes)
            data.write(type.toByteArray())
            data.write(bytes)
            data.writeInt(crc.value.toInt())
        }
        val header = ByteArrayOutputStream()
        DataOutputStream(header).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) }
        chunk("IHDR", header.toByteArray())
        chunk("IDAT", packed.toByteArray())
        chunk("IEND", ByteArray(0))
        out.toByteArray()
    }

    companion object {
        /** Starts a server on 127.0.0.1 at [port] (0 = any free port). */
        fun start(port: Int = 0): LocalServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            val executor = Executors.newFixedThreadPool(8) { Thread(it, "localserver").apply { isDaemon = true } }
            val server = LocalServer(http, executor)
            http.createContext("/") { server.handle(it) }
            http.executor = executor
            http.start()
            server.record("Started at ${server.baseUrl}")
            return server
        }
    }
}
