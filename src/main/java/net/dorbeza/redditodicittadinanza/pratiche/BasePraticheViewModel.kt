/*
 * Reads a citizen's benefit applications from the INPS services and turns them into Mensilita rows
 * for the screens. Month lists come from two paths: getPratiche fetches the web portal page and
 * readRichieste scrapes its HTML tables, while getMensilità converts the XML answer of the newer
 * service to JSON and maps each quadroEsiti entry. Both paths send the session headers kept in
 * PH.headersINPS, which the three header builders copy and extend for each host.
 * checkCookieIsValid probes that session, clean wipes it, and manageError publishes a Result into
 * the _pratiche state flow. The lookup methods only read the cached PH.nuovaListaPratiche.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import android.content.Context
import android.webkit.CookieManager
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.idanatz.oneadapter.external.interfaces.Diffable
import fr.arnaudguyon.xmltojsonlib.XmlToJson
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.pratiche.model.INPSException
import net.dorbeza.redditodicittadinanza.pratiche.model.Importi
import net.dorbeza.redditodicittadinanza.pratiche.model.ImportiAU
import net.dorbeza.redditodicittadinanza.pratiche.model.QuadroEsiti
import net.dorbeza.redditodicittadinanza.pratiche.model.RendicontazioneDaPoste
import net.dorbeza.redditodicittadinanza.pratiche.model.ResponseListaPratiche
import net.dorbeza.redditodicittadinanza.richieste.Data
import net.dorbeza.redditodicittadinanza.richieste.InfoRichieste
import net.dorbeza.redditodicittadinanza.richieste.InpsService
import net.dorbeza.redditodicittadinanza.richieste.InpsServiceNew
import net.dorbeza.redditodicittadinanza.richieste.Mensilita
import net.dorbeza.redditodicittadinanza.utils.Result
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import timber.log.Timber

/**
 * Abstract base for the screens' view models. The subclass supplies the Android context, which is
 * used here only to open the debug asset, and the two service interfaces, whose responses are
 * checked with isSuccessful and body(). The properties are open var, so subclasses may override or
 * replace them.
 */
abstract class BasePraticheViewModel(
    open var context: Context,
    open var inpsService: InpsService,
    open var newInpsService: InpsServiceNew
) : ViewModel() {

    /**
     * Fixed form body in the DataTables request format: draw 1, thirteen column descriptors
     * (indexes 0 to 12), sort on column 0 descending, start 0, page length 10, and empty search
     * fields. Only checkCookieIsValid uses it, on the web2 path, after splitting it into a map of
     * key to value.
     */
    val formData =
        "draw=1&columns[0][data]=protocollo&columns[0][name]=&columns[0][searchable]=true&columns[0][orderable]=true&columns[0][search][value]=&columns[0][search][regex]=false&columns[1][data]=dataDom&columns[1][name]=&columns[1][searchable]=true&columns[1][orderable]=true&columns[1][search][value]=&columns[1][search][regex]=false&columns[2][data]=descStatoDom&columns[2][name]=&columns[2][searchable]=true&columns[2][orderable]=true&columns[2][search][value]=&columns[2][search][regex]=false&columns[3][data]=cfiscale&columns[3][name]=&columns[3][searchable]=true&columns[3][orderable]=true&columns[3][search][value]=&columns[3][search][regex]=false&columns[4][data]=richiedente&columns[4][name]=&columns[4][searchable]=true&columns[4][orderable]=true&columns[4][search][value]=&columns[4][search][regex]=false&columns[5][data]=dataInser&columns[5][name]=&columns[5][searchable]=true&columns[5][orderable]=true&columns[5][search][value]=&columns[5][search][regex]=false&columns[6][data]=azioni&columns[6][name]=&columns[6][searchable]=true&columns[6][orderable]=false&columns[6][search][value]=&columns[6][search][regex]=false&columns[7][data]=indRec&columns[7][name]=&columns[7][searchable]=true&columns[7][orderable]=true&columns[7][search][value]=&columns[7][search][regex]=false&columns[8][data]=comRec&columns[8][name]=&columns[8][searchable]=true&columns[8][orderable]=true&columns[8][search][value]=&columns[8][search][regex]=false&columns[9][data]=provRec&columns[9][name]=&columns[9][searchable]=true&columns[9][orderable]=true&columns[9][search][value]=&columns[9][search][regex]=false&columns[10][data]=capRec&columns[10][name]=&columns[10][searchable]=true&columns[10][orderable]=true&columns[10][search][value]=&columns[10][search][regex]=false&columns[11][data]=telRec&columns[11][name]=&columns[11][searchable]=true&columns[11][orderable]=true&columns[11][search][value]=&columns[11][search][regex]=false&columns[12][data]=emailRec&columns[12][name]=&columns[12][searchable]=true&columns[12][orderable]=true&columns[12][search][value]=&columns[12][search][regex]=false&order[0][column]=0&order[0][dir]=desc&start=0&length=10&search[value]=&search[regex]=false&rangeMin=&rangeMax=&idSelected="

    /**
     * Holds the last published outcome for the application list. It starts as Loading(false), and
     * manageError overwrites it with Error or Success. Because it is internal, subclasses in the
     * module write it directly, while observers get praticheFlow, which is the same object exposed
     * as a read-only Flow.
     */
    internal val _pratiche = MutableStateFlow<Result<List<Data>>>(Result.Loading(false))
    val praticheFlow: Flow<Result<List<Data>>> = _pratiche


    /**
     * Returns the cached application list from PH.nuovaListaPratiche, typed as Diffable items.
     */
    fun getLocalPratica(): List<Diffable>? {
        var listaRdc = PH.nuovaListaPratiche
        return listaRdc
    }

    /**
     * Finds the cached application whose idProtocollo matches exactly. It returns null when none
     * matches, and the first match when several do.
     */
    fun getLocalPratica(idProtocollo: String): Data? {
        return PH.nuovaListaPratiche.find { it.idProtocollo == idProtocollo }
    }

    /**
     * Returns the months of one cached application sorted by order, the row position that
     * readRichieste stores, which restores the table order of the portal. It uses first, so an
     * idProtocollo that is not in the cache throws NoSuchElementException instead of returning an
     * empty list.
     */
    fun getMensilita(idProtocollo: String): List<Diffable> {

        var localId = PH.nuovaListaPratiche.first { it.idProtocollo == idProtocollo }
        return localId.listaMensilita.sortedWith(compareBy<Mensilita> { it.order })
    }

    /**
     * Looks up one month of an application by its mese label. With assegno false, only rows
     * flagged neither isAssegno nor isAssgnoUnico match. With assegno true, a row with either flag
     * matches, so the same month label can resolve to a different row in each mode. The first
     * match in list order wins, and a missing application or month gives null.
     */
    fun getMensilitaDettaglio(
        idProtocollo: String,
        idMensilita: String,
        assegno: Boolean
    ): Mensilita? {


        if (!assegno) {
            var localId = PH.nuovaListaPratiche.find { it.idProtocollo == idProtocollo }

            if (localId?.listaMensilita != null) {
                for (mensilita: Mensilita in localId.listaMensilita) {
                    if (!mensilita.isAssegno && !mensilita.isAssgnoUnico && mensilita.mese == idMensilita) {
                        return mensilita
                    }
                }

            }
        } else {
            var localId = PH.nuovaListaPratiche.find { it.idProtocollo == idProtocollo }
            var listaMensilita = localId?.listaMensilita ?: listOf()
            for (mensilita: Mensilita in listaMensilita) {
                if ((mensilita.isAssegno || mensilita.isAssgnoUnico) && mensilita.mese == idMensilita) {
                    return mensilita
                }
            }
        }
        return null
    }

    /**
     * Downloads the detail page of one application and parses its month table with readRichieste.
     * In debug mode the test endpoint is called instead, and readRichieste then ignores the bytes
     * and reads the bundled asset. A non-successful HTTP answer returns null. Any parse failure,
     * including a null body, is logged and rethrown as a plain Exception with a fixed message, so
     * the original exception does not reach the caller.
     */
    @Throws(IOException::class)
    suspend fun getPratiche(idProtocollo: String): List<Mensilita>? {
        val response = if (!isDebug()) {
            inpsService.getRichiesteRDC(
                headersForRichieste(),
                idProtocollo
            )
        } else {
            inpsService.getDomandeRDCTest(
                "https://mock.example/homedomande"
            )
        }
        if (response.isSuccessful) {

            val html = response.body()?.string()
            try {
                // A null body makes the !! throw a NullPointerException, which the catch below
                // turns into the generic exception.
                return readRichieste(html?.toByteArray()!!)

            } catch (e: Exception) {
                // Logging happens only when at least one Timber tree is planted; the same guard is
                // used throughout the file.
                if (Timber.treeCount() > 0) {
                    Timber.e(e, "Error getPratiche")
                }
                throw Exception("Error reading mese")
            }
        }
        return null

    }

    /**
     * Reads the shared debug flag. When it is true, getPratiche and readRichieste use mock data
     * instead of the live portal.
     */
    fun isDebug() = PH.isDebug

    /**
     * Fetches the month outcomes of one application for one period from the newer service. The
     * body is form-encoded by hand: %3B and %7C are the encoded ';' and '|', so Parametri reaches
     * the server as protocolloINPS;<id>|periodo;<period>. The XML answer is converted to JSON and
     * read with a lenient Gson into ResponseListaPratiche. Each quadroEsiti entry then becomes one
     * Mensilita, in the order returned.
     */
    @Throws(IOException::class)
    suspend fun getMensilità(idProtocollo: String, periodo: String): List<Mensilita> {
        var headers = newHeadersForPratiche()
        val formBody: RequestBody =
            "Servizio=RedditoCittadinanza&Parametri=protocolloINPS%3B$idProtocollo%7Cperiodo%3B$periodo&Metodo=GetEsitiMese&srcPortal=".toRequestBody()

        val response = newInpsService.getDettaglioPratiche(headers, formBody)

        // A missing body makes the !! throw a NullPointerException here, which ends the call
        // before any parsing.
        val xml: String = response.body()?.string()!!
        val json = XmlToJson.Builder(xml).build()

        // Lenient mode lets Gson accept JSON that strict parsing would reject; the text comes from
        // a generic XML converter.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.setLenient()
        val gson: Gson = gsonBuilder.create()

        val json2 = json.toJson().toString()
        val pratiche: ResponseListaPratiche = gson.fromJson(json2, ResponseListaPratiche::class.java)


        var list: MutableList<Mensilita> = mutableListOf()

        // quadroEsiti is a single object or an array depending on how many months are returned
        var listaEsiti = pratiche.inps?.risposta?.redditoCittadinanza?.esitoflussoxml?.esitoElabRDC?.esitiINPS?.esitoElaborazioneDomanda?.quadroEsiti
        // Gson maps an untyped field to LinkedTreeMap for an object and to ArrayList for an array.
        // Each case is therefore re-serialised with toJsonTree and read back as QuadroEsiti. A
        // null or any other shape leaves this list empty, and the function then returns an empty
        // list.
        var quadroEsitoArray = ArrayList<QuadroEsiti>()
        if(listaEsiti is LinkedTreeMap<*,*>){
           val element = gson.toJsonTree(listaEsiti)
            val quadroEsito = gson.fromJson<QuadroEsiti>(element,QuadroEsiti::class.java)
            quadroEsitoArray.add(quadroEsito)
        }else if(listaEsiti is ArrayList<*>){
            val element = gson.toJsonTree(listaEsiti)
            // The anonymous TypeToken carries the generic element type, which a plain class
            // literal would lose to erasure, so each element is built as QuadroEsiti rather than
            // as LinkedTreeMap.
            var quadroEsito = gson.fromJson<ArrayList<QuadroEsiti>>(element,object : TypeToken<ArrayList<QuadroEsiti?>?>() {}.type)
            quadroEsitoArray.addAll(quadroEsito)
        }
        // Every entry adds exactly one Mensilita to the result. RDC and PDC outcomes fill the
        // check and payment fields, and Integrazione Assegno Unico outcomes fill the integration
        // fields. Any other tipoEsito still adds a Mensilita left at its defaults.
        for(esito in quadroEsitoArray){
            var mensilita = Mensilita()
            if(esito.tipoEsito == "RDC" || esito.tipoEsito == "PDC") {
                // Each field is copied in its own try block, so a failure on one field is recorded
                // to Crashlytics and the remaining fields are still filled. Nullable values passed
                // to toString() become the text null rather than throwing; for example, a missing
                // descrizioneEsitoSintesi stores the string "null" in esito.
                try {
                    mensilita.mese = esito.meseCompetenza
                } catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    // KO flags compare the whole string, so only the exact value KO sets them. A
                    // value such as ko, a blank or a null leaves the flag false.
                    mensilita.isEsitoKO = esito.esitoSintesi == "KO"
                }catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    mensilita.esito = esito.descrizioneEsitoSintesi.toString()
                }catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    mensilita.isControlliPreliminariKO = esito.esitoControlliPreliminari?.esitoSintesiControlliPreliminari == "KO"
                }catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    mensilita.controlliPreliminari = esito.esitoControlliPreliminari?.descrizioneEsitoSintesiControlliPreliminari.toString()
                }catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    mensilita.isCittadinanzaiKO = esito.esitoCittadinanzaResidenza?.esitoSintesiCittRes == "KO"
                }catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    mensilita.cittadinanza  = esito.esitoCittadinanzaResidenza?.descrizioneEsitoSintesiCittRes.toString()
                }catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    mensilita.beni = esito.esitoBeniDurevoli?.descrizioneEsitoSintesiBeniDurevoli.toString()
                }catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    mensilita.isEsitoKO = esito.esitoSintesi == "KO"
                }catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    mensilita.isRequisitiKO = esito.esitoISEE?.esitoSintesiISEE == "KO"
                }catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    mensilita.requisiti = esito.esitoISEE?.descrizioneEsitoSintesiISEE.toString()
                }catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    mensilita.ultimaElaborazione = esito.dataUltimaElaborazione.toString()
                }catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    // rendicontazioneDaPoste is read only when it arrived as a JSON object. Any
                    // other shape, such as a string or null, leaves rendicontazionePoste
                    // unchanged.
                    if(esito.rendicontazioneDaPoste is LinkedTreeMap<*,*>) {
                        var rendicontazione = gson.fromJson(gson.toJsonTree(esito.rendicontazioneDaPoste),RendicontazioneDaPoste::class.java)
                        mensilita.rendicontazionePoste = rendicontazione.dataRendicontazione.toString()
                    }
                } catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    // The amounts block gets the same re-parse: only an object is converted to
                    // Importi, and importo receives importoEffettivamDisposto as text.
                    if(esito.importi is LinkedTreeMap<*,*>) {
                        var rendicontazione = gson.fromJson(gson.toJsonTree(esito.importi),Importi::class.java)
                        mensilita.importo = rendicontazione.importoEffettivamDisposto.toString()
                    }
                }catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try{
                    mensilita.invioPoste = esito.dataInvioDisposizioneAPoste.toString()

                }
                catch (e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else if (esito.tipoEsito == "Integrazione Assegno Unico"){
                try {
                    // For integration outcomes, the recalculation list is copied only when
                    // present, so a null keeps the Mensilita default.
                    if(esito?.esitoIntegrazioneAU?.listaEsitiRicalcoloAU != null) {
                        mensilita.listaEsitiRicalcoloAU = esito.esitoIntegrazioneAU?.listaEsitiRicalcoloAU
                    }
                } catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    mensilita.mese = esito.meseCompetenza
                } catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

                try{
                    mensilita.isAssegnoIntegrazione = true
                }catch (e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    mensilita.invioPoste = esito?.dataInvioDisposizioneAPoste.toString()
                } catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    mensilita.ultimaElaborazione = esito?.dataUltimaElaborazione.toString()
                } catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    // The Poste report of an integration sits inside esitoIntegrazioneAU. It is
                    // converted only when it is an object, so any other shape leaves
                    // rendicontazionePoste unchanged.
                    if(esito?.esitoIntegrazioneAU?.rendicontazioneAUdaPoste is LinkedTreeMap<*,*>) {
                        var rendicontazione = gson.fromJson(gson.toJsonTree(esito.esitoIntegrazioneAU?.rendicontazioneAUdaPoste),RendicontazioneDaPoste::class.java)
                        mensilita.rendicontazionePoste = rendicontazione.dataRendicontazione.toString()
                    }
                } catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    mensilita.esitoIntegrazioneAU = esito?.esitoIntegrazioneAU
                } catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    mensilita.assegnoTemporaneo = esito?.esitoIntegrazioneAU?.esitoSintesiAU?.descrizioneEsitoSintesiAU.toString()
                } catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                try {
                    // The integration amount is also read from inside esitoIntegrazioneAU, using
                    // ImportiAU, and only when it arrived as an object.
                    if(esito?.esitoIntegrazioneAU?.importiAU is LinkedTreeMap<*,*>) {
                        var rendicontazione = gson.fromJson(gson.toJsonTree(esito.esitoIntegrazioneAU?.importiAU),ImportiAU::class.java)
                        mensilita.importo = rendicontazione.importoEffettivamDisposto.toString()

                    }
                }catch ( e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            list.add(mensilita)
        }
        var mensilita = PH.nuovaListaPratiche.find { it.protocollo == idProtocollo }


        return list

    }

    /**
     * Uploads the raw bytes of a file to Firebase Storage under richieste/, using a random UUID
     * file name so each upload gets its own name. readBytes loads the whole file into memory and
     * can throw IOException. The upload runs asynchronously and this method returns without
     * waiting; failures are only logged.
     */
    @Throws(IOException::class)
    fun uploadDettaglio(value: File) {
        value.let {
            FirebaseStorage.getInstance().reference.child("richieste/${UUID.randomUUID()}.html")
                .putBytes(it.readBytes()).addOnFailureListener { e -> Timber.e(e) }
                .addOnSuccessListener { }
        }
    }

    /**
     * Probes whether the stored session still works by requesting the application list. It uses
     * the newer service when PH.useWeb2 is false, and otherwise the web2 endpoint with formData.
     * It returns false without any call when no headers are stored. A successful answer counts as
     * alive unless its body contains a session-ended marker. An HTTP failure or an expired session
     * also clears headers and cookies through clean. Any exception goes to manageError, which also
     * updates _pratiche, and yields false.
     */
    suspend fun checkCookieIsValid(): Boolean {
        try {
            val headersINPS = PH.headersINPS
            if (headersINPS != null && headersINPS.isNotEmpty()) {
                // Turns formData into a map by splitting on & and then on =. For example, draw=1
                // becomes draw to 1, and columns[0][name]= becomes that key mapped to an empty
                // string. The destructuring takes only the first two parts, so a value containing
                // a second = would be cut. A pair without = throws, and the outer catch sends that
                // exception to manageError.
                val formBodyAsMap = formData.split("&").associate {
                    val (left, right) = it.split("=")
                    left to right
                }
                val response = if (!PH.useWeb2) {
                    newInpsService.getListaPratiche(newHeadersForPratiche(), "Servizio=RedditoCittadinanza&Metodo=GetElencoDomande&srcPortal=".toRequestBody())
                } else {
                    inpsService.getDomandeRDC2(headers(false), formBodyAsMap)
                }
                var isAlive = true
                if (response.isSuccessful) {
                    try {

                        // The body is read once into html because a response body stream can be
                        // consumed only once; both checks below test the same text.
                        val html = response.body()!!.string()
                        // An expired session is cleared here, so the next call finds no headers
                        // and returns false at once.
                        if (checkIfResponseIsInSessioneScaduta(html)) {
                            clean()
                        }
                        isAlive = !checkIfResponseIsInSessioneScaduta(html)

                    } catch (e: Exception) {
                        isAlive = false
                        manageError(e)
                    }
                } else {
                    clean()
                    isAlive = false
                }
                return isAlive
            } else {
                return false
            }
        } catch (e: Exception) {
            if (Timber.treeCount() > 0) {
                Timber.e(e, "Error")
            }
            manageError(e)
        }
        return false


    }

    /**
     * Detects the pages served when the session is over by searching, ignoring case, for either of
     * two fixed phrases. For example, a body containing SESSIONE UTENTE TERMINATA returns true.
     */
    fun checkIfResponseIsInSessioneScaduta(body: String): Boolean {
        return body.contains("Sessione utente terminata", true) || body.contains(
            "il sistema di accesso che consente di utilizzare",
            true
        )
    }

    /**
     * Forgets the session: it empties the shared INPS headers and removes every WebView cookie.
     * flush then writes the cookie store to persistent storage so the removal lasts. Passing null
     * to removeAllCookies means no completion callback is used.
     */
    fun clean() {
        PH.headersINPS = emptyMap()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }


    /**
     * Maps an exception to the user-facing state in _pratiche. The type checks run in order, so
     * SSLHandshakeException must stay above SSLException, its superclass; otherwise its code 111
     * would turn into 555. Unknown exceptions are reported to Crashlytics and also wipe the stored
     * headers, so the user has to log in again.
     */
    fun manageError(ex: Exception) {
        if (Timber.treeCount() > 0) {
            Timber.e(ex, "Errore inps")
        }
        // A JsonSyntaxException is shown with the same logged-out message as the fallback branch.
        // The network exceptions each carry their own numeric code in the message text.
        when (ex) {
            is INPSException -> {
                // For an INPS-side error, the message is published first and then replaced by the
                // cached list, so the flow ends on Success with the last known applications. A
                // StateFlow collector that does not run between the two assignments sees only the
                // second value.
                var nel = PH.nuovaListaPratiche
                _pratiche.value = (Result.Error(ServerInpsConnectionException(ex.message)))
                _pratiche.value = (Result.Success(nel))
            }
            is JsonSyntaxException -> _pratiche.value =
                (Result.Error(UserNotLoggedException("Accedi per aggiornare le pratiche..")))
            is CancellationException -> Result.Error(
                ServerInpsConnectionException("Sito INPS attualmente non raggiungibile.. riprova! Errore 444")
            )
            is SSLHandshakeException -> _pratiche.value = Result.Error(
                ServerInpsConnectionException("Sito INPS attualmente non raggiungibile.. riprova! Errore 111")
            )
            is SSLException -> _pratiche.value = Result.Error(
                ServerInpsConnectionException("Sito INPS attualmente non raggiungibile.. riprova! Errore 555")
            )
            is SocketTimeoutException -> _pratiche.value = Result.Error(
                ServerInpsConnectionException("Sito INPS attualmente non raggiungibile.. riprova! Errore 222")
            )
            is UnknownHostException -> _pratiche.value = Result.Error(
                ServerInpsConnectionException("Sito INPS non raggiungibile.. Sei sicuro di essere connesso ad Internet?  Errore 333")
            )
            else -> {
                // Only this fallback branch records to Crashlytics; the named exception types are
                // logged through Timber at the top.
                FirebaseCrashlytics.getInstance().recordException(ex)
                PH.headersINPS = emptyMap()
                _pratiche.value =
                    (Result.Error(UserNotLoggedException("Accedi per aggiornare le pratiche..")))
            }
        }
    }

    /**
     * Builds headers for the web2 portal from a copy of the session headers, so PH.headersINPS
     * itself is not modified. isJson chooses the Accept value for a JSON or an HTML answer. The
     * other entries are fixed and replace any session header with the same name.
     */
    fun headers(isJson: Boolean = false): Map<String, String> {

        var headers = PH.headersINPS.toMutableMap()
        if (isJson) {
            headers!!["Accept"] = "application/json, text/javascript, */*; q=0.01"
        } else {
            headers!!["Accept"] =
                "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8"
        }
        headers!!["X-Requested-With"] = "XMLHttpRequest"
        headers!!["User-Agent"] =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.111 Safari/537.36"
        headers!!["Content-Type"] = "application/x-www-form-urlencoded; charset=UTF-8"
        headers!!["Sec-Fetch-Mode"] = "cors"
        headers!!["Referer"] =
            "https://serviziweb2.inps.it/AS0207/RedditoCittadinanza/main?action=9000000"

        return headers!!
    }

    /**
     * Builds headers for the application detail page on serviziweb2: the session entries plus
     * Accept, Host, Origin and Referer for that host. Like the other builders, it works on a copy
     * of the session map.
     */
    fun headersForRichieste(): Map<String, String> {

        var headers = PH.headersINPS.toMutableMap()


        headers["Accept"] = "text/html, */*; q=0.01"
        headers["Host"] = "serviziweb2.inps.it"
        headers["Origin"] = "https://serviziweb2.inps.it"
        headers["Referer"] = "https://serviziweb2.inps.it/AS0207/RedditoCittadinanza/"


        return headers
    }

    /**
     * Builds headers for the newer service on servizi2: the session entries plus fixed values for
     * INPS_PDA_ANDROID, Content-Type, Host, Connection, User-Agent and Cookie2. The Content-Type
     * carries an extra parameter after the media type and is sent exactly as written.
     */
    fun newHeadersForPratiche(): Map<String, String> {

        var headers = PH.headersINPS.toMutableMap()


        headers["INPS_PDA_ANDROID"] = "3.21.1"
        headers["Content-Type"] = "application/x-www-form-urlencoded;provienidahome=yes"
        headers["Host"] = "servizi2.inps.it"
        headers["Connection"] = "Keep-Alive"
        headers["User-Agent"] = "Apache-HttpClient/UNAVAILABLE (java 1.4)"
        headers["Cookie2"] = "\$Version=1"


        return headers


    }

    /**
     * Builds one assegno Mensilita from a table row; readRichieste uses it for Assegno Unico
     * integration rows. Unlike readRichieste, cells are matched by zero-based index: 1 is the
     * description, 2 the send-to-Poste date, 3 the Poste report and 4 the amount. Cell 0 is
     * ignored because the month comes from mese. Each cell is read in its own try, so a missing
     * link leaves only that field empty.
     */
    fun readAssegno(mese: String, tr: Element, isIntegrazione: Boolean): Mensilita {
        val mensilità = Mensilita()
        val id = mese
        mensilità.mese = id
        mensilità.isAssegnoIntegrazione = isIntegrazione

        val tdd = tr.select("td")
        tdd.forEachIndexed { index: Int, element: Element ->
            when (index) {
                1 -> {
                    if (Timber.treeCount() > 0) {
                        Timber.d("Assegno: ${element.text()}")
                    }
                    val assegnoTemporaneo = element.text()
                    // A description mentioning the integration becomes assegnoTemporaneo and
                    // clears the error URL. A Bonus description only sets isBonus, and any other
                    // text is ignored.
                    if (assegnoTemporaneo.contains("Integrazione assegno unico", true)) {
                        mensilità.assegnoTemporaneo = assegnoTemporaneo
                        mensilità.urlErroriAssegnoTemporane = null

                    } else if (assegnoTemporaneo.contains("Bonus", true)) {
                        mensilità.isBonus = true
                    }
                }
                2 -> {
                    try {
                        val invia = element.select("a").first()!!
                        mensilità.invioPoste = invia.text()

                    } catch (ex: Exception) {
                        if (Timber.treeCount() > 0) {
                            Timber.e("invioPoste error")
                        }
                    }
                }
                3 -> {
                    try {
                        val rendicontazione = element.select("a").first()!!
                        mensilità.rendicontazionePoste = rendicontazione.text()
                    } catch (ex: Exception) {
                        if (Timber.treeCount() > 0) {
                            Timber.e("invioPoste error")
                        }
                    }
                }
                4 -> {
                    try {
                        // The amount is the text of the u element found inside the link, and the
                        // link's name attribute is kept as dettaglioImportoAssegno. Any missing
                        // element throws and leaves both fields unset.
                        val importoAssegno = element.select("a").first()!!
                        val importoassegno2 = importoAssegno.select("u").first()!!
                        val importoassegno3 = importoassegno2.select("u").first()
                        if (Timber.treeCount() > 0) {
                            Timber.d("Assegno importo: ${importoassegno3!!.text()}")
                        }
                        mensilità.importo = importoassegno3!!.text()
                        mensilità.dettaglioImportoAssegno = importoAssegno.attr("name")
                    } catch (ex: Exception) {
                        if (Timber.treeCount() > 0) {
                            Timber.e(ex, "isassegno error")
                        }
                    }

                }
            }
        }
        if (Timber.treeCount() > 0) {
            Timber.d("Assegno aggiunto: $mensilità")
        }
        return mensilità

    }


    /**
     * Parses the portal's application page into month rows. The bytes, or the bundled rdc.html in
     * debug mode, are written to a temporary file that Jsoup parses as UTF-8 and that is deleted
     * right after. The header table tab1primary is read first; if it is missing or shorter than
     * expected, the exception skips every month table and an empty list is returned. Each table
     * whose id contains datatables is then scanned row by row, and only recognised rows are
     * returned.
     */
    @Throws(IOException::class)
    fun readRichieste(arrayByte: ByteArray): List<Mensilita> {
        val cacheDir: File = File.createTempFile("dwfwef", "defefe")
        if (isDebug()) {
            val inputStream: InputStream = context.assets.open("rdc.html")
            cacheDir.writeBytes(inputStream.use { it.readBytes() })
        } else {
            cacheDir.writeBytes(arrayByte)
        }


        val doc = Jsoup.parse(cacheDir, "UTF-8")
        cacheDir.delete()

        var rdc = InfoRichieste()

        var listaRighe = mutableListOf<Mensilita>()

        try {
            val tab1primary = doc.getElementById("tab1primary")
            val info = tab1primary!!.select("table").select("tr")
            // Header cells sit at fixed positions. Row 0 holds the protocol, submission date and
            // status in cells 2, 4 and 6. Row 1 holds the tax code in cell 1, and the name is
            // built from cell 5, a space and cell 3.
            rdc?.protocolloInps = info.get(0).select("td")[2].text()
            rdc?.dataPresentazione = info.get(0).select("td")[4].text()
            rdc?.statoDomanda = info.get(0).select("td")[6].text()
            // When the status text contains div, only characters 5 to 14 are kept. For example, a
            // 20-character text keeps the 10 characters starting at index 5. A text shorter than
            // 15 characters throws, which ends the parse through the outer catch.
            if (rdc?.statoDomanda!!.contains("div", true)) {
                rdc?.statoDomanda = rdc?.statoDomanda!!.subSequence(5, 15).toString()
            }
            rdc?.cf = info.get(1).select("td")[1].text()
            rdc?.nomeCognome =
                info.get(1).select("td")[5].text() + " " + info.get(1).select("td")[3].text()
            val temp = doc.select("table")

            for (table in temp) {
                // The id test is case-sensitive, so a table whose id spells datatables in another
                // case is skipped.
                if (table.id().contains("datatables", false)) {
                    var count: Int = 0
                    val tr = table.select("th")
                    val tr2 = table.select("tr")
                    // counter advances for every tr, including header and skipped rows, so
                    // indexRow is always the row's position in tr2. The lookups tr2[indexRow] and
                    // tr2[indexRow + 2] below depend on this.
                    var counter = 0
                    for (tr in tr2) {
                        val mensilità = Mensilita()
                        val indexRow = counter
                        counter++
                        mensilità.order = indexRow
                        when {
                            // Footer rows of a recalculation block are skipped before any cell is
                            // read. count tracks only the rows kept, and is used only for logging.
                            tr.className().contains("footRicalcoloAU") -> {
                                continue
                            }
                            else -> {

                                count++
                            }
                        }
                        if (Timber.treeCount() > 0) {
                            Timber.d("Count row: $count")
                        }
                        // a row is kept only when its second column recognised it as a month, bonus or assegno
                        var addRow = false
                        // Cells are visited in order and matched as 1-based columns. Column 1
                        // therefore sets mese before column 2 needs it for the assegno rows, and
                        // columns 3 to 5 see the flags that column 2 set. A header row has no td
                        // cells, so it is never added.
                        val tds = tr.select("td")
                        tds.forEachIndexed { index, element ->
                            when (index + 1) {
                                1 -> {
                                    try {
                                        // The month label is the bold text inside the first link.
                                        // A cell without it leaves mese empty, which later stops
                                        // column 2 from reading the assegno rows.
                                        val mese = element.select("a").first()!!
                                        val meseBold = mese.select("b").first()
                                        if (Timber.treeCount() > 0) {
                                            Timber.d("${meseBold?.text()}")
                                        }
                                        mensilità.mese = meseBold!!.text()
                                    } catch (ex: Exception) {
                                        if (Timber.treeCount() > 0) {
                                            Timber.e("mese error")
                                        }
                                    }
                                }
                                2 -> {
                                    try {
                                        val direction = element.select("span").first() ?: null
                                        val rdcA =
                                            direction?.select("b")?.first()?.text() ?: null
                                        // A bold RDC inside the first span marks an ordinary
                                        // month. equals ignores case and treats a null label as no
                                        // match.
                                        if (rdcA.equals("RDC", true)) {
                                            addRow = true
                                            if (Timber.treeCount() > 0) {
                                                Timber.d("\u00e9 un mese normale")
                                            }
                                        } else {
                                            if (Timber.treeCount() > 0) {
                                                Timber.d(element.select("a").first()?.text() ?: "dio cane")
                                            }
                                            // Without a link, the cell can only be a bonus. With a
                                            // link, its bold text tells an Assegno Unico
                                            // integration apart from any other assegno.
                                            val protoColloInps =
                                                element.select("a").first() ?: null
                                            if (protoColloInps == null) {
                                                // If no span exists, the !! throws and the catch
                                                // below tries the nested span reading instead.
                                                val bonus = element.select("span").first()!!.select("b")
                                                    .first()?.text() ?: null
                                                if (bonus != null && bonus.contains("Bonus", true)) {
                                                    mensilità.isBonus = true
                                                    mensilità.textBonus = bonus
                                                    addRow = true
                                                }
                                            } else {
                                                val urlColumnType = protoColloInps.select("b").first()
                                                val isAssegno = urlColumnType!!.text()
                                                if (isAssegno.contains(
                                                        "Integrazione Assegno Unico",
                                                        true
                                                    )
                                                ) {
                                                    if (Timber.treeCount() > 0) {
                                                        Timber.d("INTEGRAZIONE ASSEGNO UNICO")
                                                    }
                                                    // A link styled btn-danger marks an integration with
                                                    // errors. Such a row is kept as its own row without
                                                    // reading amounts.
                                                    val importo = protoColloInps.attr("class")

                                                    if (importo.contains("btn-danger", false)) {

                                                        mensilità.isAssegnoWithErrors = true
                                                        addRow = true
                                                    } else {
                                                        // The amount is taken from the fifth cell, tds[4]. A
                                                        // non-zero amount such as 120,50 is read from this
                                                        // same row by readAssegno. An amount containing 0,00
                                                        // sends the reading to the row two positions below,
                                                        // but only when that row has class bodyRicalcolo. In
                                                        // both cases the row goes straight into listaRighe
                                                        // and addRow stays false, so the current row is not
                                                        // added again. A missing fifth cell, or a table
                                                        // ending before indexRow + 2, throws into the catch
                                                        // below.
                                                        val importoTd = tds[4].select("a").first()
                                                        if (Timber.treeCount() > 0) {
                                                            Timber.d("IMPORTO ${importoTd?.text()}")
                                                        }
                                                        if (importoTd?.text()?.contains("0,00") != true) {
                                                            if (importoTd?.text() != null && mensilità.mese.isNotEmpty()) {
                                                                listaRighe.add(readAssegno(mensilità.mese, tr2[indexRow], false))
                                                            }
                                                        } else if (tr2[indexRow + 2].className().contains("bodyRicalcolo")) {
                                                            // the integration details are two rows below
                                                            if (Timber.treeCount() > 0) {
                                                                Timber.d("Devo navigare alla seconda riga" + tr2[indexRow + 2].className())
                                                            }
                                                            if (mensilità.mese.isNotEmpty()) {
                                                                listaRighe.add(readAssegno(mensilità.mese, tr2[indexRow + 2], true))
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // Any other linked assegno keeps the link's name as
                                                    // the error URL and its bold text as
                                                    // assegnoTemporaneo. btn-danger additionally flags
                                                    // errors, but the row is added either way.
                                                    val importo = protoColloInps.attr("class")
                                                    if (importo.contains("btn-danger", false)) {
                                                        mensilità.isAssegnoWithErrors = true
                                                    }
                                                    val assegnoBold = protoColloInps.select("b").first()
                                                    mensilità.urlErroriAssegnoTemporane = protoColloInps.attr("name")
                                                    mensilità.assegnoTemporaneo = assegnoBold!!.text()
                                                    addRow = true
                                                }
                                            }
                                        }
                                    } catch (ex: Exception) {
                                        // Fallback for cells that broke the reading above. The
                                        // text of a span inside span > b decides between an
                                        // integration description, which clears the error URL, and
                                        // a bonus. If even that structure is missing, the cell is
                                        // only logged.
                                        try {
                                            val span = element.select("span").first()!!.select("b").first()!!
                                                .select("span").text()
                                            if (span.contains("Integrazione assegno unico", true)) {
                                                mensilità.assegnoTemporaneo = span
                                                mensilità.urlErroriAssegnoTemporane = null
                                                addRow = true
                                            } else if (span.contains("Bonus", true)) {
                                                mensilità.isBonus = true
                                                addRow = true
                                            }
                                            if (Timber.treeCount() > 0) {
                                                Timber.e("TEST $span")
                                            }
                                        } catch (ex: Exception) {
                                            if (Timber.treeCount() > 0) {
                                                Timber.e(ex, "TEST")
                                            }
                                        }
                                    }
                                }
                                3 -> {
                                    // Columns 3 and 4 change meaning with the row type. For an
                                    // assegno or bonus they hold the Poste send and report dates;
                                    // for an ordinary month they hold the preliminary checks and
                                    // the citizenship check.
                                    if (mensilità.isAssegno || mensilità.isBonus) {
                                        try {

                                            val invio = element.select("a").first()!!
                                            mensilità.invioPoste = invio.text()

                                        } catch (ex: Exception) {
                                            if (Timber.treeCount() > 0) {
                                                Timber.e("invioPoste error")
                                            }
                                        }
                                    } else {
                                        try {

                                            // Check cells share one layout: a link whose name is
                                            // stored as the detail reference, containing two i
                                            // elements. The first is an icon whose class gives KO
                                            // for fa-thumbs-o-down or a warning for
                                            // fa-hand-paper-o; the second is the label. The link
                                            // is stored before the i elements are read, so a cell
                                            // with fewer than two i keeps the link but no label or
                                            // flag.
                                            val controlli = element.select("a").first()!!

                                            mensilità.controlliPreliminariLink = controlli.attr("name")

                                            val wannabeLabel = controlli.select("i")[1]
                                            val wannabeIcon = controlli.select("i")[0]
                                            val iconClass = wannabeIcon.attr("class")
                                            if (iconClass.contains("fa-thumbs-o-down")) {
                                                mensilità.isControlliPreliminariKO = true
                                            } else if (iconClass.contains("fa-hand-paper-o")) {
                                                mensilità.isControlliPreliminariWarning = true
                                            }
                                            mensilità.controlliPreliminari = wannabeLabel.text()


                                        } catch (ex: Exception) {
                                            if (Timber.treeCount() > 0) {
                                                Timber.e("Controlli preliminari error")
                                            }
                                        }
                                    }
                                }
                                4 -> {
                                    if (mensilità.isAssegno || mensilità.isBonus) {
                                        try {

                                            val rendicontazione = element.select("a").first()!!
                                            mensilità.rendicontazionePoste = rendicontazione.text()

                                        } catch (ex: Exception) {
                                            if (Timber.treeCount() > 0) {
                                                Timber.e("invioPoste error")
                                            }
                                        }
                                    } else {
                                        try {

                                            val cittadinanza = element.select("a").first()!!

                                            mensilità.cittadinanzaLink = cittadinanza.attr("name")


                                            val wannabeLabel = cittadinanza.select("i")[1]
                                            val wannabeIcon = cittadinanza.select("i")[0]
                                            val iconClass = wannabeIcon.attr("class")
                                            if (iconClass.contains("fa-thumbs-o-down")) {
                                                mensilità.isCittadinanzaiKO = true
                                            } else if (iconClass.contains("fa-hand-paper-o")) {
                                                mensilità.isCittadinanzaiWarning = true
                                            }
                                            mensilità.cittadinanza = wannabeLabel.text()


                                        } catch (ex: Exception) {
                                            if (Timber.treeCount() > 0) {
                                                Timber.e("cittadinanza error")
                                            }
                                        }
                                    }

                                }
                                5 -> {
                                    // Column 5 holds the amount for assegno, Assegno Unico and
                                    // bonus rows, and the beni check for every other row.
                                    if (mensilità.isAssegno || mensilità.isAssgnoUnico || mensilità.isBonus) {
                                        try {

                                            val importoAssegno = element.select("a").first()!!
                                            val importoassegno2 =
                                                importoAssegno.select("u").first()!!
                                            val importoassegno3 =
                                                importoassegno2.select("u").first()!!
                                            if (Timber.treeCount() > 0) {
                                                Timber.d("Assegno importo: ${importoassegno3!!.text()}")
                                            }
                                            mensilità.importo = importoassegno3!!.text()
                                            mensilità.dettaglioImportoAssegno =
                                                importoAssegno.attr("name")
                                        } catch (ex: Exception) {
                                            if (Timber.treeCount() > 0) {
                                                Timber.e(ex, "isassegno error")
                                            }
                                        }
                                    } else {
                                        try {

                                            val beni = element.select("a").first()!!

                                            mensilità.beniLink = beni.attr("name")


                                            val wannabeLabel = beni.select("i")[1]
                                            val wannabeIcon = beni.select("i")[0]
                                            val iconClass = wannabeIcon.attr("class")
                                            if (iconClass.contains("fa-thumbs-o-down")) {
                                                mensilità.isBeniiKO = true
                                            } else if (iconClass.contains("fa-hand-paper-o")) {
                                                mensilità.isBeniiWarning = true
                                            }
                                            mensilità.beni = wannabeLabel.text()


                                        } catch (ex: Exception) {
                                            if (Timber.treeCount() > 0) {
                                                Timber.e("beni error")
                                            }
                                        }
                                    }
                                }
                                // Columns 6 and 7 are always read as checks, whatever the row
                                // type: first requisiti, then the final outcome.
                                6 -> {
                                    try {

                                        val requisiti = element.select("a").first()!!

                                        mensilità.requisitiLink = requisiti.attr("name")


                                        val wannabeLabel = requisiti.select("i")[1]
                                        val wannabeIcon = requisiti.select("i")[0]
                                        val iconClass = wannabeIcon.attr("class")
                                        if (iconClass.contains("fa-thumbs-o-down")) {
                                            mensilità.isRequisitiKO = true
                                        } else if (iconClass.contains("fa-hand-paper-o")) {
                                            mensilità.isRequisitiWarning = true
                                        }
                                        mensilità.requisiti = wannabeLabel.text()

                                    } catch (ex: Exception) {
                                        if (Timber.treeCount() > 0) {
                                            Timber.e("requisiti error")
                                        }
                                    }
                                }
                                7 -> {
                                    try {

                                        // Here the label is read before esitoLink is stored, so a
                                        // cell with fewer than two i elements leaves esitoLink
                                        // unset as well.
                                        val esito = element.select("a").first()!!
                                        val wannabeLabel = esito.select("i")[1]

                                        mensilità.esitoLink = esito.attr("name")


                                        val wannabeIcon = esito.select("i")[0]
                                        val iconClass = wannabeIcon.attr("class")
                                        if (iconClass.contains("fa-thumbs-o-down")) {
                                            mensilità.isEsitoKO = true
                                        } else if (iconClass.contains("fa-hand-paper-o")) {
                                            mensilità.isEsitoWarning = true
                                        }
                                        mensilità.esito = wannabeLabel.text()

                                    } catch (ex: Exception) {
                                        if (Timber.treeCount() > 0) {
                                            Timber.e("esito error")
                                        }
                                    }
                                }
                                // Columns 8 to 10 hold link texts copied as they are: the last
                                // processing date, the send-to-Poste date and the Poste report.
                                // For an assegno or bonus row, column 9, when it has a link,
                                // overwrites the invioPoste read in column 3.
                                8 -> {
                                    try {

                                        val ultimaElaborazione = element.select("a").first()!!
                                        mensilità.ultimaElaborazione = ultimaElaborazione.text()

                                    } catch (ex: Exception) {
                                        if (Timber.treeCount() > 0) {
                                            Timber.e("ultimaElaborazione error")
                                        }
                                    }
                                }
                                9 -> {
                                    try {
                                        val dataPoste = element.select("a").first()!!

                                        mensilità.invioPoste = dataPoste.text()
                                    } catch (ex: Exception) {
                                        if (Timber.treeCount() > 0) {
                                            Timber.e("invioPoste error")
                                        }
                                    }

                                }
                                10 -> {
                                    try {

                                        val rendicontazione = element.select("a").first()!!
                                        mensilità.rendicontazionePoste = rendicontazione.text()

                                    } catch (ex: Exception) {
                                        if (Timber.treeCount() > 0) {
                                            Timber.e("rendicontazionePoste error")
                                        }
                                    }

                                }
                                11 -> {
                                    try {

                                        // The amount link stores its name as urlImportoDettaglio
                                        // first, so that value survives even when the u element
                                        // with the amount text is missing. importo set here
                                        // replaces any amount set in column 5.
                                        val importoDettaglio = element.select("a").first()!!
                                        mensilità.urlImportoDettaglio = importoDettaglio.attr("name")

                                        val urlImportoDettaglio = importoDettaglio.select("u").first()!!
                                        if (Timber.treeCount() > 0) {
                                            Timber.d("Mese url dettaglio: ${urlImportoDettaglio.text()}")
                                        }
                                        mensilità.importo = urlImportoDettaglio.text()

                                    } catch (ex: Exception) {
                                        if (Timber.treeCount() > 0) {
                                            Timber.e("importo error")
                                        }
                                    }
                                }
                            }
                        }
                        // Only rows recognised in column 2 are added; rows read through
                        // readAssegno were already added above.
                        if (addRow) {
                            listaRighe.add(mensilità)
                        }

                    }


                }
            }
        } catch (ex: Exception) {
            // An exception not caught inside a cell stops the scan, but the rows collected so far
            // are still returned.
            if (Timber.treeCount() > 0) {
                Timber.e(ex, "Error while readrichieste")
            }
        }
        if (Timber.treeCount() > 0) {
            Timber.d("$listaRighe")
        }


        return listaRighe

    }

}
