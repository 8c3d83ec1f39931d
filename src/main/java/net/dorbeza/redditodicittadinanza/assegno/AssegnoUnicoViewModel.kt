package net.dorbeza.redditodicittadinanza.assegno

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.pratiche.PraticheOnLineNotFoundException
import net.dorbeza.redditodicittadinanza.pratiche.ServerInpsConnectionException
import net.dorbeza.redditodicittadinanza.pratiche.UserNotLoggedException
import net.dorbeza.redditodicittadinanza.richieste.DettaglioAssegnoBody1
import net.dorbeza.redditodicittadinanza.richieste.InpsServiceNew
import net.dorbeza.redditodicittadinanza.richieste.PagamentiAuBody
import net.dorbeza.redditodicittadinanza.richieste.SetServizioModel
import net.dorbeza.redditodicittadinanza.utils.Result
import net.dorbeza.redditodicittadinanza.utils.context
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import retrofit2.Response
import timber.log.Timber

/**
 * Assegno Unico applications on servizi2.inps.it, read with the session of the last SPID login
 * (PH.headersAUU) and kept in PH.aUDomande.
 *
 * Pages read:
 * - ConsultazioneIndex and ConsultazioneIndexAltroGenitore: a form with the hidden
 *   `__RequestVerificationToken` and a table whose body rows are one child of one application:
 *   numero domanda, presentata da, data presentazione, CF figlio, CF altro genitore, stato,
 *   evidenze; the row's `data-id` is the application's idOggetto.
 * - Dettaglio (JSON DettaglioAssegnoBody1): `<dt>label</dt><dd>value</dd>` pairs (Numero protocollo,
 *   Modalità di pagamento, IBAN) and one `.figlio` block per child with its own pairs (Codice
 *   fiscale figlio, Codice fiscale altro genitore, Stato domanda, Evidenze) and a link whose
 *   onclick is `loadPagamenti('idMaster','cfRichiedente','cfFiglio','stato','protocollo','data','altro')`.
 * - GetListaPagamentiDomanda (JSON PagamentiAuBody): a JSON array of AUPagamentoDomanda.
 * The demo account (PH.debug) reads the same pages from the assets auu_domande.html,
 * auu_dettaglio.html and auu_pagamenti.json.
 */
class AssegnoUnicoViewModel(private val inpsServiceNew: InpsServiceNew) : ViewModel() {

    private val _pratiche = MutableStateFlow<Result<List<AUUDomanda>>>(Result.Loading(false))
    val praticheFlow: Flow<Result<List<AUUDomanda>>> = _pratiche

    // Not a StateFlow: an application updated in place equals its older self
    private val _pratica = MutableSharedFlow<Result<AUUDomanda>>(replay = 1, extraBufferCapacity = 4)
    val praticaFlow: Flow<Result<AUUDomanda>> = _pratica

    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    private val jsonType = "application/json; charset=utf-8".toMediaType()

    /**
     * loadCache shows PH.aUDomande; otherwise the applications are read again from INPS.
     */
    fun getDomande(loadCache: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            _pratiche.value = Result.Loading(true)
            if (!PH.debug && loadCache) {
                _pratiche.value = Result.Success(PH.aUDomande.toList())
                return@launch
            }
            try {
                if (!PH.debug && PH.headersAUU.isEmpty()) {
                    _pratiche.value = Result.Error(UserNotLoggedException("Accedi per aggiornare le pratiche.."))
                    return@launch
                }
                val index = readIndex() ?: return@launch
                PH.aUDomande = index.domande
                PH.lastUpdateMillisAUU = Date().time
                _pratiche.value = Result.Success(index.domande)
            } catch (e: Exception) {
                _pratiche.value = error(e)
            }
        }
    }

    /**
     * The stored application with this number; it is also published on praticaFlow, so the detail
     * screen shows it until the remote one arrives.
     */
    fun getLocalDomanda(numeroDomanda: String): AUUDomanda? {
        val domanda = PH.aUDomande.find { it.numeroDomanda == numeroDomanda }
        domanda?.let { _pratica.tryEmit(Result.Success(it)) }
        return domanda
    }

    /**
     * Reads the detail of the application (protocol, payment method, IBAN, children) and the
     * payments of each child, stores them in PH.aUDomande and publishes the result on praticaFlow.
     */
    fun getRemoteDomanda(domanda: AUUDomanda) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val index = readIndex(publishErrors = false)
                val idOggetto = index?.idOggetti?.get(domanda.numeroDomanda)
                if (index == null || idOggetto == null) {
                    _pratica.tryEmit(Result.Error(PraticheOnLineNotFoundException("Dettaglio della domanda non disponibile")))
                    return@launch
                }
                val dettaglio = if (PH.debug) {
                    asset("auu_dettaglio.html")
                } else {
                    text(inpsServiceNew.getDettaglioDomanda(
                        headers(),
                        jsonBody(json.encodeToString(DettaglioAssegnoBody1(index.token, idOggetto)))
                    ))
                }
                val doc = Jsoup.parse(dettaglio)
                val remote = domanda.copy().also {
                    it.numeroProtocollo = doc.field("Numero protocollo")
                    it.modalitàDiPagamento = doc.field("Modalità di pagamento")
                    it.iban = doc.field("IBAN")
                }
                val blocks = doc.select(".figlio")
                remote.figli = if (blocks.isEmpty()) domanda.figli else blocks.map { block ->
                    AUUDomandaFiglio(
                        block.field("Codice fiscale figlio"),
                        block.field("Codice fiscale altro genitore"),
                        block.field("Stato domanda"),
                        block.field("Evidenze")
                    ).also {
                        it.html = block.outerHtml()
                        it.txt = block.text()
                    }
                }
                remote.pagamenti = blocks.mapNotNull { loadPagamenti(it) }.flatMap { getPagamenti(it) }
                PH.aUDomande = PH.aUDomande.map { if (it.numeroDomanda == remote.numeroDomanda) remote else it }
                _pratica.tryEmit(Result.Success(remote))
            } catch (e: Exception) {
                _pratica.tryEmit(error(e))
            }
        }
    }

    private class Index(val token: String, val domande: List<AUUDomanda>, val idOggetti: Map<String?, Int>)

    /**
     * Reads both application lists (the user's and the other parent's). Returns null, after
     * publishing the error on praticheFlow when asked, if the session has ended.
     */
    private suspend fun readIndex(publishErrors: Boolean = true): Index? {
        val pages = if (PH.debug) {
            listOf(asset("auu_domande.html"))
        } else {
            val headers = headers()
            inpsServiceNew.setServizioOptions(headers)
            inpsServiceNew.setServizio(headers, jsonBody(json.encodeToString(SetServizioModel(ID_SERVIZIO))))
            listOf(
                text(inpsServiceNew.getDomandeAU(headers)),
                text(inpsServiceNew.getDomandeAUAltroGenitore(headers))
            )
        }
        val docs = pages.map { Jsoup.parse(it) }
        val token = docs.map { it.select("input[name=__RequestVerificationToken]").attr("value") }
            .firstOrNull { it.isNotEmpty() }
        // Without the form the page is the login page: the session has ended
        if (token == null) {
            if (publishErrors) {
                _pratiche.value = Result.Error(UserNotLoggedException("Sessione scaduta, Accedi di nuovo"))
            }
            return null
        }
        val domande = linkedMapOf<String?, AUUDomanda>()
        val figli = mutableMapOf<String?, MutableList<AUUDomandaFiglio>>()
        val idOggetti = mutableMapOf<String?, Int>()
        docs.flatMap { it.select("table tbody tr") }.forEach { tr ->
            val td = tr.select("td").map { it.text().trim() }
            if (td.size < 3) return@forEach
            val numero = td[0]
            domande.getOrPut(numero) { AUUDomanda(numero, td[1], td[2]) }
            tr.attr("data-id").toIntOrNull()?.let { idOggetti[numero] = it }
            figli.getOrPut(numero) { mutableListOf() } += AUUDomandaFiglio(
                td.getOrNull(3), td.getOrNull(4), td.getOrNull(5), td.getOrNull(6)
            ).also {
                it.html = "<table>${tr.outerHtml()}</table>"
                it.txt = tr.text()
            }
        }
        domande.values.forEach { it.figli = figli[it.numeroDomanda] }
        return Index(token, domande.values.toList(), idOggetti)
    }

    // The seven arguments of the child's loadPagamenti('…', …) link
    private fun loadPagamenti(block: Element): LoadPagamentiModel? {
        val onclick = block.select("[onclick*=loadPagamenti]").attr("onclick")
        val args = Regex("""loadPagamenti\((.*?)\)""").find(onclick)?.groupValues?.get(1)
            ?.split(",")?.map { it.trim(' ', '\'', '"') } ?: return null
        if (args.size < 7) return null
        return LoadPagamentiModel(args[0], args[1], args[2], args[3], args[4], args[5], args[6])
    }

    private suspend fun getPagamenti(model: LoadPagamentiModel): List<AUPagamentoDomanda> {
        val response = if (PH.debug) {
            asset("auu_pagamenti.json")
        } else {
            val body = PagamentiAuBody(
                model.idMaster.toLongOrNull() ?: 0L,
                model.cfUtenteRichiedente,
                model.cfFiglio,
                model.fkStatoDomanda,
                model.numeroProtocollo,
                model.dataPresentazione
            )
            text(inpsServiceNew.getPagamentiAU(headers(), jsonBody(json.encodeToString(body))))
        }
        return json.decodeFromString<List<AUPagamentoDomanda>>(response)
    }

    private fun headers(): Map<String, String> {
        val headers = PH.headersAUU.toMutableMap()
        headers["X-Requested-With"] = "XMLHttpRequest"
        return headers
    }

    // The demo account's pages, shipped in the assets
    private fun asset(name: String): String = context.assets.open(name).bufferedReader().use { it.readText() }

    private fun jsonBody(text: String): RequestBody = text.toRequestBody(jsonType)

    private fun text(response: Response<ResponseBody>): String {
        if (!response.isSuccessful) {
            throw ServerInpsConnectionException("Sito INPS attualmente non raggiungibile.. riprova! Errore ${response.code()}")
        }
        return response.body()?.string() ?: ""
    }

    // The text of the <dd> that follows the <dt> with this label
    private fun Element.field(label: String): String? =
        select("dt").firstOrNull { it.text().trim().equals(label, true) }?.nextElementSibling()?.text()?.trim()

    private fun error(e: Exception): Result.Error {
        if (Timber.treeCount() > 0) Timber.e(e, "Errore assegno unico")
        return when (e) {
            is SSLHandshakeException ->
                Result.Error(ServerInpsConnectionException("Sito INPS attualmente non raggiungibile.. riprova! Errore 111"))
            is SocketTimeoutException ->
                Result.Error(ServerInpsConnectionException("Sito INPS attualmente non raggiungibile.. riprova! Errore 222"))
            is UnknownHostException ->
                Result.Error(ServerInpsConnectionException("Sito INPS non raggiungibile.. Sei sicuro di essere connesso ad Internet?  Errore 333"))
            else -> Result.Error(e)
        }
    }

    companion object {
        const val ID_SERVIZIO = "AssegnoUnicoFigli"
    }
}
