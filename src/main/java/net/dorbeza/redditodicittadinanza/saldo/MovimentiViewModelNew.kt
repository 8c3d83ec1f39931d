/*
 * Holds the state of a card's transaction list for the screen and fetches it through SpidService
 * with the headers kept in PH. checkMovimenti loads one page into the movimenti flow as Loading,
 * Success or Error, and caches page 1 per card alias, which getLocalMovimenti reads back when the
 * service answers 429. getAllMovimenti walks every page to collect one year's records, and
 * createandDisplayPdf writes a given list to a PDF and hands it to a viewer. Filter choices live
 * in one shared FiltersMovimenti object that the filter setters update and emit on the filter
 * flow.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Document
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfWriter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import net.dorbeza.redditodicittadinanza.ErrorMessage
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.spid.ResponseCard
import net.dorbeza.redditodicittadinanza.spid.SpidService
import net.dorbeza.redditodicittadinanza.utils.Result
import net.dorbeza.redditodicittadinanza.utils.context
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Type
import unnamed.ListaMovimenti

class MovimentiViewModelNew(val spidService: SpidService) : ViewModel() {

    /**
     * Only this class writes the state; movimenti exposes it read-only, and the initial
     * Loading(false) means no fetch is running yet.
     */
    private val _movimenti: MutableStateFlow<Result<List<ListaMovimenti>>> = MutableStateFlow(Result.Loading(false))
    val movimenti: Flow<Result<List<ListaMovimenti>>> = _movimenti

    /**
     * One mutable instance is shared, so every emission from updateFilters carries this same
     * object with its current values, not a snapshot.
     */
    val filtersMovimenti = FiltersMovimenti(FilterMovimenti.TUTTI, FilterDate.TUTTI)
    /**
     * Created without replay or buffer, so an emission made while nothing collects is dropped and
     * a later collector does not receive it.
     */
    private val _events = MutableSharedFlow<Result<FiltersMovimenti>>()
    val filter: SharedFlow<Result<FiltersMovimenti>> = _events

    /**
     * The setter copies the new choice into filtersMovimenti before storing it, so the emission
     * that follows already holds it.
     */
    var filterMovimeni: FilterMovimenti = FilterMovimenti.TUTTI
        set(value) {
            filtersMovimenti.movimenti = value
            field = value
            updateFilters()
        }

    var filterDate: FilterDate = FilterDate.TUTTI
        set(value) {
            filtersMovimenti.date = value
            field = value
            updateFilters()
        }

    /**
     * Unlike the two filters above, the dates only update filtersMovimenti and emit nothing; the
     * next updateFilters call or filter change carries them.
     */
    var startDate: LocalDate? = null
        set(value) {
            field = value
            filtersMovimenti.start = value
        }

    var endDate: LocalDate? = null
        set(value) {
            field = value
            filtersMovimenti.end = value
        }


    /**
     * Launched in viewModelScope so the property setters can call it without suspending; a pending
     * emission is cancelled with the ViewModel.
     */
    fun updateFilters() {
        viewModelScope.launch {
            _events.emit(Result.Success(filtersMovimenti))
        }
    }


    fun checkMovimenti(aliasCarta: String, page: String = "1") {
        viewModelScope.launch {
            val listaMovimenti = mutableListOf<ListaMovimenti>()
            val headers = PH.headersRDC
            // Debug mode skips the network even when headers exist; with no headers outside debug
            // the only result is the sign-in error.
            if (headers.isEmpty() || isDebug()) {
                if (isDebug()) {
                    listaMovimenti.addAll(fakeMovimenti(page) ?: emptyList())
                    PH.lastUpdateMillisMovimenti = System.currentTimeMillis()
                    // Loading(false) is set before each result, so the state always ends on the
                    // result itself.
                    _movimenti.value = Result.Loading(false)
                    _movimenti.value = Result.Success(listaMovimenti)
                    if (page == "1")
                        // Only page 1 is cached, so the local copy per alias holds the first page
                        // of records.
                        saveMovimenti(aliasCarta, listaMovimenti)
                    return@launch
                } else {
                    _movimenti.value = Result.Error(Exception("Rieffettua l'accesso con lo SPID"))
                    return@launch
                }
            }
            // Loading(true) is set only on the network path, not for the debug sample data.
            _movimenti.value = Result.Loading(true)
            try {
                val response = spidService.getListaMovimenti(aliasCarta, page, headers)
                if (response.isSuccessful) {
                    listaMovimenti.addAll((if (isDebug()) fakeMovimenti(page) else response.body()?.response?.listaMovimenti)
                        ?: emptyList())
                    PH.lastUpdateMillisMovimenti = System.currentTimeMillis()
                    _movimenti.value = Result.Loading(false)
                    _movimenti.value = Result.Success(listaMovimenti)
                    if (page == "1")
                        saveMovimenti(aliasCarta, listaMovimenti)
                } else {
                    // For 429 the error body's message has two fixed phrases removed to leave the
                    // wait time, so "Rate limit is exceeded. Try again in 30 seconds." becomes
                    // "Attendi  30  secondi e riprova".
                    if (response.code() == 429) {
                        val listType: Type = object : TypeToken<ErrorMessage>() {}.type
                        // A missing or unparsable error body throws here or at the message access,
                        // which lands in the catch below and gives the generic error.
                        val errorResponse: ErrorMessage = Gson().fromJson(
                            response.errorBody()?.string(), listType
                        )
                        Log.d("SYNC", "Waiting..")
                        _movimenti.value = Result.Loading(false)
                        _movimenti.value = Result.Error(
                            Exception(
                                "Attendi ${
                                    errorResponse.message.replace("Rate limit is exceeded. Try again in", "")
                                        .replace("seconds.", "")
                                } secondi e riprova"
                            )
                        )
                        // After the wait message the state ends on the cached list for this alias
                        // sorted newest first, or on an empty list when nothing was cached.
                        _movimenti.value = Result.Success(getLocalMovimenti(aliasCarta) ?: emptyList())
                    } else if (response.code() == 500) {
                        Log.d("SYNC", "500 error...")
                        _movimenti.value = Result.Loading(false)
                        _movimenti.value = Result.Error(Exception("Errore Generico, riprova più tardi"))
                    } else if (response.code() == 401) {
                        _movimenti.value = Result.Loading(false)
                        _movimenti.value = Result.Error(Exception("Rieffettua l'accesso con lo SPID"))
                        if (isDebug()){
                            listaMovimenti.addAll(fakeMovimenti(page) ?: emptyList())
                            _movimenti.value = Result.Success(listaMovimenti)
                        }

                    } else {
                        _movimenti.value = Result.Loading(false)
                        _movimenti.value = Result.Error(Exception("Errore Generico, riprova più tardi"))
                    }
                }
            } catch (e: Exception) {
                _movimenti.value = Result.Loading(false)
                _movimenti.value = Result.Error(Exception("Errore Generico, riprova più tardi"))
            }
        }
    }

    /**
     * An empty list writes no file and opens nothing. Each record becomes three 8pt Courier
     * paragraphs (value date, description, amount) and a blank line; the amount is bold red when
     * its text contains "-", e.g. "-12,50", and green otherwise.
     */
    fun createandDisplayPdf(activity: AppCompatActivity, list: List<ListaMovimenti>) {
        if (list.isNotEmpty()) {
            val document = Document()
            // Uses the context imported from utils, not the activity; the fixed file name means
            // each export overwrites the previous one.
            val myDir: File = File(context.getCacheDir().getPath())
            if (!myDir.exists()) {
                myDir.mkdirs()
            }
            val file = File(myDir, "estrattoconto_rdc.pdf")

            try {

                PdfWriter.getInstance(document, FileOutputStream(file));
                document.open()
                for (i in list) {
                    val dateTitle = Paragraph(i.dataValuta)
                    val f1 = Font(Font.FontFamily.COURIER, 8f)
                    dateTitle.alignment = Element.ALIGN_LEFT
                    dateTitle.font = f1
                    document.add(dateTitle)
                    val descrizioneTitle = Paragraph(i.descrizione)
                    val f3 = Font(Font.FontFamily.COURIER, 8f)
                    descrizioneTitle.alignment = Element.ALIGN_LEFT
                    descrizioneTitle.font = f3
                    document.add(descrizioneTitle)
                    val valueTitle = Paragraph(i.importoS)
                    val f4 = Font(
                        Font.FontFamily.COURIER,
                        8f,
                        Font.BOLD,
                        if (i.importoS.contains("-")) BaseColor.RED else BaseColor.GREEN
                    )
                    valueTitle.alignment = Element.ALIGN_LEFT
                    valueTitle.font = f4
                    document.add(valueTitle)
                    document.add(Paragraph("\n"))
                }
            } catch (e: Exception) {
                // errors while writing are ignored; whatever was written is still shown
            } finally {
                // Closing in finally finishes the document with whatever was added, and openPdf
                // runs afterwards either way.
                document.close()
            }

            openPdf(activity, file)
        }
    }

    /**
     * The read-grant flag lets the chosen viewer open the content URI; FileProvider.getUriForFile
     * needs the authority to match a provider declared in the manifest and throws
     * IllegalArgumentException for a file outside its configured paths.
     */
    fun openPdf(activity: AppCompatActivity, pdfFile: File) {
        val intent = Intent(Intent.ACTION_VIEW);
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        val uri = FileProvider.getUriForFile(
            activity,
            "org.example.redditodicittadinanza.provider",
            pdfFile
        );
        intent.setDataAndType(uri, "application/pdf");
        try {
            activity.startActivity(intent);
        } catch (e: ActivityNotFoundException) {
            //App not found
            Toast.makeText(context, "Can't read pdf file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the bundled asset named after the page, e.g. page "2" opens movimenti2.json; a missing
     * asset throws IOException.
     */
    fun fakeMovimenti(page: String = "1"): List<ListaMovimenti>? {
        val listType: Type = object : TypeToken<ResponseCard>() {}.type
        val gson = Gson()
        return gson.fromJson<ResponseCard>(
            context.assets.open("movimenti${page}.json").use { it.readBytes() }.toString(Charsets.UTF_8), listType
        ).response.listaMovimenti
    }


    /**
     * Fetches page 1, then the remaining pages in order, keeping records whose dataValuta text
     * contains year as a substring, and returns them sorted newest first; 401 and other failures
     * on page 1 return an Error at once.
     */
    suspend fun getAllMovimenti(aliasCarta: String, year: String): Result<List<ListaMovimenti>> {
        val listaMovimenti = mutableListOf<ListaMovimenti>()
        var response = spidService.getListaMovimenti(aliasCarta, "1", PH.headersRDC)
        if (response.isSuccessful) {
            listaMovimenti.addAll(response.body()?.response?.listaMovimenti?.filter { it.dataValuta.contains(year) }
                ?: emptyList())
        } else {
            if (response.code() == 429) {
                // Waits one minute after a 429, then requests page 1 again.
                delay(60000)
                response = spidService.getListaMovimenti(aliasCarta, "1", PH.headersRDC)
                listaMovimenti.addAll(response.body()?.response?.listaMovimenti?.filter { it.dataValuta.contains(year) }
                    ?: emptyList())
            } else {
                return if (response.code() == 401) {
                    Result.Error(Exception("Accedi con Spid prima"))
                } else {
                    Result.Error(Exception("Errore imprevisto"))
                }
            }
        }
        // The total comes from the latest page 1 response; when absent it is 0, the loop range 2
        // until 1 is empty and only page 1's matches are returned.
        val numrecordtotali = response.body()?.response?.numeroRecordTotali ?: 0
        // Pages hold 40 records, and page 1 is already read. For 120 records pages 2 and 3 are
        // requested, for 121 also the partial page 4.
        for (record in 2 until (numrecordtotali + 39) / 40 + 1) {
            response = spidService.getListaMovimenti(aliasCarta, record.toString(), PH.headersRDC)
            if (response.isSuccessful) {
                val pageMovimenti = response.body()?.response?.listaMovimenti ?: emptyList()
                // A page with no match before any match is skipped so the walk reaches older
                // pages; the first page without matches after some were found ends the walk early.
                if (pageMovimenti.any { it.dataValuta.contains(year) }) {
                    listaMovimenti.addAll(pageMovimenti.filter { it.dataValuta.contains(year) })
                } else if (listaMovimenti.any { it.dataValuta.contains(year) }) {
                    // nothing more for the year on this page: stop here
                    return Result.Success(listaMovimenti.sortedByDescending { it.getDataValutaDate() })
                }
            } else {
                // On 429 a page waits a minute and is fetched once more through getMovimenti;
                // other failures only log when a Timber tree is planted and the walk continues.
                if (response.code() == 429) {
                    delay(60000)
                    listaMovimenti.addAll(getMovimenti(spidService, aliasCarta, record.toString()))
                } else {
                    if (Timber.treeCount() > 0)
                        Timber.e("Else")
                }
            }
        }
        return Result.Success(listaMovimenti.sortedByDescending { it.getDataValutaDate() })
    }

    /**
     * The factory lambda runs for each new paging generation, so every invalidation gets a fresh
     * MovimentiPagingSource; pageSize 40 matches the server's 40-record pages.
     */
    suspend fun getPagedMovimenti(aliasCarta: String): Flow<PagingData<ListaMovimenti>> = Pager(PagingConfig(pageSize = 40, enablePlaceholders = false)) {
        MovimentiPagingSource(aliasCarta, spidService)
    }.flow

    /**
     * cachedIn keeps loaded pages while viewModelScope lives; each call still builds a new Pager,
     * so callers should collect one returned flow rather than call this repeatedly.
     */
    suspend fun getMovimentList(aliasCarta: String): Flow<PagingData<ListaMovimenti>> = getPagedMovimenti(aliasCarta)
        .cachedIn(viewModelScope)

    /**
     * Reads the whole map, replaces the entry for alias and assigns the map back, so a later save
     * for the same alias overwrites the earlier list.
     */
    fun saveMovimenti(alias: String, movimenti: List<ListaMovimenti>) {
        val movimentsMap = PH.movimenti
        movimentsMap[alias] = movimenti
        PH.movimenti = movimentsMap
    }

    /**
     * The status code is not checked: any response without a parsed body, failures included,
     * yields an empty list.
     */
    suspend fun getMovimenti(
        spidService: SpidService, aliasCarta: String, page: String
    ): List<ListaMovimenti> {
        return spidService.getListaMovimenti(aliasCarta, page, PH.headersRDC).body()?.response?.listaMovimenti
            ?: emptyList()
    }

    /**
     * Returns null for a null alias or one never saved; callers fall back to an empty list.
     */
    fun getLocalMovimenti(alias: String?): List<ListaMovimenti>? {
        return PH.movimenti[alias]?.sortedByDescending { it.getDataValutaDate() }
    }

    fun isDebug(): Boolean {
        return PH.isDebug
    }

    /**
     * Resets filtersMovimenti and the dates to the defaults, then emits a fresh default filter
     * set. The filterMovimeni and filterDate properties keep their values.
     */
    fun resetFilters() {
        // The date setters also clear filtersMovimenti.start and end, so the shared object loses
        // its dates too.
        startDate = null
        endDate = null
        filtersMovimenti.movimenti = FilterMovimenti.TUTTI
        filtersMovimenti.date = FilterDate.TUTTI
        viewModelScope.launch {
            // Emits a new default FiltersMovimenti rather than the shared instance, so collectors
            // receive a separate object.
            _events.emit(
                Result.Success(
                    FiltersMovimenti(
                        FilterMovimenti.TUTTI,
                        FilterDate.TUTTI
                    )
                )
            )
        }
    }

}
