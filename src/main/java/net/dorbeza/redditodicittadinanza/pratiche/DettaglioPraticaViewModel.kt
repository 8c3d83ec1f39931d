/*
 * Loads the detail of one pratica and publishes it through a state flow as Loading, Success or
 * Error. getDettaglio runs in viewModelScope and takes one of two paths. With PH.useWeb2 it
 * refreshes the monthly list through getPratiche; otherwise it calls fetchInfoDettaglioRichiesta
 * for the last mensilità. Results are written into the matching item of PH.nuovaListaPratiche, and
 * that same item is emitted. A top-level protocollo together with PH.lastDettaglio throttles
 * repeated loads, and most failures end as Success with the pratica passed in rather than Error.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import fr.arnaudguyon.xmltojsonlib.XmlToJson
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.pratiche.model.ResponseListaPratiche
import net.dorbeza.redditodicittadinanza.richieste.Data
import net.dorbeza.redditodicittadinanza.richieste.InfoDettaglioRichiesta
import net.dorbeza.redditodicittadinanza.richieste.InpsService
import net.dorbeza.redditodicittadinanza.richieste.InpsServiceNew
import net.dorbeza.redditodicittadinanza.richieste.Mensilita
import net.dorbeza.redditodicittadinanza.utils.Result
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.util.Date

/**
 * Top-level, so it is shared by every instance of the view model; it is set only after a
 * successful detail load.
 */
private var lastDettaglioProtocollo: String? = null

class DettaglioPraticaViewModel(context: Context, inpsService: InpsService, newInpsService: InpsServiceNew) :
    BasePraticheViewModel(context, inpsService, newInpsService) {
    /**
     * Starts as Loading(false), the idle state before any request; pratica exposes it as a plain
     * Flow.
     */
    val stateFlow = MutableStateFlow<Result<Data>>(Result.Loading(false))
    val pratica: Flow<Result<Data>> get() = stateFlow
    var lastMese: Mensilita? = null
    var lastAssegno: Mensilita? = null

    override var context: Context
    override var inpsService: InpsService
    override var newInpsService: InpsServiceNew

    /**
     * The overridden properties have no initializer, so this block must assign them before
     * anything reads them.
     */
    init {
        this.context = context
        this.inpsService = inpsService
        this.newInpsService = newInpsService
    }

    fun getDettaglio(pratica: Data) {
        viewModelScope.launch {
            stateFlow.value = Result.Loading(true)
            // With web2 on and an invalid cookie outside debug, no request is made and the pratica
            // is emitted unchanged.
            if (PH.useWeb2 && !checkCookieIsValid() && !isDebug()) {
                stateFlow.value = Result.Loading(false)
                stateFlow.value = Result.Success(pratica)
                return@launch
            }
            try {
                val currentPratiche = PH.nuovaListaPratiche
                if (PH.useWeb2) {
                    // A null result leaves listaMensilita untouched; otherwise both the list and
                    // lastUpdateMillis of the matching item are replaced.
                    getPratiche(pratica.idProtocollo)?.let {
                        currentPratiche.firstOrNull { item -> item.idProtocollo == pratica.idProtocollo }?.listaMensilita =
                            it.toMutableList()
                        currentPratiche.firstOrNull { item -> item.idProtocollo == pratica.idProtocollo }?.lastUpdateMillis =
                            Date().time
                    }
                    PH.nuovaListaPratiche = currentPratiche
                    // first throws if no item has this idProtocollo; the catch below turns that
                    // into Success(pratica).
                    stateFlow.value = Result.Success(currentPratiche.first {
                        it.idProtocollo == pratica.idProtocollo
                    })
                    return@launch

                }
                // Skip the request if this pratica's detail was loaded less than 30 seconds ago
                if (pratica.idProtocollo == lastDettaglioProtocollo && System.currentTimeMillis() - PH.lastDettaglio < 30000) {
                    if (Timber.treeCount() > 0) {
                        Timber.d(null as Throwable?, "${System.currentTimeMillis() - PH.lastDettaglio}")
                    }
                    stateFlow.value = Result.Success(pratica)
                    return@launch
                }
                // last() throws on an empty listaMensilita, which also ends in the catch below.
                val infoDettaglioRichiesta = fetchInfoDettaglioRichiesta(
                    protocollo = pratica.protocollo,
                    progressivo = pratica.listaMensilita.last().progressivo
                )
                // isInError is set only by the catch in fetchInfoDettaglioRichiesta, and this is
                // the only branch that emits Error.
                if (infoDettaglioRichiesta.isInError) {
                    stateFlow.value =
                        Result.Error(Exception("Errore nel caricamento del dettaglio della pratica. Riprova più tardi."))
                } else {
                    currentPratiche.first { it.idProtocollo == pratica.idProtocollo }.infoDettaglioRichiesta =
                        infoDettaglioRichiesta
                    stateFlow.value = Result.Success(currentPratiche.first {
                        it.idProtocollo == pratica.idProtocollo
                    })
                    // Both values are stored only on success, so a failed load is retried on the
                    // next call. Example: a call for the same idProtocollo 20000 ms later hits the
                    // 30000 ms throttle, while one 31000 ms later reloads.
                    PH.lastDettaglio = System.currentTimeMillis()
                    lastDettaglioProtocollo = pratica.idProtocollo
                }
            } catch (e: Exception) {
                e.printStackTrace()
                stateFlow.value = Result.Success(pratica)
            }
        }

    }

    /**
     * Sends protocollo and progressivo in a form-style body with no content type, converts the XML
     * reply to JSON and maps it with Gson. Each of the three fields falls back to "" when any link
     * of the nullable chain is missing, so a reply with an unexpected shape still counts as
     * success.
     */
    suspend fun fetchInfoDettaglioRichiesta(protocollo: String, progressivo: String): InfoDettaglioRichiesta =
        try {
            val response = newInpsService.getDettaglioPratiche(
                newHeadersForPratiche(),
                ("Servizio=RedditoCittadinanza&Parametri=protocolloINPS%3B${protocollo}%7Cperiodo%3B${progressivo}&Metodo=GetEsitiMese&srcPortal=").toRequestBody(
                    null
                )
            )
            // A null body makes !! throw; like any parse failure, this is caught below.
            val json = XmlToJson.Builder(response.body()?.string()!!).build()

            val risposta: ResponseListaPratiche =
                Gson().fromJson(json.toJson().toString(), ResponseListaPratiche::class.java)
            InfoDettaglioRichiesta().also {
                it.note =
                    risposta.inps?.risposta?.redditoCittadinanza?.esitoflussoxml?.esitoElabRDC?.esitiINPS?.esitoElaborazioneDomanda?.estremiDomanda?.note
                        ?: ""
                it.dataDecorrenza =
                    risposta.inps?.risposta?.redditoCittadinanza?.esitoflussoxml?.esitoElabRDC?.esitiINPS?.esitoElaborazioneDomanda?.estremiDomanda?.dataDomanda
                        ?: ""
                it.motivazione =
                    risposta.inps?.risposta?.redditoCittadinanza?.esitoflussoxml?.esitoElabRDC?.esitiINPS?.esitoElaborazioneDomanda?.estremiDomanda?.motivoRevocaDecadenza
                        ?: ""
            }

        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            InfoDettaglioRichiesta().also {
                it.isInError = true
            }
        }

    override fun onCleared() {
        super.onCleared()
        // Cancels any getDettaglio coroutine that is still running once the view model is cleared.
        viewModelScope.cancel()
    }
}
