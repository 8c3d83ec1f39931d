package net.dorbeza.redditodicittadinanza.sfl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.model.SFLDomanda
import net.dorbeza.redditodicittadinanza.model.SFLHomeRsponse
import net.dorbeza.redditodicittadinanza.model.SFLMensilitaResponse
import net.dorbeza.redditodicittadinanza.pratiche.ServerInpsConnectionException
import net.dorbeza.redditodicittadinanza.pratiche.UserNotLoggedException
import net.dorbeza.redditodicittadinanza.richieste.InpsService
import net.dorbeza.redditodicittadinanza.utils.Result
import net.dorbeza.redditodicittadinanza.utils.context
import retrofit2.Response
import timber.log.Timber

/**
 * ADI and SFL applications ("Misure di inclusione attiva" on serviziweb2.inps.it). One instance is
 * shared by the activity's screens; setSFL picks the measure. Each measure keeps its own list,
 * stored in the preferences so that a later start can show it before a new login.
 */
class SFLViewModel(private val inpsService: InpsService) : ViewModel() {

    private val _pratiche = MutableStateFlow<Result<List<SFLDomanda>>>(Result.Loading(false))
    val praticheFlow: Flow<Result<List<SFLDomanda>>> = _pratiche

    /** The month the detail screen opens, set by the application screen before it navigates. */
    var lastMese: SFLMensilitaResponse.SFLMese? = null

    private var sfl = false
    private val domande = ConcurrentHashMap<Boolean, List<SFLDomanda>>()

    fun setSFL(isSFL: Boolean) {
        sfl = isSFL
    }

    fun isSFL(): Boolean = sfl

    /**
     * loadCache shows the stored list; otherwise the list and the months of each application are
     * fetched with the session of the last SPID login (PH.headersSFL). The demo account (PH.debug)
     * reads the assets instead.
     */
    fun getDomande(loadCache: Boolean) {
        val isSFL = sfl
        viewModelScope.launch(Dispatchers.IO) {
            _pratiche.value = Result.Loading(true)
            if (!PH.debug && loadCache) {
                _pratiche.value = Result.Success(localDomande(isSFL))
                return@launch
            }
            try {
                val list = if (PH.debug) fetchMocked(isSFL) else fetchRemote(isSFL) ?: return@launch
                domande[isSFL] = list
                PH.prefs.edit().putString(prefKey(isSFL), Gson().toJson(list)).apply()
                PH.lastUpdateMillisSIISL = Date().time
                _pratiche.value = Result.Success(list)
            } catch (e: Exception) {
                manageError(e)
            }
        }
    }

    fun getLocalDomanda(idProtocollo: String): SFLDomanda? =
        (localDomande(sfl) + localDomande(!sfl)).firstOrNull { it.getProtocolloText() == idProtocollo }

    fun getDettaglio(idProtocollo: String): List<SFLMensilitaResponse.SFLMese?>? =
        getLocalDomanda(idProtocollo)?.mesi

    private fun localDomande(isSFL: Boolean): List<SFLDomanda> =
        domande.getOrPut(isSFL) {
            try {
                PH.prefs.getString(prefKey(isSFL), null)?.let {
                    Gson().fromJson<List<SFLDomanda>>(it, object : TypeToken<List<SFLDomanda>>() {}.type)
                } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }

    private fun prefKey(isSFL: Boolean) = if (isSFL) "sfl_domande_sfl" else "sfl_domande_adi"

    /**
     * Returns null after publishing the error when the session is missing or expired.
     */
    private suspend fun fetchRemote(isSFL: Boolean): List<SFLDomanda>? {
        if (PH.headersSFL.isEmpty()) {
            _pratiche.value = Result.Error(UserNotLoggedException("Accedi per aggiornare le pratiche.."))
            return null
        }
        val headers = PH.headersSFL.toMutableMap()
        // The first page opens the servlet session (JSESSIONID), the second selects the measure.
        addCookies(headers, inpsService.getDomandeSFLFORCOOCKIE(headers))
        addCookies(headers, inpsService.getDomandeSFLJSESSION(headers, if (isSFL) "SFL" else "ADI"))
        PH.headersSFL = headers
        val response = inpsService.getDomandeSFL(headers)
        if (!response.isSuccessful) {
            _pratiche.value = Result.Error(UserNotLoggedException("Sessione scaduta, Accedi di nuovo"))
            return null
        }
        val list = fresh(response.body())
        list.forEach { domanda ->
            val mesi = inpsService.getMesiSFL(domanda.getId() ?: "", headers)
            domanda.mesi = freshMesi(mesi.body(), domanda.getId())
        }
        return list
    }

    // The demo account's applications and months, shipped in the assets
    private fun fetchMocked(isSFL: Boolean): List<SFLDomanda> {
        val list = fresh(asset(if (isSFL) "sfl_domande.json" else "adi_domande.json", SFLHomeRsponse::class.java))
        list.forEach { domanda ->
            domanda.mesi = freshMesi(asset("sfl_mesi.json", SFLMensilitaResponse::class.java), domanda.getId())
        }
        return list
    }

    private fun <T> asset(name: String, type: Class<T>): T =
        Gson().fromJson(context.assets.open(name).bufferedReader().use { it.readText() }, type)

    // Gson builds the rows without running their initialisers; copy() gives each row its own
    // uniqueIdentifier, which the list adapter tells the rows apart by.
    private fun fresh(home: SFLHomeRsponse?): List<SFLDomanda> = home?.data.orEmpty().map { it.copy() }

    private fun freshMesi(response: SFLMensilitaResponse?, idDomanda: String?): List<SFLMensilitaResponse.SFLMese> {
        response?.idDomanda = idDomanda
        return response?.data.orEmpty().map { it.copy() }
    }

    // Adds the cookies a response sets to the Cookie header of the next requests
    private fun addCookies(headers: MutableMap<String, String>, response: Response<*>) {
        val cookies = linkedMapOf<String, String>()
        (headers["Cookie"] ?: "").split(";").map { it.trim() }.filter { it.contains("=") }
            .forEach { cookies[it.substringBefore("=")] = it.substringAfter("=") }
        val set = response.headers().values("Set-Cookie").map { it.substringBefore(";").trim() }
            .filter { it.contains("=") }
        if (set.isEmpty()) return
        set.forEach { cookies[it.substringBefore("=")] = it.substringAfter("=") }
        headers["Cookie"] = cookies.entries.joinToString("; ") { "${it.key}=${it.value}" }
    }

    private fun manageError(e: Exception) {
        if (Timber.treeCount() > 0) Timber.e(e, "Errore SFL")
        _pratiche.value = when (e) {
            // An HTML page (the login form) where JSON was expected: the session has ended
            is JsonParseException, is IllegalStateException ->
                Result.Error(UserNotLoggedException("Accedi per aggiornare le pratiche.."))
            is SSLHandshakeException ->
                Result.Error(ServerInpsConnectionException("Sito INPS attualmente non raggiungibile.. riprova! Errore 111"))
            is SocketTimeoutException ->
                Result.Error(ServerInpsConnectionException("Sito INPS attualmente non raggiungibile.. riprova! Errore 222"))
            is UnknownHostException ->
                Result.Error(ServerInpsConnectionException("Sito INPS non raggiungibile.. Sei sicuro di essere connesso ad Internet?  Errore 333"))
            else -> Result.Error(e)
        }
    }
}
