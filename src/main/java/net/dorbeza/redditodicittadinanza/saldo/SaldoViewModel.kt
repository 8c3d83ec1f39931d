/*
 * Fetches the balance of the citizenship income cards and publishes each outcome to the UI as a
 * stream of Result values. checkSaldo either loads sample cards from the assets in debug mode or
 * calls spidService with the session headers kept in PH. It then compares each new balance with
 * the one cached in PH.cards to detect a top-up, and stores and emits the cards newest-movement
 * first. PH is the shared state: cards, movements, headers and SPID profile live there and are
 * read by getCard, getLocalMovimenti and localCards. The top-up comparison must run before
 * PH.cards is overwritten, because it reads the previous balances from there.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.NumberFormat
import java.util.Locale

import javax.net.ssl.SSLHandshakeException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import net.dorbeza.redditodicittadinanza.ErrorMessage
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.spid.ResponseCard
import net.dorbeza.redditodicittadinanza.spid.SpidService
import net.dorbeza.redditodicittadinanza.spid.model.Cards
import net.dorbeza.redditodicittadinanza.utils.Result

import unnamed.ListaMovimenti

import timber.log.Timber

class SaldoViewModel(val context: Context, val spidService: SpidService) : ViewModel() {

    /**
     * With no replay, results emitted while nobody collects are lost, so a screen must be
     * collecting before calling checkSaldo.
     */
    private val saldoResults = MutableSharedFlow<Result<List<Cards>>>()
    val checkSaldo: Flow<Result<List<Cards>>> = saldoResults

    /**
     * The one-slot buffer lets tryEmit succeed from the non-suspending checkIsRicaricaAvvenuta
     * while a collector is still busy.
     */
    private val showConfetti = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val showConfettiFlow: Flow<Boolean> = showConfetti

    /**
     * Both strings are parsed with the device locale, so on an Italian locale "12,50" reads as
     * 12.5. Any increase counts as a top-up: 12.5 after 10 shows confetti and bumps the counter,
     * and an equal or lower balance does nothing. A parse failure is only logged and counts as no
     * top-up.
     */
    fun checkIsRicaricaAvvenuta(currentCredit: String, lastCredito: String, ) {
        try {
            val textWithEuroSymbolAndComma = currentCredit

            // Creazione di un oggetto NumberFormat per la lingua del dispositivo
            val formatterIt = NumberFormat.getInstance(Locale.getDefault())

            // Parsing della stringa
            val number = formatterIt.parse(textWithEuroSymbolAndComma)

            val lastCreditoFormatted = lastCredito

            val number2 = formatterIt.parse(lastCreditoFormatted)

            Timber.d("TEST ${number.toDouble()} - ${number2.toDouble()}")
            if (number.toDouble() > number2.toDouble()) {
                // Emitted once per top-up; a view that subscribes later does not get it again.
                showConfetti.tryEmit(true)
                incrementCounter()
            }
        } catch (regex: Exception) {
            Timber.e(regex)
        }
    }

    /**
     * The debug branch emits no Loading state and stores the sample cards in asset order, while
     * the emitted list is sorted newest first.
     */
    suspend fun checkSaldo() {
        val headersRDC = PH.headersRDC

        if (isDebug()) {
            val cards = fakeCards()
            cards.forEach {
                getCard(it.aliasCarta)?.let { card ->
                    card.saldoDisponibileS?.let { lastSaldo ->
                        checkIsRicaricaAvvenuta(it.saldoDisponibileS, lastSaldo)
                    }
                }
            }
            PH.cards = cards
            saldoResults.emit(Result.Success(cards.sortedBy { it.latestMovimentoDate }.reversed()))

            return
        }

        try {

            // Empty headers mean there is no SPID session, so the server is not contacted.
            if (headersRDC.isEmpty()) {
                saldoResults.emit(Result.Error(UserNotLoggedException("Accedi con spid per aggiornare il saldo")))
                return
            }

            saldoResults.emit(Result.Loading(true))

            val response = spidService.getRDCCardsInfo(headersRDC)
            if (response.isSuccessful) {

                // The timestamp is set as soon as the server answers successfully, even if no card
                // is then found.
                PH.lastUpdateMillisRDC = System.currentTimeMillis()

                // When the card list is missing or empty, PH.cards keeps its previous value.
                if (response.body()!!.response.cards.isNullOrEmpty() && !isDebug()) {
                    saldoResults.emit(Result.Error(CardsNotFoundException("Non è presente ancora nessuna carta associata allo SPID")))
                    return
                }

                val cards = if (isDebug()) fakeCards() else response.body()!!.response.cards

                cards?.forEach {
                    getCard(it.aliasCarta)?.let { card ->
                        card.saldoDisponibileS?.let { lastSaldo ->
                            checkIsRicaricaAvvenuta(it.saldoDisponibileS, lastSaldo)
                        }
                    }
                }

                // Cards are ordered by latestMovimentoDate, newest first, which is the same order
                // localCards returns.
                PH.cards = cards?.sortedBy { it.latestMovimentoDate }?.reversed()
                saldoResults.emit(Result.Success(cards?.sortedBy { it.latestMovimentoDate }?.reversed() ?: emptyList()))

                // Only checks that returned cards are counted.
                PH.countCheckedSaldo = PH.countCheckedSaldo + 1
                // The card session also gives the SPID name and address that Profile shows.
                getInfoAndAddress()

            } else {

                // Rate limit: a message like "Rate limit is exceeded. Try again in 30 seconds." is
                // reduced to " 30 " by stripping the fixed text, and that number is put into the
                // Italian wait message. The session headers are kept.
                if (response.code() == 429) {
                    val typeToken = object : TypeToken<ErrorMessage>() {}.type
                    val errorMessage: ErrorMessage =
                        Gson().fromJson(response.errorBody()?.string(), typeToken)
                    val seconds = errorMessage.message.replace("Rate limit is exceeded. Try again in", "").replace("seconds.", "");
                    saldoResults.emit(Result.Error(WaitRateLimitException("Attendi $seconds secondi e riprova")))
                    Timber.d("Waiting..")
                    return
                }

                // A server error also clears the headers, so the next checkSaldo reports the user
                // as logged out.
                if (response.code() == 500) {
                    Timber.d("500 error...")
                    saldoResults.emit(Result.Error(Exception("Errore Generico, riprova più tardi. Error code ${response.code()}")))
                    PH.headersRDC = emptyMap<String, String>()

                    return
                }

                if (response.code() == 401) {
                    PH.headersRDC = emptyMap<String, String>()
                    saldoResults.emit(Result.Error(UserNotLoggedException("Accedi con spid per aggiornare il saldo")))
                    return
                }
                // Any other failing status code drops the session as well.
                PH.headersRDC = emptyMap<String, String>()
                saldoResults.emit(Result.Error(Exception("Qualcosa è andato storto.. Riprova")))

            }
        } catch (e: Exception) {
           // Failures from the network call or from reading the body are mapped by manageError.
           Timber.e(e)
            manageError(e)
        }


    }

    /**
     * Carica carte e movimenti di esempio dagli asset, usati in modalità debug.
     */
    fun fakeCards(): List<Cards> {
        // Only the first sample card receives movements from movimenti1.json, replacing any list
        // already stored under its alias.
        val typeToken = object : TypeToken<ResponseCard>() {}.type
        val cards: ResponseCard =
            Gson().fromJson(context.assets.open("card.json").use { it.readBytes() }.toString(Charsets.UTF_8), typeToken)
        val movimentiCard: ResponseCard =
            Gson().fromJson(context.assets.open("movimenti1.json").use { it.readBytes() }.toString(Charsets.UTF_8), typeToken)

        val movimenti = PH.movimenti
        movimenti[cards.response.cards!!.first().aliasCarta] = movimentiCard.response.listaMovimenti!!
        PH.movimenti = movimenti
        return cards.response.cards!!
    }

    /**
     * Returns null when no cards are stored or no alias matches.
     */
    fun getCard(alias: String?): Cards? {
        return PH.cards?.firstOrNull {
            it.aliasCarta == alias
        }
    }

    fun getLastMovimento(aliasCarta: String): ListaMovimenti? {
        // The list is sorted newest value date first, so this is the latest movement.
        return getLocalMovimenti(aliasCarta)?.firstOrNull()
    }

    /**
     * Sorted anew on each read, and null when no cards are stored.
     */
    val localCards: List<Cards>? get() {
        return PH.cards?.sortedBy { it.latestMovimentoDate }?.reversed()
    }


     fun incrementCounter(){
         if (PH.isCounterPaymentsEnabled) {
             // The Firebase transaction reads the shared counter. A missing or non-Long value
             // counts as 0, so the first top-up writes 1. doTransaction may run again if another
             // client changed the value meanwhile. An error is only logged and the counter is left
             // unchanged.
             FirebaseDatabase.getInstance().reference.child("counterRicezionePagamenti")
                 .runTransaction(object : Transaction.Handler {
                     override fun doTransaction(currentData: MutableData): Transaction.Result {
                         var count = (currentData.value as? Long) ?: 0L
                         count++
                         currentData.value = count
                         return Transaction.success(currentData)
                     }

                     override fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?) {
                         if (error != null) Timber.e(error.toString())
                     }

                 })
         }
    }

    /**
     * Network failures keep the session and ask for a retry. Any other exception clears
     * PH.headersRDC and reports the user as logged out.
     */
    suspend fun manageError(ex: Exception) {

        // The numbers 1 to 3 in the messages tell the three network cases apart. The session
        // headers are kept.
        when (ex) {
            is SSLHandshakeException -> saldoResults.emit(Result.Error(ServerSaldoConnectionException("Il sito per verificare il saldo non è raggiungibile.. riprova! Errore 1")))
            is SocketTimeoutException -> saldoResults.emit(Result.Error(ServerSaldoConnectionException("Il sito per verificare il saldo non è raggiungibile.. riprova! Errore 2")))
            is UnknownHostException -> saldoResults.emit(Result.Error(ServerSaldoConnectionException("Il sito per verificare il saldo non è raggiungibilee.. Sei sicuro di essere connesso ad Internet?  Errore 3")))
            else -> {
                PH.headersRDC = emptyMap<String, String>()
                saldoResults.emit(Result.Error(UserNotLoggedException("Accedi con spid per aggiornare il saldo")))
            }
        }
    }

    /**
     * Runs in viewModelScope, so checkSaldo does not wait for it. Each call does one step: it
     * fetches the profile while the name is empty, and only a later call geocodes the address.
     * Coordinates therefore need at least two successful checks.
     */
    fun getInfoAndAddress(){
        viewModelScope.launch {
            try {
                if (PH.spidInfo.name.isNullOrEmpty()) {
                    val response = spidService.getInfoUser(headers = PH.headersRDC)


                    if (response.isSuccessful) {
                        val infoUser = response.body()
                        Timber.d("infoUser $infoUser")
                        PH.spidInfo = infoUser!!.response.spidInfo!!
                    }

                } else {

                    val spidInfoObject = PH.spidInfo
                    // Existing coordinates or a missing address end the call, so geocoding runs at
                    // most until it succeeds.
                    if (spidInfoObject.lat != null) return@launch
                    if (spidInfoObject.addressFull == null) return@launch
                    val googleResponse = spidService.searchForAddress(spidInfoObject.getAddress())
                    if (googleResponse.isSuccessful) {
                        // The first geocoding result is used. With no results, lat stays null and
                        // a later call tries again.
                        spidInfoObject.lat =
                            googleResponse.body()?.results?.firstOrNull()?.geometry?.location?.lat
                        spidInfoObject.lng =
                            googleResponse.body()?.results?.firstOrNull()?.geometry?.location?.lng
                        PH.spidInfo = spidInfoObject
                    }
                }

            } catch (ignored: Exception) {
                // errori ignorati: i dati verranno richiesti al prossimo tentativo
            }


        }
    }

    /**
     * A null or unknown alias gives null, and the movements come back newest value date first.
     */
    fun getLocalMovimenti(alias: String?): List<ListaMovimenti?>? {
        val movimentiList = PH.movimenti[alias]
        return movimentiList?.sortedByDescending {
            it.getDataValutaDate()
        }
    }

    fun isDebug() = PH.isDebug

    /**
     * True only when PH.cards is non-null and holds at least one card.
     */
    fun isThereAtLeastACard() = PH.cards.isNullOrEmpty().not()

}
