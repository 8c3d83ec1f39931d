package net.dorbeza.redditodicittadinanza.newwizard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.news.NewsModel
import net.dorbeza.redditodicittadinanza.news.SourceType
import net.dorbeza.redditodicittadinanza.newwizard.screens.WizardBaseFragment
import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.jsoup.Jsoup
import org.jsoup.parser.Parser
import timber.log.Timber

/**
 * State of the ADI (Assegno di Inclusione) simulator, shared by the wizard's pages, with the
 * rules that turn the answers into the limits and the monthly amount, and the articles each page
 * shows from its RSS feed.
 *
 * The household is the beneficiary plus the members counted on the pages: adults (excluding the
 * disabled, those with care duties and those in a care programme), minors, disabled, members with
 * care duties, members in a care programme. Over 60 / over 67 are part of the adults, under 3 part
 * of the minors, severely disabled part of the disabled.
 */
class NewWizardViewmodel(private val rssService: RSSService) : ViewModel() {

    // Every page collects the same stream and keeps the results tagged with its own number; the
    // replay lets a page that starts collecting late still find its result.
    private val _rssChannel = MutableSharedFlow<RSSResult>(replay = 16)
    val rssChannel: Flow<RSSResult> = _rssChannel
    private val feeds = ConcurrentHashMap<String, List<NewsModel>>()

    var numComponenti = 0
    var etaBeneficiario = 0
    var beneficiarioSingleHandicap = false
    var numOver18 = 0
    var numOver60 = 0
    var numOver67 = 0
    var numUnder18 = 0
    var numUnder3 = 0
    var numHandicap = 0
    var numHardHandicap = 0
    var caricodicura = 0
    var numBisognoPsico = 0
    var badAnswerClicked = false

    // 0 owned, 1 owned with a mortgage, 2 rent (or usufrutto)
    private var tipoAbitazione = 0
    // Monthly rent or mortgage instalment, in euro
    private var affittoMutuoMensile = 0
    private var redditoAnnuo = 0.0
    private var paginaCorrente = 0

    fun setHomeType(type: Int) {
        tipoAbitazione = type
    }

    fun setAffittoMutuo(importo: Int) {
        affittoMutuoMensile = importo
    }

    fun setRedditoFamiliare(reddito: Double) {
        redditoAnnuo = reddito
    }

    /** Records the page the user has answered. */
    fun next(fragment: WizardBaseFragment) {
        paginaCorrente = fragment.identicationNumber()
    }

    /** The beneficiary and the members counted on the pages must add up to the household size. */
    fun isNucleoSumCorrect(): Boolean =
        1 + numOver18 + numUnder18 + numHandicap + caricodicura + numBisognoPsico == numComponenti

    /**
     * True when no one in the household (no minor, no disabled, no one aged 60 or more, no one in a
     * care programme) gives it the ADI: such a household can only ask for the Supporto
     * Formazione e Lavoro.
     */
    fun checkNucleoSupporto(): Boolean =
        !beneficiarioSingleHandicap && etaBeneficiario < 60 && numUnder18 == 0 &&
            numHandicap == 0 && numOver60 == 0 && numBisognoPsico == 0

    /** Yearly family income limit in euro: 6.000 (7.560 for an elderly household) × the scale. */
    fun calcolaRedditoFamiliare(): Int =
        ((if (isNucleoAnziani()) 7560.0 else 6000.0) * scalaEquivalenza()).roundToInt()

    /**
     * Financial assets limit in euro: 6.000 plus 2.000 for each member after the first, at most
     * 10.000; plus 1.000 for each minor after the second, 5.000 for each disabled member and 7.500
     * for each severely disabled one.
     */
    fun calcolaPatrimonioMobiliare(): Int {
        val componenti = if (beneficiarioSingleHandicap) 1 else max(numComponenti, 1)
        var soglia = min(6000 + 2000 * (componenti - 1), 10000)
        soglia += 1000 * max(numUnder18 - 2, 0)
        soglia += 5000 * max(numHandicap - numHardHandicap, 0) + 7500 * numHardHandicap
        if (beneficiarioSingleHandicap) soglia += 5000
        return soglia
    }

    /** Monthly amount without the housing part: what the income leaves of the yearly limit. */
    fun calcolaImportoMensileSenzaAffitto(): Int =
        ((calcolaRedditoFamiliare() - redditoAnnuo) / 12).roundToInt()

    /**
     * Monthly amount with the housing part: the rent up to 280 € a month (3.360 a year; 150 for an
     * elderly household), a mortgage up to 150 € a month.
     */
    fun calcolaImportoMensileConAffitto(): Int {
        val abitazione = when (tipoAbitazione) {
            2 -> min(affittoMutuoMensile, if (isNucleoAnziani()) 150 else 280)
            1 -> min(affittoMutuoMensile, 150)
            else -> 0
        }
        return calcolaImportoMensileSenzaAffitto() + max(abitazione, 0)
    }

    /**
     * Equivalence scale: 1 for the beneficiary; 0,5 for each other disabled member; 0,4 for each
     * other member aged 60 or more; 0,4 for one member with care duties; 0,3 for each member in a
     * care programme; 0,15 for each of the first two minors and 0,1 for each further one. At most
     * 2,2, or 2,3 with a disabled member.
     */
    private fun scalaEquivalenza(): Double {
        var scala = 1.0
        scala += 0.5 * numHandicap
        scala += 0.4 * numOver60
        if (caricodicura > 0) scala += 0.4
        scala += 0.3 * numBisognoPsico
        scala += 0.15 * min(numUnder18, 2) + 0.1 * max(numUnder18 - 2, 0)
        return min(scala, if (numHandicap > 0 || beneficiarioSingleHandicap) 2.3 else 2.2)
    }

    // Everyone is 67 or older, or severely disabled
    private fun isNucleoAnziani(): Boolean =
        etaBeneficiario >= 67 && numUnder18 == 0 && numBisognoPsico == 0 && caricodicura == 0 &&
            numOver18 == numOver67 && numHandicap == numHardHandicap

    /**
     * Reads the RSS feed and publishes its articles on rssChannel tagged with the page number
     * `type`. A feed already read is published again without a new request.
     */
    fun fetchFeed(rssEndpoint: String, type: Int) {
        feeds[rssEndpoint]?.let {
            _rssChannel.tryEmit(RSSResult(it, type))
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The feed's host goes through its rdc.host.<host> setting
                val url = rssEndpoint.toHttpUrl()
                val response = rssService.test(
                    IdentityProviders.siteUrl("${url.scheme}://${url.host}") + url.encodedPath,
                    mapOf("Accept" to "application/rss+xml, application/xml, text/xml")
                )
                val xml = response.body()?.string()
                if (!response.isSuccessful || xml == null) return@launch
                val list = parseFeed(xml)
                feeds[rssEndpoint] = list
                _rssChannel.emit(RSSResult(list, type))
            } catch (e: Exception) {
                if (Timber.treeCount() > 0) Timber.e(e, "RSS $rssEndpoint")
            }
        }
    }

    private fun parseFeed(xml: String): List<NewsModel> {
        val doc = Jsoup.parse(xml, "", Parser.xmlParser())
        val channelTitle = doc.selectFirst("channel > title")?.text()
        val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
        return doc.select("item").map { item ->
            // description and content:encoded hold HTML as text
            val html = item.selectFirst("content|encoded")?.text() ?: item.selectFirst("description")?.text() ?: ""
            NewsModel().apply {
                title = item.selectFirst("title")?.text()
                url = item.selectFirst("link")?.text()
                id = item.selectFirst("guid")?.text() ?: url
                description = Jsoup.parse(item.selectFirst("description")?.text() ?: "").text()
                imageurl = listOfNotNull(
                    item.selectFirst("enclosure")?.attr("url"),
                    item.selectFirst("media|content")?.attr("url"),
                    item.selectFirst("media|thumbnail")?.attr("url"),
                    Jsoup.parse(html).selectFirst("img")?.attr("src")
                ).firstOrNull { it.isNotEmpty() }
                createdtimestamp = try {
                    item.selectFirst("pubDate")?.text()?.let { Timestamp(dateFormat.parse(it)!!) }
                } catch (e: Exception) {
                    null
                }
                source = SourceType.bpweb.value
                sourcename = channelTitle
                type = "news"
                isvisible = true
            }
        }
    }
}
