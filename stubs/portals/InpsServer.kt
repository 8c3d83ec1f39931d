/*
 * Stands in for the INPS portals serviziweb2.inps.it and servizi2.inps.it, which can't be had here
 * (one server for both: point rdc.host.serviziweb2.inps.it and rdc.host.servizi2.inps.it at
 * [InpsServer.baseUrl]). JDK HttpServer on 127.0.0.1. It holds, per fiscal code, the RdC
 * applications with their months and the payments of the cassetto previdenziale, and answers the
 * paths the app's InpsService and InpsServiceNew call in the shapes their parsers read: the XML
 * service gateway (GetElencoDomande, GetEsitiMese), the web2 pages of AS0207/RedditoCittadinanza
 * (the DataTables list, an application's months, an amount's detail) and the
 * CassettoPrevidenzialeCittadinoWeb pages (home, payments table, a payment's detail). It holds
 * too the ADI and SFL applications with their months (the JSON of AS0207/MisureInclusioneAttiva)
 * and the Assegno Unico applications with their children and payments (the consultation pages
 * of servizi/AssegnoUnicoFigli, their detail and the payments' JSON).
 * Sessions are the SPID stand-in's (cookie [COOKIE]): the pages the SPID web dialog opens (the
 * reserved area, the cassetto's home and Login.do) send a visitor without one to [SpidServer]'s
 * login and, back from it with a good session, set the cookie and show the page; the other paths
 * answer the portal's "session ended" page without one. The user is the SPID username, the fiscal
 * code the data is held under. Paths are a table ([route]); every request is logged ([requests]).
 */
package portals

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

class InpsServer private constructor(private val spid: SpidServer) {

    // ---- what the server holds ----

    /** An RdC application; its id in the web2 pages is the 4th part of [protocollo]. */
    class Pratica(
        val protocollo: String,
        val dataDomanda: String,
        val stato: String,
        val dataInserimento: String = dataDomanda,
        val richiedente: String = "",
        val note: String = "",
        val motivazione: String = "",
        val mesi: List<Mese> = emptyList(),
    ) {
        val id: String get() = protocollo.split("-")[3]
    }

    /** One month ("Marzo 2023") of an application: the checks, the outcome, Poste's dates, the amount. */
    class Mese(
        val mese: String,
        val progressivo: Int,
        val esito: String = "Accolta",
        val esitoKO: Boolean = false,
        val controlliPreliminari: String = "Superati",
        val cittadinanza: String = "Superati",
        val beni: String = "Superati",
        val requisiti: String = "Superati",
        val ultimaElaborazione: String = "",
        val invioPoste: String = "",
        val rendicontazionePoste: String = "",
        val importo: String = "",
        /** The amount's detail page (an HTML fragment). */
        val dettaglioImporto: String = "",
        val integrazioneAU: IntegrazioneAU? = null,
    )

    /** The Assegno Unico integration paid with a month; [figli]: child's fiscal code -> (item, value). */
    class IntegrazioneAU(
        val esito: String,
        val importo: String,
        val invioPoste: String = "",
        val rendicontazionePoste: String = "",
        val figli: Map<String, List<Pair<String, String>>> = emptyMap(),
        /** The detail of the amount (an HTML fragment). */
        val dettaglio: String = "",
    )

    /** A row of the cassetto's payments table, with the rows of its detail page. */
    class Pagamento(
        val anno: String,
        val tipo: String,
        val categoria: String,
        val sede: String = "",
        val certificato: String = "",
        val pensione: String = "",
        val prestazione: String = "",
        val dettagli: List<DettaglioPagamento> = emptyList(),
    )

    class DettaglioPagamento(
        val agenzia: String,
        val importo: String,
        val prestazione: String,
        val data: String,
        val ufficio: String,
        val note: String = "",
    )

    /** An ADI or SFL application ([sfl]); its id in the pages is the last part of [protocollo]. */
    class DomandaMisura(
        val protocollo: String,
        val sfl: Boolean,
        val dataInserimento: String,
        val stato: String,
        /** The application's checks: type -> outcome. */
        val controlli: List<Pair<String, String>> = emptyList(),
        val mesi: List<MeseMisura> = emptyList(),
    ) {
        val id: String get() = protocollo.substringAfterLast('-')
    }

    /** A month ("Dicembre 2023") of an ADI or SFL application, with its control rows. */
    class MeseMisura(
        val mensilita: String,
        val esito: String,
        val ultimaElaborazione: String = "",
        val invioPoste: String = "",
        val rendicontazione: String = "",
        val importo: String = "",
        val controlli: List<ControlloMese> = emptyList(),
    )

    /** A control row of a month; [ok] tells its colour. */
    class ControlloMese(val tipo: String, val stato: String, val esito: String, val ok: Boolean = true)

    /** An Assegno Unico application of [richiedente], listed to [altroGenitore] too. */
    class DomandaAU(
        val numeroDomanda: String,
        val richiedente: String,
        val dataPresentazione: String,
        val protocollo: String,
        val modalitaPagamento: String,
        val iban: String = "",
        val altroGenitore: String = "",
        val figli: List<FiglioAU> = emptyList(),
    )

    class FiglioAU(val codiceFiscale: String, val stato: String, val evidenze: String = "", val pagamenti: List<PagamentoAU> = emptyList())

    /** A month's payment for a child; [mese] is a day of that month, in ms. */
    class PagamentoAU(val id: Int, val mese: Long, val importo: Double, val conguaglio: Double = 0.0)

    private val lock = Any()
    private val pratiche = mutableMapOf<String, MutableList<Pratica>>()
    private val pagamenti = mutableMapOf<String, MutableList<Pagamento>>()
    private val log = mutableListOf<String>()
    private val misure = mutableMapOf<String, MutableList<DomandaMisura>>()
    /** The measure ("ADI" or "SFL") each user's session last opened. */
    private val misuraScelta = mutableMapOf<String, String>()
    /** Assegno Unico applications; an application's idOggetto is its place here, from 1. */
    private val domandeAU = mutableListOf<DomandaAU>()
    /** The reserved-area service each user's session selected (SetServizio). */
    private val servizi = mutableMapOf<String, String>()
    /** The anti-forgery token of each user's consultation pages. */
    private val tokens = mutableMapOf<String, String>()

    fun addPratica(codiceFiscale: String, pratica: Pratica) =
        synchronized(lock) { pratiche.getOrPut(codiceFiscale) { mutableListOf() } += pratica }

    fun addPagamento(codiceFiscale: String, pagamento: Pagamento) =
        synchronized(lock) { pagamenti.getOrPut(codiceFiscale) { mutableListOf() } += pagamento }

    fun addDomandaMisura(codiceFiscale: String, domanda: DomandaMisura) =
        synchronized(lock) { misure.getOrPut(codiceFiscale) { mutableListOf() } += domanda }

    fun addDomandaAU(domanda: DomandaAU) = synchronized(lock) { domandeAU += domanda }

    /** The requests received, as "METHOD path?query" plus " Metodo=..." for the service gateway. */
    fun requests(): List<String> = synchronized(lock) { log.toList() }

    // ---- HTTP ----

    class Request(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val form: Map<String, String>,
        /** The fiscal code of the session the Cookie header names; null when there is none. */
        val user: String?,
        val body: String = "",
    ) {
        fun param(name: String): String? = query[name] ?: form[name]
    }

    class Answer(val status: Int, val contentType: String, val body: String, val headers: Map<String, String> = emptyMap())

    private class Route(val method: String, val path: String, val params: List<String>, val handler: (Request) -> Answer)

    private val routes = mutableListOf<Route>()

    /** Answers [method] [path] with [handler] when each of [params] ("key=value") is in the query or form. */
    fun route(method: String, path: String, vararg params: String, handler: (Request) -> Answer) =
        synchronized(lock) { routes += Route(method, path, params.toList(), handler) }

    init {
        // servizi2: the XML service of the INPS app (InpsServiceNew) and the reserved area.
        route("POST", "/servizi/servicegateway/Default.aspx", "Metodo=GetElencoDomande") { xml(it, ::elencoDomande) }
        route("POST", "/servizi/servicegateway/Default.aspx", "Metodo=GetEsitiMese") { xml(it, ::esitiMese) }
        route("GET", "/servizi/areariservata/") { entry(it, "$baseUrl/servizi/areariservata/") { html("<h1>Area riservata</h1>") } }
        // serviziweb2: the RdC web2 pages (InpsService).
        route("POST", "/AS0207/RedditoCittadinanza/main", "action=9000002") { loggedIn(it) { u -> domandeWeb2(u, it) } }
        route("POST", "/AS0207/RedditoCittadinanza/main", "action=9000202") { loggedIn(it) { u -> richiesta(u, it) } }
        route("POST", "/AS0207/RedditoCittadinanza/main", "action=9000205") { loggedIn(it) { u -> importo(u, it) } }
        // serviziweb2: ADI and SFL (InpsService's MisureInclusioneAttiva paths).
        route("GET", "/AS0207/MisureInclusioneAttiva/jsp/pageSirio9000002.jsp") { loggedIn(it) { html("<h1>Misure di inclusione attiva</h1>") } }
        route("GET", "/AS0207/MisureInclusioneAttiva/main") { loggedIn(it) { u -> scegliMisura(u, it) } }
        route("POST", "/AS0207/MisureInclusioneAttiva/main", "action=9000002") { loggedIn(it, ::domandeMisura) }
        route("POST", "/AS0207/MisureInclusioneAttiva/main", "action=9000202") { loggedIn(it) { u -> mesiMisura(u, it) } }
        // servizi2: Assegno Unico (InpsServiceNew).
        route("OPTIONS", "/servizi/areariservata/SR/SetServizio") { Answer(200, "text/plain", "") }
        route("PUT", "/servizi/areariservata/SR/SetServizio") { loggedIn(it) { u -> setServizio(u, it) } }
        route("GET", "/servizi/AssegnoUnicoFigli/Home/ConsultazioneIndex") { loggedIn(it) { u -> consultazioneAU(u) { d -> d.richiedente == u } } }
        route("GET", "/servizi/AssegnoUnicoFigli/Home/ConsultazioneIndexAltroGenitore") { loggedIn(it) { u -> consultazioneAU(u) { d -> d.altroGenitore == u } } }
        route("POST", "/servizi/AssegnoUnicoFigli/Consultazione/Dettaglio") { loggedIn(it) { u -> dettaglioAU(u, it) } }
        route("POST", "/servizi/AssegnoUnicoFigli/Consultazione/GetListaPagamentiDomanda") { loggedIn(it) { u -> pagamentiAU(u, it) } }
        // serviziweb2: the cassetto previdenziale.
        route("GET", "/CassettoPrevidenzialeCittadinoWeb/index.jsp") { entry(it, cassettoLogin) { cassettoHome() } }
        route("GET", "/CassettoPrevidenzialeCittadinoWeb/Login.do") { entry(it, cassettoLogin) { cassettoHome() } }
        route("GET", "/CassettoPrevidenzialeCittadinoWeb/menuController.do", "id=$ID_PAGAMENTI") { loggedIn(it, ::listaPagamenti) }
        route("GET", "/CassettoPrevidenzialeCittadinoWeb/dettaglioPagamento.do") { loggedIn(it) { u -> dettaglioPagamento(u, it) } }
    }

    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    private val pool: ExecutorService =
        Executors.newCachedThreadPool { r -> Thread(r, "inps-server").apply { isDaemon = true } }

    val port: Int get() = http.address.port

    /** What both hosts' settings are pointed at (no trailing slash). */
    val baseUrl: String get() = "http://127.0.0.1:$port"

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    private fun handle(ex: HttpExchange) {
        try {
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val query = decode(ex.requestURI.rawQuery)
            val form = if (ex.requestMethod == "POST") decode(body) else emptyMap()
            val user = SpidServer.session(ex, COOKIE)?.let { SpidServer.sessions.user(it) }
            val request = Request(ex.requestMethod, ex.requestURI.rawPath, query, form, user, body)
            val route = synchronized(lock) {
                log += "${request.method} ${ex.requestURI.rawPath}" +
                    (ex.requestURI.rawQuery?.let { "?$it" } ?: "") + (form["Metodo"]?.let { " Metodo=$it" } ?: "")
                routes.firstOrNull { r ->
                    r.method == request.method && r.path == request.path &&
                        r.params.all { p -> p.split('=', limit = 2).let { request.param(it[0]) == it[1] } }
                }
            }
            val answer = route?.handler?.invoke(request) ?: Answer(404, "text/html", "<h1>Pagina non trovata</h1>")
            val bytes = answer.body.toByteArray()
            answer.headers.forEach { (name, value) -> ex.responseHeaders.add(name, value) }
            ex.responseHeaders.add("Content-Type", "${answer.contentType}; charset=utf-8")
            ex.sendResponseHeaders(answer.status, bytes.size.toLong().takeIf { it > 0 } ?: -1)
            if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        } catch (e: Exception) {
            val bytes = e.toString().toByteArray()
            ex.sendResponseHeaders(500, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        } finally {
            ex.close()
        }
    }

    private fun decode(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val kv = it.split('=', limit = 2)
            URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }

    /** Without a session the portal answers its "session ended" page (HTTP 200, as INPS does). */
    private fun loggedIn(request: Request, page: (String) -> Answer): Answer =
        request.user?.let(page) ?: html(
            "<h1>Sessione utente terminata</h1><p>Per l'accesso ai servizi online INPS accedi di nuovo con SPID.</p>"
        )

    /**
     * A page the SPID web dialog opens: back from the sign-in (spidSession) it sets the session
     * cookie and shows the page; without a session it sends the visitor to sign in, back to [back].
     */
    private fun entry(request: Request, back: String, page: (String) -> Answer): Answer {
        val returned = request.query["spidSession"]?.let { id -> SpidServer.sessions.user(id)?.let { id to it } }
        return when {
            returned != null -> page(returned.second).let { a ->
                Answer(a.status, a.contentType, a.body, a.headers + ("Set-Cookie" to "$COOKIE=${returned.first}; Path=/; HttpOnly"))
            }
            request.query.containsKey("spidError") -> html("<h1>Accesso non riuscito</h1>")
            request.user != null -> page(request.user)
            else -> Answer(302, "text/html", "", mapOf("Location" to spid.loginUrl(back)))
        }
    }

    private val cassettoLogin get() = "$baseUrl/CassettoPrevidenzialeCittadinoWeb/Login.do?S=S"

    private fun xml(request: Request, answer: (String, Request) -> String): Answer =
        loggedIn(request) { user ->
            Answer(200, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><inps><risposta>${answer(user, request)}</risposta></inps>")
        }

    private fun html(body: String) = Answer(200, "text/html", "<html><body>$body</body></html>")

    private fun pratiche(user: String) = synchronized(lock) { pratiche[user].orEmpty().toList() }

    private fun pratica(user: String, protocolloOrId: String?) =
        pratiche(user).firstOrNull { it.protocollo == protocolloOrId || it.id == protocolloOrId }

    // ---- XML service (GetElencoDomande, GetEsitiMese) ----

    private fun elencoDomande(user: String, request: Request): String {
        val list = pratiche(user)
        if (list.isEmpty()) return segnalazione("Nessuna domanda di Reddito di Cittadinanza presente")
        return "<RedditoCittadinanza><ElencoDomande>" + list.joinToString("") { p ->
            "<Domanda><Protocollo>${esc(p.protocollo)}</Protocollo><DataPresentazione>${esc(p.dataDomanda)}</DataPresentazione>" +
                "<StatoDomanda>${esc(p.stato)}</StatoDomanda>" +
                (if (p.mesi.isEmpty()) "" else "<Mesi>" + p.mesi.joinToString("") {
                    "<Mese><ValoreMese>${esc(it.mese)}</ValoreMese><Progressivo>${it.progressivo}</Progressivo></Mese>"
                } + "</Mesi>") + "</Domanda>"
        } + "</ElencoDomande></RedditoCittadinanza>"
    }

    private fun esitiMese(user: String, request: Request): String {
        // Parametri=protocolloINPS;<protocollo>|periodo;<progressivo>
        val parametri = request.param("Parametri").orEmpty().split('|').associate {
            it.substringBefore(';') to it.substringAfter(';')
        }
        val p = pratica(user, parametri["protocolloINPS"]) ?: return segnalazione("Domanda non trovata")
        val m = p.mesi.firstOrNull { it.progressivo.toString() == parametri["periodo"] }
            ?: return segnalazione("Mensilità non trovata")
        val rdc = "<quadroEsiti><tipoEsito>RDC</tipoEsito><meseCompetenza>${esc(m.mese)}</meseCompetenza>" +
            "<esitoSintesi>${if (m.esitoKO) "KO" else "OK"}</esitoSintesi><descrizioneEsitoSintesi>${esc(m.esito)}</descrizioneEsitoSintesi>" +
            "<esitoControlliPreliminari><esitoSintesiControlliPreliminari>OK</esitoSintesiControlliPreliminari>" +
            "<descrizioneEsitoSintesiControlliPreliminari>${esc(m.controlliPreliminari)}</descrizioneEsitoSintesiControlliPreliminari></esitoControlliPreliminari>" +
            "<esitoCittadinanzaResidenza><esitoSintesiCittRes>OK</esitoSintesiCittRes>" +
            "<descrizioneEsitoSintesiCittRes>${esc(m.cittadinanza)}</descrizioneEsitoSintesiCittRes></esitoCittadinanzaResidenza>" +
            "<esitoISEE><esitoSintesiISEE>OK</esitoSintesiISEE><descrizioneEsitoSintesiISEE>${esc(m.requisiti)}</descrizioneEsitoSintesiISEE></esitoISEE>" +
            "<esitoBeniDurevoli><descrizioneEsitoSintesiBeniDurevoli>${esc(m.beni)}</descrizioneEsitoSintesiBeniDurevoli></esitoBeniDurevoli>" +
            element("dataUltimaElaborazione", m.ultimaElaborazione) +
            element("dataInvioDisposizioneAPoste", m.invioPoste) +
            (if (m.rendicontazionePoste.isEmpty()) "" else
                "<rendicontazioneDaPoste><dataRendicontazione>${esc(m.rendicontazionePoste)}</dataRendicontazione></rendicontazioneDaPoste>") +
            (if (m.importo.isEmpty()) "" else "<importi><importoEffettivamDisposto>${esc(m.importo)}</importoEffettivamDisposto></importi>") +
            "</quadroEsiti>"
        val au = m.integrazioneAU?.let { a ->
            "<quadroEsiti><tipoEsito>Integrazione Assegno Unico</tipoEsito><meseCompetenza>${esc(m.mese)}</meseCompetenza>" +
                element("dataUltimaElaborazione", m.ultimaElaborazione) +
                element("dataInvioDisposizioneAPoste", a.invioPoste) +
                "<esitoIntegrazioneAU><esitoSintesiAU><descrizioneEsitoSintesiAU>${esc(a.esito)}</descrizioneEsitoSintesiAU></esitoSintesiAU>" +
                "<importiAU><importoEffettivamDisposto>${esc(a.importo)}</importoEffettivamDisposto>" +
                (if (a.figli.isEmpty()) "" else "<dettagliImportoAU>" + a.figli.entries.joinToString("") { (cf, importi) ->
                    "<listaImportiCalcolatiPerCF><codFiscaleAventeDiritto>${esc(cf)}</codFiscaleAventeDiritto>" +
                        importi.joinToString("") { (tipo, valore) ->
                            "<listaDettagliImportoMensileCalc><tipoImporto>${esc(tipo)}</tipoImporto><valore>${esc(valore)}</valore></listaDettagliImportoMensileCalc>"
                        } + "</listaImportiCalcolatiPerCF>"
                } + "</dettagliImportoAU>") + "</importiAU>" +
                (if (a.rendicontazionePoste.isEmpty()) "" else
                    "<rendicontazioneAUdaPoste><dataRendicontazione>${esc(a.rendicontazionePoste)}</dataRendicontazione></rendicontazioneAUdaPoste>") +
                "</esitoIntegrazioneAU></quadroEsiti>"
        }.orEmpty()
        return "<RedditoCittadinanza><esitoflussoxml><esitoElabRDC><protocolloINPS>${esc(p.protocollo)}</protocolloINPS>" +
            "<progressivoMese>${m.progressivo}</progressivoMese><esitiINPS><esitoElaborazioneDomanda><estremiDomanda>" +
            "<protocolloINPS>${esc(p.protocollo)}</protocolloINPS>" + element("dataDomanda", p.dataDomanda) +
            element("statoDomanda", p.stato) + element("motivoRevocaDecadenza", p.motivazione) + element("note", p.note) +
            "</estremiDomanda>$rdc$au</esitoElaborazioneDomanda></esitiINPS></esitoElabRDC></esitoflussoxml></RedditoCittadinanza>"
    }

    private fun segnalazione(text: String) =
        "<segnalazione><codice>1</codice><descrizione>${esc(text)}</descrizione></segnalazione>"

    /** Empty values are left out: an empty element would not read as the object or text it stands for. */
    private fun element(name: String, value: String) = if (value.isEmpty()) "" else "<$name>${esc(value)}</$name>"

    // ---- web2 (AS0207/RedditoCittadinanza) ----

    /** The DataTables answer: applications by protocol, newest first, from start for length rows. */
    private fun domandeWeb2(user: String, request: Request): Answer {
        val all = pratiche(user).sortedByDescending { it.protocollo }
        val start = request.param("start")?.toIntOrNull() ?: 0
        val length = request.param("length")?.toIntOrNull()?.takeIf { it >= 0 } ?: all.size
        val data = JSONArray()
        all.drop(start).take(length).forEach { p ->
            data.put(JSONObject().put("protocollo", p.protocollo).put("dataDom", p.dataDomanda).put("descStatoDom", p.stato)
                .put("cfiscale", user).put("richiedente", p.richiedente).put("dataInser", p.dataInserimento))
        }
        val json = JSONObject().put("draw", request.param("draw")?.toIntOrNull() ?: 1)
            .put("recordsTotal", all.size).put("recordsFiltered", all.size).put("data", data)
        return Answer(200, "application/json", json.toString())
    }

    /** An application's page: its heading table (#tab1primary) and the months table (#datatables...). */
    private fun richiesta(user: String, request: Request): Answer {
        val p = pratica(user, request.param("id")) ?: return html("<p>Domanda non trovata</p>")
        fun link(text: String) = "<td><a>${esc(text)}</a></td>"
        fun check(text: String, ko: Boolean = false) =
            "<td><a name=\"\"><i class=\"fa ${if (ko) "fa-thumbs-o-down" else "fa-thumbs-o-up"}\"></i><i>${esc(text)}</i></a></td>"
        fun amount(text: String, name: String) = "<td><a name=\"${esc(name)}\"><u><u>${esc(text)}</u></u></a></td>"
        val rows = p.mesi.sortedBy { it.progressivo }.joinToString("") { m ->
            val mese = "<td><a><b>${esc(m.mese)}</b></a></td>"
            val rdc = "<tr>$mese<td><span><b>RDC</b></span></td>" + check(m.controlliPreliminari) + check(m.cittadinanza) +
                check(m.beni) + check(m.requisiti) + check(m.esito, m.esitoKO) + link(m.ultimaElaborazione) +
                link(m.invioPoste) + link(m.rendicontazionePoste) +
                "<td><a name=\"${esc(importoPath(p, m))}\"><u>${esc(m.importo)}</u></a></td></tr>"
            rdc + m.integrazioneAU?.let { a ->
                "<tr>$mese<td><a class=\"btn btn-success\"><b>Integrazione Assegno Unico - ${esc(a.esito)}</b></a></td>" +
                    link(a.invioPoste) + link(a.rendicontazionePoste) + amount(a.importo, a.dettaglio) + "</tr>"
            }.orEmpty()
        }
        return html(
            "<div id=\"tab1primary\"><table>" +
                "<tr><td>Domanda</td><td>Protocollo</td><td>${esc(p.protocollo)}</td><td>Data</td><td>${esc(p.dataDomanda)}</td>" +
                "<td>Stato</td><td>${esc(p.stato)}</td></tr>" +
                "<tr><td>Codice fiscale</td><td>${esc(user)}</td><td>Richiedente</td><td>${esc(p.richiedente)}</td><td></td><td></td></tr>" +
                "</table></div><table id=\"datatables201\"><tr><th>Mese</th><th>Tipo</th><th>Controlli preliminari</th>" +
                "<th>Cittadinanza</th><th>Beni</th><th>Requisiti</th><th>Esito</th><th>Ultima elaborazione</th>" +
                "<th>Invio a Poste</th><th>Rendicontazione Poste</th><th>Importo</th></tr>$rows</table>"
        )
    }

    private fun importoPath(p: Pratica, m: Mese) =
        "/AS0207/RedditoCittadinanza/main?action=9000205&parameters=${p.id},${m.progressivo}"

    /** The amount's detail, in the modal body the app cuts out. */
    private fun importo(user: String, request: Request): Answer {
        val (id, progressivo) = request.param("parameters").orEmpty().split(',').let { it[0] to it.getOrNull(1) }
        val m = pratica(user, id)?.mesi?.firstOrNull { it.progressivo.toString() == progressivo }
            ?: return html("<div class=\"modal-body\">Importo non trovato</div>")
        return html("<div class=\"modal-body\">${m.dettaglioImporto}</div>")
    }

    // ---- ADI and SFL (AS0207/MisureInclusioneAttiva) ----

    /** The "m" page opens the measure ADI or SFL for the session and lists its applications (the web version). */
    private fun scegliMisura(user: String, request: Request): Answer {
        val m = request.param("m") ?: return html("<p>Misura non indicata</p>")
        synchronized(lock) { misuraScelta[user] = m }
        return html("<h1>${esc(m)}</h1>" + misura(user).joinToString("") { "<p>${esc(it.protocollo)} ${esc(it.stato)}</p>" })
    }

    private fun misura(user: String) = synchronized(lock) {
        val sfl = misuraScelta[user]?.let { it == "SFL" }
        misure[user].orEmpty().filter { it.sfl == sfl }
    }

    /** The DataTables answer of the measure the session opened; its cells are HTML. */
    private fun domandeMisura(user: String): Answer {
        val list = misura(user)
        val data = JSONArray()
        list.forEach { d ->
            val controlli = d.controlli.joinToString("") { (tipo, esito) -> "<tr><td>${esc(tipo)}</td><td>${esc(esito)}</td></tr>" } +
                "<tr><td>${esc(d.stato)}</td></tr>"
            data.put(JSONObject().put("protocollo", "<a class=\"sirio-link-prot\" href=\"#\">${esc(d.protocollo)}</a>")
                .put("dataDom", d.dataInserimento).put("dataInser", d.dataInserimento).put("cfiscale", user)
                .put("richiedente", user).put("descStatoDom", "<span data-bs-title=\"${esc("<table>$controlli</table>")}\">${esc(d.stato)}</span>"))
        }
        val json = JSONObject().put("draw", 1).put("recordsTotal", list.size).put("recordsFiltered", list.size).put("data", data)
        return Answer(200, "application/json", json.toString())
    }

    /** The months of an application: the control rows are the arguments of the row's onShowDrawer link. */
    private fun mesiMisura(user: String, request: Request): Answer {
        val d = misura(user).firstOrNull { it.id == request.param("id") }
        val data = JSONArray()
        d?.mesi?.forEach { m ->
            val righe = m.controlli.joinToString("") { c ->
                ", '${c.tipo}|${c.stato}|${c.esito}||${if (c.ok) "text-success" else "text-danger"}|'"
            }
            data.put(JSONObject().put("mensilita", "<b>${esc(m.mensilita)}</b>")
                .put("esitoSintesi", "<span>fa-info|badge|${esc(m.esito)}</span>")
                .put("dataUltimaElaborazione", esc(m.ultimaElaborazione)).put("dataInvioDisposizione", esc(m.invioPoste))
                .put("dataRendicontazione", esc(m.rendicontazione)).put("importo", esc(m.importo))
                .put("azioni", "<a href=\"#\" onclick=\"${esc("onShowDrawer('${m.mensilita}'$righe)")}\">Dettaglio</a>"))
        }
        val size = d?.mesi?.size ?: 0
        val json = JSONObject().put("draw", 1).put("recordsTotal", size).put("recordsFiltered", size).put("data", data)
        return Answer(200, "application/json", json.toString())
    }

    // ---- Assegno Unico (servizi/AssegnoUnicoFigli) ----

    private fun setServizio(user: String, request: Request): Answer {
        val id = JSONObject(request.body).optString("IDServizio")
        synchronized(lock) { servizi[user] = id }
        return Answer(200, "application/json", JSONObject().put("esito", true).toString())
    }

    /**
     * A consultation page: the form's anti-forgery token and one row per child of each application
     * [mine] picks, its data-id the application's idOggetto. Without the service selected the
     * reserved area answers instead.
     */
    private fun consultazioneAU(user: String, mine: (DomandaAU) -> Boolean): Answer {
        val (token, list) = synchronized(lock) {
            if (servizi[user] != SERVIZIO_AU) return html("<h1>Area riservata</h1>")
            tokens.getOrPut(user) { java.util.UUID.randomUUID().toString() } to domandeAU.withIndex().filter { mine(it.value) }
        }
        val rows = list.joinToString("") { (i, d) ->
            d.figli.joinToString("") { f ->
                "<tr data-id=\"${i + 1}\">" + listOf(d.numeroDomanda, d.richiedente, d.dataPresentazione, f.codiceFiscale,
                    d.altroGenitore, f.stato, f.evidenze).joinToString("") { "<td>${esc(it)}</td>" } + "</tr>"
            }
        }
        return html(
            "<form><input name=\"__RequestVerificationToken\" type=\"hidden\" value=\"$token\"/></form>" +
                "<table><thead><tr><th>Numero domanda</th><th>Presentata da</th><th>Data presentazione</th><th>Figlio</th>" +
                "<th>Altro genitore</th><th>Stato</th><th>Evidenze</th></tr></thead><tbody>$rows</tbody></table>"
        )
    }

    /** The application with this idOggetto, when [user] may see it. */
    private fun domandaAU(user: String, idOggetto: Long) = synchronized(lock) {
        domandeAU.getOrNull(idOggetto.toInt() - 1)?.takeIf { it.richiedente == user || it.altroGenitore == user }
    }

    private fun dettaglioAU(user: String, request: Request): Answer {
        val json = JSONObject(request.body)
        if (json.optString("__RequestVerificationToken") != synchronized(lock) { tokens[user] }) {
            return Answer(400, "text/html", "<h1>Richiesta non valida</h1>")
        }
        val id = json.optLong("idOggetto")
        val d = domandaAU(user, id) ?: return html("<p>Domanda non trovata</p>")
        fun dl(vararg pairs: Pair<String, String>) = "<dl>" + pairs.joinToString("") { "<dt>${it.first}</dt><dd>${esc(it.second)}</dd>" } + "</dl>"
        val figli = d.figli.joinToString("") { f ->
            val args = listOf(id.toString(), d.richiedente, f.codiceFiscale, f.stato, d.protocollo, d.dataPresentazione, d.altroGenitore)
            "<div class=\"figlio\">" + dl("Codice fiscale figlio" to f.codiceFiscale, "Codice fiscale altro genitore" to d.altroGenitore,
                "Stato domanda" to f.stato, "Evidenze" to f.evidenze) +
                "<a href=\"#\" onclick=\"loadPagamenti(${args.joinToString(",") { "'${esc(it)}'" }})\">Pagamenti</a></div>"
        }
        return html(dl("Numero domanda" to d.numeroDomanda, "Numero protocollo" to d.protocollo,
            "Modalità di pagamento" to d.modalitaPagamento, "IBAN" to d.iban) + figli)
    }

    /** The payments of one child of an application, as the JSON array the app decodes. */
    private fun pagamentiAU(user: String, request: Request): Answer {
        val json = JSONObject(request.body)
        val id = json.optLong("IdMaster")
        val d = domandaAU(user, id)
        val list = JSONArray()
        d?.figli?.firstOrNull { it.codiceFiscale == json.optString("CFFiglio") }?.pagamenti?.forEach { p ->
            list.put(JSONObject().put("IdPagamento", p.id).put("Mensilita", "/Date(${p.mese})/").put("Importo", p.importo)
                .put("FkModalitaPagamento", if (d.iban.isEmpty()) 2 else 1).put("IBAN", d.iban).put("FkIdDomanda", id)
                .put("CodiceFiscaleBeneficiario", d.richiedente).put("DataInizioPrestazione", "/Date(${p.mese})/")
                .put("DataFinePrestazione", JSONObject.NULL).put("ImportoConguaglio", p.conguaglio)
                .put("IsConguaglio", p.conguaglio != 0.0))
        }
        return Answer(200, "application/json", list.toString())
    }

    // ---- cassetto previdenziale ----

    private fun cassettoHome() = html(
        "<h1>Cassetto previdenziale del cittadino</h1>" +
            "<a title=\"Visualizza Pagamenti\" href=\"menuController.do?id=$ID_PAGAMENTI\">Pagamenti</a>"
    )

    private fun listaPagamenti(user: String): Answer {
        fun cell(text: String) = "<td>${text.ifEmpty { "&nbsp;" }}</td>"
        val list = synchronized(lock) { pagamenti[user].orEmpty().toList() }
        var lastAnno = ""
        val rows = list.withIndex().sortedByDescending { it.value.anno }.joinToString("") { (i, p) ->
            // A year is written on its first row only.
            val anno = if (p.anno == lastAnno) "" else p.anno.also { lastAnno = it }
            "<tr>${cell(esc(anno))}<td title=\"${esc(p.tipo)}\"><a href=\"/CassettoPrevidenzialeCittadinoWeb/dettaglioPagamento.do?id=$i\">" +
                "${esc(p.tipo)}</a></td><td title=\"${esc(p.categoria)}\">${esc(p.categoria)}</td>" +
                cell(esc(p.sede)) + cell(esc(p.certificato)) + cell(esc(p.pensione)) + cell(esc(p.prestazione)) + "</tr>"
        }
        return html(
            "<table><tr><td><span class=\"labelTabella\">Anno</span></td><td><span class=\"labelTabella\">Tipo</span></td>" +
                "<td><span class=\"labelTabella\">Categoria</span></td><td><span class=\"labelTabella\">Sede</span></td>" +
                "<td><span class=\"labelTabella\">Certificato</span></td><td><span class=\"labelTabella\">Pensione</span></td>" +
                "<td><span class=\"labelTabella\">Prestazione</span></td></tr>" +
                "<tr><td colspan=\"7\">Pagamenti disposti dall'INPS</td></tr>$rows</table>"
        )
    }

    private fun dettaglioPagamento(user: String, request: Request): Answer {
        val p = synchronized(lock) { pagamenti[user].orEmpty().getOrNull(request.param("id")?.toIntOrNull() ?: -1) }
            ?: return html("<p>Pagamento non trovato</p>")
        val label = listOf("Agenzia INPS", "Importo", "Prestazione", "Data", "Ufficio pagatore", "Note")
            .joinToString("") { "<td><span class=\"labelTabella\">$it</span></td>" }
        val rows = p.dettagli.joinToString("") { d ->
            "<tr><td>${esc(d.agenzia)}</td><td>${esc(d.importo)}</td><td>${esc(d.prestazione)}</td><td>${esc(d.data)}</td>" +
                "<td>${esc(d.ufficio)}</td><td><div><span>${esc(d.note)}</span></div></td></tr>"
        }
        return html("<table><tr>$label</tr>$rows</table>")
    }

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    companion object {
        /** The cassetto's id of the "Visualizza Pagamenti" service. */
        const val ID_PAGAMENTI = "PAGAMENTI"

        /** The reserved-area service of the Assegno Unico pages. */
        const val SERVIZIO_AU = "AssegnoUnicoFigli"

        /** The session cookie, its value a session of [SpidServer.sessions]. */
        const val COOKIE = "INPSSESSION"

        /** Starts a server whose visitors sign in at [spid]. */
        fun start(spid: SpidServer): InpsServer = InpsServer(spid).also { server ->
            server.http.createContext("/") { server.handle(it) }
            server.http.executor = server.pool
            server.http.start()
        }
    }
}
