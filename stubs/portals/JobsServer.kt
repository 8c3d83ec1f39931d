/*
 * Stands in for the job-search backend the app's JobsService calls, which can't be had here. With
 * the JDK's HttpServer on 127.0.0.1 it answers GET api/autocomplete?query= with the suggestions it
 * holds whose value or label contains the query ({"suggestions":[{value,label,data:{isCity}}]}),
 * and POST api/search (a SearchWorkBody) with a page of the offers it holds that match the keyword
 * (position or description) and the place ({"jobs":[...]}, in the fields the app reads). It keeps
 * the search bodies it receives. Point the app at it with -Drdc.host.jobs.example=[JobsServer.baseUrl].
 */
package portals

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class JobsServer private constructor() {

    class Offer(
        val position: String,
        val company: String,
        val city: String,
        val salary: String = "",
        val description: String = "",
        val url: String = "https://jobs.example/offer/" + position.lowercase().replace(' ', '-'),
    )

    private class Suggestion(val value: String, val label: String, val isCity: Boolean)

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val pool = Executors.newFixedThreadPool(2)
    private val gson = Gson()
    private val suggestions = CopyOnWriteArrayList<Suggestion>()
    private val offers = CopyOnWriteArrayList<Offer>()

    /** The autocomplete queries received, in order. */
    val queries: MutableList<String> = CopyOnWriteArrayList()

    /** The search bodies received (JSON), in order. */
    val searches: MutableList<String> = CopyOnWriteArrayList()

    /** When true, every request is answered 503 (the backend is down). */
    @Volatile
    var unavailable = false

    /** Offers per page. */
    @Volatile
    var pageSize = 10

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"

    fun addCity(name: String, label: String = name) {
        suggestions += Suggestion(name, label, true)
    }

    fun addKeyword(keyword: String) {
        suggestions += Suggestion(keyword, keyword, false)
    }

    fun addOffer(offer: Offer) {
        offers += offer
    }

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) = exchange.use {
        if (unavailable) {
            exchange.sendResponseHeaders(503, -1)
            return
        }
        val path = exchange.requestURI.path.trimEnd('/')
        val answer: Any? = when {
            exchange.requestMethod == "GET" && path == "/api/autocomplete" -> autocomplete(query(exchange)["query"].orEmpty())
            exchange.requestMethod == "POST" && path == "/api/search" ->
                search(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            else -> null
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        val body = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun autocomplete(text: String): Any {
        queries += text
        return mapOf(
            "suggestions" to suggestions
                .filter { text.isNotBlank() && (it.value.contains(text, true) || it.label.contains(text, true)) }
                .map { mapOf("value" to it.value, "label" to it.label, "data" to mapOf("isCity" to it.isCity)) }
        )
    }

    private fun search(json: String): Any? {
        searches += json
        val body = runCatching { gson.fromJson(json, JsonObject::class.java) }.getOrNull() ?: return null
        fun text(name: String) = body.get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        val keyword = text("search")
        val region = text("region")
        val page = maxOf(body.get("page")?.asInt ?: 1, 1)
        val matching = offers.filter {
            (keyword.isBlank() || it.position.contains(keyword, true) || it.description.contains(keyword, true)) &&
                (region.isBlank() || it.city.equals(region, true))
        }
        val jobs = matching.drop((page - 1) * pageSize).take(pageSize).map {
            mapOf(
                "url" to it.url, "uid" to it.url.substringAfterLast('/'), "position" to it.position,
                "salary" to it.salary, "content" to it.description, "fullContent" to it.description,
                "company" to mapOf("name" to it.company), "location" to mapOf("name" to it.city),
            )
        }
        return mapOf("jobs" to jobs)
    }

    companion object {
        /** Starts a server on 127.0.0.1 and a free port. */
        @JvmStatic
        fun start(): JobsServer = JobsServer().also { server ->
            server.http.createContext("/") { server.handle(it) }
            server.http.executor = server.pool
            server.http.start()
        }
    }
}
