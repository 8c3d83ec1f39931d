/*
 * Fetches the user's pratiche and an amount-detail page from INPS and publishes each outcome as a
 * Result on a state flow. getPratiche picks one of two backends through PH.useWeb2. It parses the
 * reply (JSON directly, or XML converted to JSON) into Data objects, stores them in
 * PH.nuovaListaPratiche and posts them on _pratiche. Shared state lives in PH: the INPS headers,
 * the stored list and the last-update time, which several paths read and overwrite.
 * getDettaglioImporto downloads an HTML page, which readDettaglioImporto reduces to the markup of
 * a single element; failures become Result.Error values, and some paths also clear the stored
 * headers.
 */
package net.dorbeza.redditodicittadinanza.richieste

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import fr.arnaudguyon.xmltojsonlib.XmlToJson
import java.io.File
import java.io.InputStream
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.pratiche.BasePraticheViewModel
import net.dorbeza.redditodicittadinanza.pratiche.PraticheOnLineNotFoundException
import net.dorbeza.redditodicittadinanza.pratiche.ServerInpsConnectionException
import net.dorbeza.redditodicittadinanza.pratiche.UserNotLoggedException
import net.dorbeza.redditodicittadinanza.pratiche.model.Domanda
import net.dorbeza.redditodicittadinanza.pratiche.model.INPSException
import net.dorbeza.redditodicittadinanza.pratiche.model.Mese
import net.dorbeza.redditodicittadinanza.pratiche.model.ResponseListaPratiche
import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import net.dorbeza.redditodicittadinanza.utils.Result
import okhttp3.RequestBody.Companion.toRequestBody
import org.jsoup.Jsoup
import timber.log.Timber

/**
 * Adds three state flows of its own, while getPratiche writes to the base's _pratiche; every
 * network call runs in viewModelScope, so it is cancelled when the view model is cleared.
 */
class PraticheViewModel(
    override var context: Context,
    override var inpsService: InpsService,
    override var newInpsService: InpsServiceNew,
) : BasePraticheViewModel(context, inpsService, newInpsService) {
    /**
     * Holds the latest outcome for the pratica flow; in this class only manageErrorMensilita
     * writes it, and until then it stays at Loading(false).
     */
    private val mutablePratica = MutableStateFlow<Result<Data>>(Result.Loading(false))
    val pratica: Flow<Result<Data>> = mutablePratica

    private val mutableNewsCard = MutableStateFlow<Result<String>>(Result.Loading(false))
    val newsCard: Flow<Result<String>> = mutableNewsCard

    /**
     * Receives the markup of the amount detail, or an error, from getDettaglioImporto; collectors
     * see it only through the read-only dettaglioImporto.
     */
    private val mutableDettaglioImporto = MutableStateFlow<Result<String>>(Result.Loading(false))
    val dettaglioImporto: Flow<Result<String>> = mutableDettaglioImporto

    fun manageErrorMensilita(ex: java.lang.Exception) {
        // Logs only when a Timber tree is planted, then picks the message by exception type.
        if (Timber.treeCount() > 0) Timber.e(ex, "Errore inps")
        // Branch order matters: SSLHandshakeException is a subclass of SSLException, so it must be
        // tested first or it would get the 555 message instead of 111. JsonSyntaxException and any
        // unmatched type clear the stored INPS headers and report a lost login; the network types
        // keep the headers.
        when (ex) {
            is JsonSyntaxException -> {
                PH.headersINPS = emptyMap()
                mutablePratica.value = Result.Error(UserNotLoggedException("Accedi per aggiornare le pratiche.."))
            }

            is SSLHandshakeException -> {
                mutablePratica.value = Result.Error(ServerInpsConnectionException("Sito INPS attualmente non raggiungibile.. riprova! Errore 111"))
            }

            is SocketTimeoutException -> {
                mutablePratica.value = Result.Error(ServerInpsConnectionException("Sito INPS attualmente non raggiungibile.. riprova! Errore 222"))
            }

            is UnknownHostException -> {
                mutablePratica.value = Result.Error(ServerInpsConnectionException("Sito INPS non raggiungibile.. Sei sicuro di essere connesso ad Internet?  Errore 333"))
            }

            is CancellationException -> {
                // java.util.concurrent.CancellationException is also the type kotlinx.coroutines
                // cancels with on the JVM, so a cancelled coroutine ends up in this branch.
                mutablePratica.value = Result.Error(ServerInpsConnectionException("Sito INPS attualmente non raggiungibile.. riprova! Errore 444"))
            }

            is SSLException -> {
                mutablePratica.value = Result.Error(ServerInpsConnectionException("Sito INPS attualmente non raggiungibile.. riprova! Errore 555"))
            }

            else -> {
                PH.headersINPS = emptyMap()
                mutablePratica.value = Result.Error(UserNotLoggedException("Accedi per aggiornare le pratiche.."))
            }
        }
    }

    // Strips the HTML wrapper the web2 service puts around the protocol number
    fun parseIdDomanda(data: Data) {
        // Works in place on the passed object, and every double quote is removed as well: the div
        // wrapped around "123" leaves just 123.
        data.protocollo = data.protocollo
            .replace("""<div style="color: darkgoldenrod; font-size: 14px; font-stretch: extra-condensed;">""", "")
            .replace("""</div>""", "")
            .replace("\"", "")
    }

    fun readDettaglioImporto(arrayByte: ByteArray): String? {
        // Jsoup parses from a file here, so the bytes are first written to a temp file, which is
        // deleted right after parsing; the parsed Document stays in memory.
        val dettaglioImporto = File.createTempFile("dettImporto", "dettImporto")
        // In debug builds the bundled sample page is used instead of the downloaded one
        if (isDebug()) {
            val stream: InputStream = context.assets.open("dettaglio.html")
            dettaglioImporto.writeBytes(stream.use { it.readBytes() })
        } else {
            dettaglioImporto.writeBytes(arrayByte)
        }
        val document =
            Jsoup.parse(dettaglioImporto, null)
        dettaglioImporto.delete()
        return try {
            // Prefers the element with id datatables202C, else the first modal-body element; the
            // string template yields that element's outer HTML, or the text "null" when neither
            // exists, since first() returns null on an empty match.
            val tab = document.getElementById("datatables202C")
                ?: document.getElementsByClass("modal-body").first()

            "$tab"
        } catch (error: java.lang.Exception) {
            null
        }
    }

    /**
     * Merges by mutation: with no local match the remote object is returned unchanged; otherwise
     * the thirteen listed fields are copied onto the local object and that same instance is
     * returned, so any field not copied here keeps its local value.
     */
    fun updateLocalFromRemote(localPratica: Data?, remotePratica: Data): Data {
        return if (localPratica == null)
            remotePratica
        else {
            localPratica.cfiscale = remotePratica.cfiscale
            localPratica.richiedente = remotePratica.richiedente
            localPratica.provRec = remotePratica.provRec
            localPratica.comRec = remotePratica.comRec
            localPratica.dataInser = remotePratica.dataInser
            localPratica.indRec = remotePratica.indRec
            localPratica.emailRec = remotePratica.emailRec
            localPratica.telRec = remotePratica.telRec
            localPratica.dataDom = remotePratica.dataDom
            localPratica.descStatoDom = remotePratica.descStatoDom
            localPratica.azioni = remotePratica.azioni
            localPratica.protocollo = remotePratica.protocollo
            localPratica.capRec = remotePratica.capRec
            localPratica
        }
    }

    fun getDettaglioImporto(url: String) {
        viewModelScope.launch {
            // Works on a copy, so the shared PH.headersINPS stays unchanged while four headers are
            // set for the web2 host.
            val map = PH.headersINPS.toMutableMap()
            map["Host"] = "serviziweb2.inps.it"
            map["Origin"] = "https://serviziweb2.inps.it"
            map["Referer"] = "https://serviziweb2.inps.it/AS0207/RedditoCittadinanza/"
            map["Accept"] = "text/html, */*; q=0.01"
            // Debug builds skip the network and show the bundled sample page, since
            // readDettaglioImporto ignores the empty array in that mode.
            if (isDebug()) {
                mutableDettaglioImporto.value = Result.Loading(false)
                mutableDettaglioImporto.value = Result.Success("${readDettaglioImporto(ByteArray(0))}")
                return@launch
            }
            try {
                // The relative url is appended to the site URL that IdentityProviders builds for
                // the web2 host.
                val response = inpsService.getImportoRDC(
                    map,
                    IdentityProviders.siteUrl("https://serviziweb2.inps.it") + url
                )
                if (response.isSuccessful) {
                    val body = response.body()
                    val string = body?.string()
                    // A null body makes string!! throw, which this catch turns into the generic
                    // error; a page without the wanted element still counts as Success with the
                    // text "null".
                    try {
                        mutableDettaglioImporto.value = Result.Loading(false)
                        mutableDettaglioImporto.value = Result.Success(
                            "${readDettaglioImporto(string!!.toByteArray())}"
                        )
                    } catch (error: Exception) {
                        if (Timber.treeCount() > 0) Timber.e(error, "Error")
                        mutableDettaglioImporto.value =
                            Result.Error(Exception("Si è verificato un errore"))
                    }
                } else {
                    mutableDettaglioImporto.value =
                        Result.Error(Exception("Si è verificato un errore"))
                }
            } catch (e: Exception) {
                // Only these three network types are mapped; any other exception leaves the flow
                // at its previous value.
                when (e) {
                    is SSLHandshakeException -> {
                        mutableDettaglioImporto.value =
                            Result.Error(ServerInpsConnectionException("Sito INPS attualmente non raggiungibile.. riprova! Errore 111"))
                    }

                    is SocketTimeoutException -> {
                        mutableDettaglioImporto.value =
                            Result.Error(ServerInpsConnectionException("Sito INPS attualmente non raggiungibile.. riprova! Errore 222"))
                    }

                    is UnknownHostException -> {
                        mutableDettaglioImporto.value =
                            Result.Error(ServerInpsConnectionException("Sito INPS non raggiungibile.. Sei sicuro di essere connesso ad Internet?  Errore 333"))
                    }
                }
            }
        }

    }

    /**
     * d defaults to true, which shows only the stored list; pass false to query INPS. Each run
     * first posts Loading(true).
     */
    fun getPratiche(d: Boolean = true) {
        viewModelScope.launch {
            _pratiche.value = Result.Loading(true)
            // Only the locally stored list is shown, no request is made
            if (d) {
                // Sorting is by the protocollo string, so it is lexicographic: in descending order
                // "9" comes before "10".
                _pratiche.value =
                    Result.Success(
                        PH.nuovaListaPratiche.sortedByDescending { it.protocollo })
                return@launch
            }
            try {

                val response = if (!PH.useWeb2) {
                    // Older service: a form-encoded body, built without a content type, asks for
                    // the list of applications.
                    val headersForPrestation = newHeadersForPratiche()
                    val requestBody =
                        ((("Servizio=" + "RedditoCittadinanza") + "&Metodo=GetElencoDomande") + "&srcPortal=").toRequestBody()
                    newInpsService.getListaPratiche(
                        headersForPrestation,
                        requestBody
                    )
                } else {
                    // Turns formData into a field map: each &-separated pair is split on =, only
                    // the text between the first and second = is kept, a later duplicate key
                    // overwrites an earlier one, and a pair without = throws
                    // IndexOutOfBoundsException, which the outer catch handles.
                    val splitBody = mutableMapOf<String, String>()
                    formData.split("&").forEach {
                        val split = it.split("=")
                        splitBody[split[0]] = split[1]
                    }
                    inpsService.getDomandeRDC2(
                        headers(),
                        splitBody
                    )
                }
                if (response.isSuccessful) {
                    val body = response.body()
                    val string = body?.string()
                    try {
                        // A null body is checked as a fixed session-ended text instead of being
                        // passed as null.
                        if (checkIfResponseIsInSessioneScaduta(string ?: "Sessione utente terminata")) {
                            val listaLocal = PH.nuovaListaPratiche
                            if (listaLocal.isNullOrEmpty()) {
                                _pratiche.value =
                                    Result.Error(PraticheOnLineNotFoundException("Sessione utente scaduta e nessuna pratica trovata"))
                            } else {
                                // StateFlow keeps only its latest value, so a slow collector may
                                // see only the Error that follows and never this list.
                                _pratiche.value = Result.Success(listaLocal)
                                _pratiche.value =
                                    Result.Error(UserNotLoggedException("Sessione scaduta, Accedi di nuovo"))
                            }
                            return@launch
                        }
                        if (PH.useWeb2) {
                            // Gson maps the JSON reply directly; parseIdDomanda must run before
                            // the merge so protocollo values are compared in their stripped form
                            // against the stored ones.
                            val elenco =
                                Gson().fromJson(string, ResponseRichiesta::class.java)
                            elenco.data.forEach {
                                parseIdDomanda(it)
                            }
                            PH.lastUpdateMillisINPS = Date().time
                            // Remote data is merged into the matching local pratica, if any
                            PH.nuovaListaPratiche =
                                elenco.data.map { pratica ->
                                    updateLocalFromRemote(
                                        PH.nuovaListaPratiche.firstOrNull { pratica.protocollo == it.protocollo },
                                        pratica
                                    )
                                }.toMutableList()

                            // The new list has exactly one entry per remote item, so a local
                            // pratica missing from the reply is dropped; unlike the other paths,
                            // this list is posted unsorted.
                            val nuovaLista = PH.nuovaListaPratiche

                            if (nuovaLista.isNullOrEmpty()) {
                                _pratiche.value =
                                    Result.Error(
                                        PraticheOnLineNotFoundException(
                                            "Non è stata trovata nessuna pratica per l'utente collegato"
                                        )
                                    )
                            } else {
                                _pratiche.value =
                                    Result.Success(nuovaLista)
                            }
                        } else if (!PH.useWeb2) {
                            // The XML reply is converted to JSON text and then mapped by Gson; a
                            // null body makes string!! throw into the inner catch.
                            val source = XmlToJson.Builder(string!!).build()
                            val gson = Gson()
                            val praticaResponse: ResponseListaPratiche =
                                gson.fromJson(
                                    source.toJson().toString(),
                                    ResponseListaPratiche::class.java
                                )

                            // A segnalazione in the reply means INPS reported an error; its
                            // descrizione, or a fallback text, goes to manageError and no list is
                            // built.
                            if (praticaResponse.inps?.risposta?.segnalazione != null) manageError(
                                INPSException(
                                    praticaResponse.inps?.risposta?.segnalazione?.descrizione
                                        ?: "Errore sconosciuto"
                                )
                            )
                            else {
                                val listDomanda: List<Domanda>

                                // A single domanda comes as an object, several as an array
                                val lisTug = praticaResponse.inps?.risposta?.redditoCittadinanza?.elencoDomande?.domanda
                                // Gson reads the untyped field as a LinkedTreeMap when it holds an
                                // object; re-serialising it with toJsonTree and parsing again
                                // gives a typed Domanda, or a List<Domanda> for an array.
                                listDomanda =
                                    if (lisTug is LinkedTreeMap<*, *>) {
                                        listOf(
                                            gson.fromJson(
                                                gson.toJsonTree(
                                                    praticaResponse.inps?.risposta?.redditoCittadinanza?.elencoDomande?.domanda
                                                ), Domanda::class.java
                                            )
                                        )
                                    } else {
                                        gson.fromJson(
                                            gson.toJsonTree(
                                                praticaResponse.inps?.risposta?.redditoCittadinanza?.elencoDomande?.domanda
                                            ),
                                            object : TypeToken<List<Domanda>>() {}.type
                                        )
                                    }

                                val pratiche = listDomanda.map { domanda ->
                                    val pratica = Data(
                                        protocollo = domanda.protocollo.toString(),
                                        dataDom = domanda.dataPresentazione.toString().replace("\"", ""),
                                        descStatoDom = domanda.statoDomanda.toString()
                                    )

                                    val lisMesi: List<Mese>
                                    // Months follow the same object-or-array rule; when mesi is
                                    // missing, parsing the JSON null yields null and the elvis
                                    // turns it into an empty list.
                                    lisMesi =
                                        if (domanda.mesi?.mese is LinkedTreeMap<*, *>) {
                                            listOf(
                                                gson.fromJson(
                                                    gson.toJsonTree(
                                                        domanda.mesi?.mese
                                                    ), Mese::class.java
                                                )
                                            )
                                        } else {
                                            gson.fromJson(
                                                gson.toJsonTree(
                                                    domanda.mesi?.mese
                                                ),
                                                object : TypeToken<List<Mese>>() {}.type
                                            ) ?: emptyList()
                                        }

                                    // map is used only for its side effect of appending one
                                    // Mensilita per month; valoreMese fills both valoreMese and
                                    // mese, and order falls back to 0 when progressivo is null.
                                    lisMesi.map {
                                        pratica.listaMensilita += (
                                            Mensilita().apply {
                                                valoreMese = it.valoreMese.toString()
                                                progressivo = it.progressivo.toString()
                                                order = it.progressivo?.toInt() ?: 0
                                                protocollo = domanda.protocollo.toString()
                                                mese = it.valoreMese.toString()
                                            }
                                        )
                                    }

                                    pratica
                                }
                                // This branch replaces the stored list outright, with no merge, so
                                // anything held only on the local pratiche is lost.
                                PH.lastUpdateMillisINPS = Date().time
                                PH.nuovaListaPratiche = pratiche.toMutableList()
                                _pratiche.value =
                                    Result.Success(
                                        PH.nuovaListaPratiche.sortedByDescending { it.protocollo })
                            }
                        }

                    } catch (error: java.lang.Exception) {
                        // Parsing failures are logged and sent to Crashlytics, the stored list is
                        // shown again, and manageError then sets the error state.
                        if (Timber.treeCount() > 0) Timber.e(error, "Error")
                        FirebaseCrashlytics.getInstance().recordException(error)
                        _pratiche.value =
                            Result.Success(
                                PH.nuovaListaPratiche.sortedByDescending { it.protocollo })
                        manageError(error)
                    }
                } else {
                    if (Timber.treeCount() > 0) Timber.e("Errore richieste network")
                    // A reply outside the 2xx range clears the stored headers, re-posts the stored
                    // list, then posts an error asking the user to sign in again.
                    PH.headersINPS = emptyMap()
                    _pratiche.value =
                        Result.Success(
                            PH.nuovaListaPratiche.sortedByDescending { it.protocollo })
                    _pratiche.value =
                        Result.Error(java.lang.Exception("Qualcosa è andato storto, riprova ad accedere.. Error 001"))
                }
            } catch (e: java.lang.Exception) {
                // Reached by network exceptions from either request and by a bad formData pair;
                // the stored list is re-posted before manageError handles the exception.
                if (Timber.treeCount() > 0) Timber.e(e, "Last catch")
                _pratiche.value =
                    Result.Success(
                        PH.nuovaListaPratiche.sortedByDescending { it.protocollo })
                manageError(e)
            }
        }
    }
}
