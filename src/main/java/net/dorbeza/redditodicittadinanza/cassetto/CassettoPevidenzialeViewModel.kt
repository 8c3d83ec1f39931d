/*
 * Fetches HTML pages from an INPS online service through InpsService using the saved request
 * headers, parses their tables with Jsoup into Pagamento and DettaglioPagamento objects, and
 * publishes results on StateFlows. The list path starts at getHome, which reads the home page to
 * find a service id and then calls getListaPagamenti to fetch and parse the payment list.
 * getDettaglioPagamento loads detail rows from a given URL. When isDebug is set, the parsers read
 * bundled assets instead of response bytes, and parse failures are logged, recorded and optionally
 * uploaded as raw pages.
 */
package net.dorbeza.redditodicittadinanza.cassetto

import android.webkit.CookieManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.richieste.InpsService
import net.dorbeza.redditodicittadinanza.richieste.ResponseRichiesta
import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import net.dorbeza.redditodicittadinanza.utils.Result
import net.dorbeza.redditodicittadinanza.utils.context
import org.jsoup.Jsoup
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * All mutable state lives in the three flows below and in the shared header map that getHeaders
 * copies. Network calls go through the injected service.
 */
class CassettoPevidenzialeViewModel(private val inpsService: InpsService) : ViewModel() {
    private val mutableCheckFlow = MutableStateFlow<Result<ResponseRichiesta>>(Result.Loading(false))
    /**
     * Public and mutable, so it can be changed after construction. The three parsers,
     * getListaPagamenti, getHome and getDettaglioPagamento check it to use assets instead of the
     * network, but checkCookieIsValid does not.
     */
    var isDebug = PH.isDebug

    val checkFlow: StateFlow<Result<ResponseRichiesta>>
        get() = mutableCheckFlow

    /**
     * Set to Loading(true) when getHome starts, then to Success with the parsed list or to Error.
     */
    private val mutableListaPagamentiFlow = MutableStateFlow<Result<List<Pagamento>>>(Result.Loading(false))
    val listaPagamenti: StateFlow<Result<List<Pagamento>>> = mutableListaPagamentiFlow

    /**
     * Set to Loading(true) when getDettaglioPagamento starts, then to Success or Error.
     */
    private val mutableDettaglioPagamentiFlow = MutableStateFlow<Result<List<DettaglioPagamento>>>(Result.Loading(false))
    val listaDettaglioPagamenti: StateFlow<Result<List<DettaglioPagamento>>> = mutableDettaglioPagamentiFlow

    /**
     * Requests the home page and reports the session as valid only when the call succeeds and the
     * body contains neither of the two marker phrases, compared ignoring case. Every false path
     * calls clean() first, whether the cause is a non-success status, a null body that fails at
     * !!, a marker phrase or any exception, so a false result always leaves headers and cookies
     * cleared.
     */
    suspend fun checkCookieIsValid(): Boolean {
        return try {
            val headers = getHeaders()
            val response = inpsService.getHomeCPC(headers)
            if (!response.isSuccessful) {
                clean()
                return false
            }
            try {
                val bytesArray = response.body()!!.string()
                val valid = !(bytesArray.contains("Sessione utente terminata", true) ||
                        bytesArray.contains("Per l'accesso ai servizi online INPS", true) )
                if (!valid) {
                    clean()
                }
                valid
            } catch (e: Exception) {
                if (Timber.treeCount() > 0) {
                    Timber.e(e, "Error")
                }
                clean()
                false
            }
        } catch (e: Exception) {
            if (Timber.treeCount() > 0) {
                Timber.e(e, "Error")
            }
            clean()
            false
        }
    }


    /**
     * Empties the saved headers and removes every WebView cookie with no completion callback.
     * flush then writes the cookie store to persistent storage.
     */
    fun clean() {
        PH.headersINPSFascicolo = emptyMap()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    /**
     * html() returns the "&nbsp;" entity as literal text, so cells holding only that entity become
     * empty strings.
     */
    fun String.cleanSpace() = replace("&nbsp;", "")


    /**
     * Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared. A
     * non-success status and any exception, including a null body failing at !!, both produce the
     * same generic Error message.
     */
    fun getDettaglioPagamento(url: String) {
        viewModelScope.launch {
            mutableDettaglioPagamentiFlow.value = Result.Loading(true)
            if (isDebug) {
                mutableDettaglioPagamentiFlow.value = Result.Success(readDettaglioPagamento(null))
                return@launch
            }
            try {
                val response = inpsService.getPagamentoCPC(getHeaders(), url)

                if (response.isSuccessful) {
                    // The whole body is read into memory because the parser works from a temp file
                    // written from these bytes.
                    val bytesArray = response.body()!!.bytes()
                    val dettagli = readDettaglioPagamento(bytesArray)
                    mutableDettaglioPagamentiFlow.value = Result.Success(dettagli)
                } else {
                    mutableDettaglioPagamentiFlow.value =
                        Result.Error(Exception("Errore imprevisto. Riprova o contatta l'assistenza RDC App"))
                }
            } catch (e: Exception) {
                Timber.e(e)
                mutableDettaglioPagamentiFlow.value =
                    Result.Error(Exception("Errore imprevisto. Riprova o contatta l'assistenza RDC App"))
            }
        }
    }

    /**
     * Writes the page to a temp file and parses it as UTF-8. It finds the labelTabella element
     * whose inner HTML is exactly "Agenzia INPS" and climbs three parent levels to reach the
     * element whose TR rows are read. If no such label exists, div is null and an empty list is
     * returned without error.
     */
    @Throws(IOException::class)
    fun readDettaglioPagamento(byteArray: ByteArray?): List<DettaglioPagamento> {
        val tempFile = File.createTempFile("dwfwef", "defefe")
        if (isDebug) {
            val inputStream =
                context.assets.open("cassetto_fiscale_dettaglio_pagamento.html")
            tempFile.writeBytes(inputStream.use { it.readBytes() })
        } else {
            // byteArray may be null only when isDebug is true. Otherwise !! throws before any
            // parsing.
            tempFile.writeBytes(byteArray!!)
        }
        val parse = Jsoup.parse(tempFile, "UTF-8")
        val pagamenti = mutableListOf<DettaglioPagamento>()
        try {
            val div = parse.getElementsByClass("labelTabella")
                .firstOrNull { it.html() == "Agenzia INPS" }
            val table = div?.parent()?.parent()?.parent()
            val trs = table?.select("TR")
            // Rows are indexed from 0, so index < 1 skips only the first row.
            trs?.forEachIndexed { index, element ->
                if (index < 1) return@forEachIndexed
                val tds = element.select("TD")
                val pagamento = DettaglioPagamento()
                tds.forEachIndexed { i, e ->
                    when (i + 1) {
                        1 -> try { pagamento.agenzia = e.html() } catch (ex: Exception) { Timber.e(ex, "Agenzia") }
                        2 -> try { pagamento.importo = e.html() } catch (ex: Exception) { Timber.e(ex, "importo") }
                        3 -> try { pagamento.prestazione = e.html() } catch (ex: Exception) { Timber.e(ex, "presatione") }
                        4 -> try { pagamento.data = e.html() } catch (ex: Exception) { Timber.e(ex, "data") }
                        5 -> try { pagamento.ufficio = e.html() } catch (ex: Exception) { Timber.e(ex, "ufficio") }
                        // Takes the inner HTML of the first child of the cell's first child. If
                        // that nesting is absent, child(0) throws IndexOutOfBoundsException, which
                        // is logged, and note is left unset.
                        6 -> try { pagamento.note = e.child(0).child(0).html()
                        } catch (ex: Exception) {  Timber.e(ex, "note") }
                    }
                }
                pagamenti.add(pagamento)
            }
            Timber.d("Dettagli pagamenti: $pagamenti")
        } catch (e: Exception) {
            Timber.e(e)
            Firebase.crashlytics.recordException(e)
            // Must run before tempFile.delete() below, because uploadDettaglio reads the file's
            // bytes.
            uploadDettaglio(tempFile)
        }
        tempFile.delete()
        return pagamenti
    }

    /**
     * Takes the first element whose title contains "Visualizza Pagamenti" and returns the text
     * after the first "=" in the part of its href after the first "?". For example, "x?id=42"
     * gives "42", and "x?id=42&y=1" gives "42&y=1". A missing link fails at !!, and an href
     * without "?" or "=" fails on the index, so the method throws.
     */
    fun readHome(byteArray: ByteArray?): String {
        val tempFile = File.createTempFile("dwfwef", "defefe")
        if (isDebug) {
            val inputStream = context.assets.open("cassetto_fiscale_home.html")
            tempFile.writeBytes(inputStream.use { it.readBytes() })
        } else {
            tempFile.writeBytes(byteArray!!)
        }
        val parse = Jsoup.parse(tempFile, "UTF-8")
        // The file can be removed here because parse has already read it fully into a Document.
        tempFile.delete()
        val pagamenti = parse.getElementsByAttributeValueContaining("title", "Visualizza Pagamenti").first()
        Timber.d("Found $pagamenti")
        Timber.d("Link ${pagamenti?.attr("href")}")
        val url = pagamenti!!.attr("href")
        val split = url.split("?")
        val servizio = split[1].split("=")
        return servizio[1]
    }

    @Throws(IOException::class)
    fun readListaPagamenti(byteArray: ByteArray?): List<Pagamento> {
        val tempFile = File.createTempFile("dwfwef", "defefe")
        if (isDebug) {
            val inputStream = context.assets.open("cassetto_fiscale_lista_pagamenti.html")
            tempFile.writeBytes(inputStream.use { it.readBytes() })
        } else {
            tempFile.writeBytes(byteArray!!)
        }
        val parse = Jsoup.parse(tempFile, "UTF-8")
        val pagamenti = mutableListOf<Pagamento>()
        try {
            val div = parse.getElementsByClass("labelTabella")
                .firstOrNull { it.html() == "Anno" }
            val table = div?.parent()?.parent()?.parent()
            Timber.d("Found table: $table")
            val trs = table?.select("TR")
            Timber.d("Found ${trs?.size} trs")
            trs?.forEachIndexed { index, element ->
                if (index < 2) return@forEachIndexed
                Timber.d("Reading tr: $element")
                val tds = element.select("TD")
                val pagamento = Pagamento()
                tds.forEachIndexed { i, e ->
                    when (i + 1) {
                        // An empty year cell inherits the year of the last kept row, so a year
                        // written once applies to the rows that follow. If no row has been kept
                        // yet, last() throws NoSuchElementException, which is logged, and anno
                        // keeps its default.
                        1 -> try {
                            if (e.html().cleanSpace().isEmpty()) {
                                pagamento.anno = pagamenti.last().anno
                            } else {
                                pagamento.anno = e.html().cleanSpace()
                            }
                        } catch (ex: Exception) {
                            Timber.e(ex, "anno")
                        }
                        2 -> try {
                            // Type and category come from the cell's title attribute, not its
                            // text. The URL joins the value returned by IdentityProviders.siteUrl
                            // with the href of the cell's first child. tipo is assigned first, so
                            // a cell without children keeps tipo but leaves url unset.
                            pagamento.tipo = e.attr("title").cleanSpace()
                            pagamento.url = IdentityProviders.siteUrl("https://serviziweb2.inps.it") + e.child(0).attr("href")
                        } catch (ex: Exception) {
                            Timber.e(ex, "tipo o url")
                        }
                        3 -> try {
                            pagamento.categoria = e.attr("title").cleanSpace()
                        } catch (ex: Exception) {
                            Timber.e(ex, "categoria")
                        }
                        4 -> try {
                            pagamento.sede = e.html().cleanSpace()
                        } catch (ex: Exception) {
                            Timber.e(ex, "sede")
                        }
                        5 -> try {
                            pagamento.certificato = e.html().cleanSpace()
                        } catch (ex: Exception) {
                            Timber.e(ex, "certificato")
                        }
                        6 -> try {
                            pagamento.pensione = e.html().cleanSpace()
                        } catch (ex: Exception) {
                            Timber.e(ex, "pension")
                        }
                        7 ->try {
                            pagamento.prestazione = e.html().cleanSpace()
                        } catch (ex: Exception) {
                            Timber.e(ex, "Prestazione")
                        }
                    }
                }
                // Skip rows without any payment data
                if (!(pagamento.categoria.isEmpty()
                            && pagamento.prestazione.isEmpty()
                            && pagamento.pensione.isEmpty())) {
                    pagamenti.add(pagamento)
                }
            }
            Timber.d("Lista pagamenti: $pagamenti")
        } catch (e: Exception) {
            Timber.e(e)
            Firebase.crashlytics.recordException(e)
            uploadDettaglio(tempFile)
        }
        tempFile.delete()
        return pagamenti
    }

    @Throws(IOException::class)
    fun uploadDettaglio(value: File) {
        if (PH.sendDettaglioCPEnabled) {
            val storage = FirebaseStorage.getInstance()
            val storageRef = storage.reference
            val reference: StorageReference = storageRef.child("fascicolo/" + UUID.randomUUID() + ".html")
            val uploadTask = reference.putBytes(value.readBytes())
            uploadTask.addOnFailureListener {
                Timber.e(it)
            }.addOnSuccessListener {
                Timber.d("success")
            }
        }
    }

    /**
     * A non-success status returns an empty list, the same result as a page with no payments.
     * Exceptions from the service call or from temp-file creation propagate to the caller.
     */
    suspend fun getListaPagamenti(idServizio: String): List<Pagamento> {
        if (isDebug) {
            return readListaPagamenti(null)
        }
        val header = getHeaders()
        val response = inpsService.getListaPagamentiCPC(header, idServizio)
        return if (response.isSuccessful) {
            val bytesArray = response.body()!!.bytes()
            readListaPagamenti(bytesArray)
        } else {
            listOf()
        }
    }

    /**
     * Returns a fresh copy, so callers can change entries without altering the shared
     * headersINPSFascicolo map.
     */
    fun getHeaders(): MutableMap<String, String> {
        return PH.headersINPSFascicolo.toMutableMap()
    }

    /**
     * Chains the home page, the service id and the payment list on one coroutine and publishes the
     * outcome on listaPagamenti. In the network path, an exception yields an Error with an empty
     * message, while a non-success status gets the generic message.
     */
    fun getHome() {
        viewModelScope.launch {
            mutableListaPagamentiFlow.value = Result.Loading(true)
            if (isDebug) {
                val home = readHome(null)
                val pagamenti = getListaPagamenti(home)
                mutableListaPagamentiFlow.value = Result.Success(pagamenti)
                return@launch
            }
            try {
                val response = inpsService.getHomeCPC(getHeaders())

                if (response.isSuccessful) {
                    val home = readHome(response.body()!!.bytes())
                    val pagamenti = getListaPagamenti(home)
                    mutableListaPagamentiFlow.value = Result.Success(pagamenti)
                } else {
                    mutableListaPagamentiFlow.value =
                        Result.Error(Exception("Errore imprevisto. Riprova o contatta l'assistenza RDC App"))
                }
            } catch (e: Exception) {
                mutableListaPagamentiFlow.value = Result.Error(Exception(""))
            }
        }
    }

}
