/*
 * Stands in for the Reddito di Cittadinanza portal, www.redditodicittadinanza.gov.it, which can't
 * be had here: its home page behind the SPID sign-in (see SpidServer) and the card API the app's
 * SpidService calls: api/v1/info, api/v1/cards and api/v1/movimenti/{cardAlias} (segno, dataDa,
 * dataA, pageSize, page). It answers from the cards, movements and owner that a test (or the start
 * command) puts in, in the shapes of spid.ResponseCard; the API answers 401 without a valid session
 * cookie and 429 past [maxRequestsPerMinute]. Point rdc.host.www.redditodicittadinanza.gov.it at
 * [baseUrl].
 */
package portals

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class RdcServer private constructor(private val spid: SpidServer) {

    private class Card(val numero: String, val alias: String, var saldoCents: Int) {
        val movimenti = mutableListOf<Map<String, Any>>()
    }

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    private val pool = Executors.newCachedThreadPool { r -> Thread(r, "rdc-server").apply { isDaemon = true } }
    private val gson = Gson()
    private val lock = Any()
    private val cards = mutableListOf<Card>()
    private val apiCalls = mutableListOf<Long>()

    /** The card owner's data that api/v1/info answers (SpidInfo's fields). */
    val owner: MutableMap<String, Any?> = java.util.Collections.synchronizedMap(linkedMapOf())

    /** API calls allowed in any minute; past them the API answers 429 with the seconds to wait. */
    @Volatile
    var maxRequestsPerMinute = Int.MAX_VALUE

    /** Every request received: method, path and query, e.g. "GET /api/v1/cards?ultimoMovimento=true". */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    fun addCard(numero: String, alias: String, saldoCents: Int) = synchronized(lock) {
        cards += Card(numero, alias, saldoCents)
    }

    /** Books a movement on card [alias] (a top-up when [importoCents] > 0) and moves its balance. */
    fun addMovimento(alias: String, dataValuta: String, descrizione: String, importoCents: Int) = synchronized(lock) {
        val card = cards.first { it.alias == alias }
        val iso = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.ITALY).format(DATE.parse(dataValuta)!!)
        card.movimenti += mapOf(
            "dataContabile" to dataValuta, "dataValuta" to dataValuta, "descrizione" to descrizione,
            "importo" to importoCents, "importoS" to euro(importoCents), "dDataContabile" to iso
        )
        card.saldoCents += importoCents
    }

    private fun euro(cents: Int) = String.format(Locale.ITALY, "%.2f", cents / 100.0)

    private fun sorted(card: Card) = card.movimenti.sortedByDescending { DATE.parse(it["dataValuta"] as String) }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            requests += "${ex.requestMethod} $path" + (ex.requestURI.rawQuery?.let { "?$it" } ?: "")
            if (path.startsWith("/api/")) return api(ex, path)
            if (path == ERROR_PAGE) return SpidServer.send(ex, 200, "<html><body><h1>Errore</h1></body></html>")
            if (SpidServer.answerReturn(ex, COOKIE, ERROR_PAGE)) return
            val session = SpidServer.session(ex, COOKIE) ?: return SpidServer.redirect(ex, spid.loginUrl(baseUrl + path))
            // The site's page script calls the API with its bearer token, as the real one does.
            SpidServer.send(ex, 200, "<html><body><h1>Reddito di Cittadinanza</h1>" +
                    "<script>fetch(\"/api/v1/info\", {\"headers\": {\"Authorization\": \"Bearer $session\"}})</script>" +
                    "</body></html>")
        } catch (e: Exception) {
            SpidServer.send(ex, 500, gson.toJson(mapOf("message" to e.toString())), JSON)
        } finally {
            ex.close()
        }
    }

    private fun api(ex: HttpExchange, path: String) {
        if (SpidServer.session(ex, COOKIE) == null) return SpidServer.send(ex, 401, gson.toJson(mapOf("message" to "Unauthorized")), JSON)
        val wait = synchronized(lock) {
            val now = System.currentTimeMillis()
            apiCalls.removeAll { now - it >= 60_000 }
            if (apiCalls.size >= maxRequestsPerMinute) ((apiCalls.firstOrNull() ?: now) + 60_000 - now + 999) / 1000
            else { apiCalls += now; 0L }
        }
        if (wait > 0) return SpidServer.send(ex, 429,
            gson.toJson(mapOf("statusCode" to 429, "message" to "Rate limit is exceeded. Try again in $wait seconds.")), JSON)
        val q = SpidServer.params(ex.requestURI.rawQuery)
        val response: Map<String, Any?> = synchronized(lock) {
            when {
                path == "/api/v1/info" -> mapOf("spidInfo" to LinkedHashMap(owner))
                path == "/api/v1/cards" -> mapOf("cards" to cards.map { c ->
                    mapOf("numeroCarta" to c.numero, "aliasCarta" to c.alias, "saldoDisponibile" to c.saldoCents,
                        "saldoDisponibileS" to euro(c.saldoCents),
                        "ultimoMovimento" to if (q["ultimoMovimento"] == "true") sorted(c).firstOrNull() else null)
                })
                path.startsWith("/api/v1/movimenti/") -> {
                    val card = cards.firstOrNull { it.alias == path.removePrefix("/api/v1/movimenti/") }
                        ?: return SpidServer.send(ex, 404, gson.toJson(mapOf("message" to "Carta non trovata")), JSON)
                    val from = q["dataDa"].orEmpty().takeIf { it.isNotEmpty() }?.let { DATE.parse(it) }
                    val to = q["dataA"].orEmpty().takeIf { it.isNotEmpty() }?.let { DATE.parse(it) }
                    val all = sorted(card).filter { m ->
                        val importo = m["importo"] as Int
                        val date = DATE.parse(m["dataValuta"] as String)!!
                        (q["segno"].isNullOrEmpty() || (q["segno"] == "-") == (importo < 0)) &&
                                (from == null || !date.before(from)) && (to == null || !date.after(to))
                    }
                    val size = q["pageSize"]?.toIntOrNull() ?: 40
                    val page = q["page"]?.toIntOrNull() ?: 1
                    mapOf("listaMovimenti" to all.drop((page - 1) * size).take(size), "numeroRecordTotali" to all.size)
                }
                else -> return SpidServer.send(ex, 404, gson.toJson(mapOf("message" to "Not found")), JSON)
            }
        }
        SpidServer.send(ex, 200, gson.toJson(mapOf("Status" to "OK", "ErrorMessage" to "", "Response" to response)), JSON)
    }

    companion object {
        const val COOKIE = "RDC_SESSION"
        const val ERROR_PAGE = "/jod-saml-sp-client/error.jsp"
        private const val JSON = "application/json"
        private val DATE get() = SimpleDateFormat("dd/MM/yyyy", Locale.ITALY)

        fun start(spid: SpidServer): RdcServer = RdcServer(spid).also { s ->
            s.http.createContext("/") { s.handle(it) }
            s.http.executor = s.pool
            s.http.start()
        }
    }
}
