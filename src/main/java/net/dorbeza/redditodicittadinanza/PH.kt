/*
 * Maps each setting to a property of one object, each backed by a key in one SharedPreferences
 * file. The pref, json and serializable delegates read the file on every get, so nothing is cached
 * here. They write through one shared editor with apply, which updates memory at once and the disk
 * later. The key is the property's name unless one is given, so renaming a property loses its
 * stored value. Reading any property before init throws UninitializedPropertyAccessException,
 * because prefs and prefEditor are lateinit.
 */
package net.dorbeza.redditodicittadinanza

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import net.dorbeza.redditodicittadinanza.assegno.AUUDomanda
import net.dorbeza.redditodicittadinanza.model.SimulatorPage
import net.dorbeza.redditodicittadinanza.model.StatoPratica
import net.dorbeza.redditodicittadinanza.model.Theme
import net.dorbeza.redditodicittadinanza.news.NewsModel
import net.dorbeza.redditodicittadinanza.richieste.Data
import net.dorbeza.redditodicittadinanza.sfl.guide.Faq
import net.dorbeza.redditodicittadinanza.spid.model.Cards
import unnamed.ListaMovimenti
import unnamed.SpidInfo
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlin.reflect.KProperty

/**
 * The app's preferences. Every value lives in one SharedPreferences file; lists, maps and objects
 * are stored as JSON, with Gson and the *Type TypeTokens, or with kotlinx.serialization for the
 * @Serializable models. Call init from the Application before any use.
 */
object PH {
    /**
     * These are public so that code outside PH can use the same keys as the delegated properties
     * that pass them.
     */
    const val PREF_NEWS = "newNews"
    const val PREF_countNavigatePratiche = "countNavigatePratiche"
    const val PREF_showAdsNavigatePraticheAfter = "showAdsNavigatePraticheAfter"
    /**
     * PasscodeHelper uses the same file name, so both read and write one file, and cleanPrefs also
     * removes the passcode key.
     */
    private const val PREFS_NAME = "rdc_preferences"

    lateinit var prefs: SharedPreferences
    /**
     * One editor is created in init and reused for every write, so a put made through it is saved
     * by the next apply or commit, from whichever property makes it.
     */
    lateinit var prefEditor: SharedPreferences.Editor
    private val gson = Gson()
    private val kotlinJson = Json(builderAction = JsonEncodeDefaultsOne)

    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefEditor = prefs.edit()
    }

    /**
     * commit writes synchronously, so reads right after it see the defaults everywhere, including
     * the headers and the cached lists.
     */
    fun cleanPrefs() {
        prefEditor.clear().commit()
    }

    // Session headers copied from the SPID web login
    var headersRDC: Map<String, String> by json(HeadersRDCType().type) { emptyMap() }
    /**
     * These maps are read with their TypeToken types, and a missing or malformed value yields a
     * new empty map.
     */
    var headersINPS: Map<String, String> by json(HeadersINPSType().type) { emptyMap() }
    var headersINPSFascicolo: Map<String, String> by json(HeadersINPSFascicoloType().type) { emptyMap() }
    var headersSFL: Map<String, String> by json(HeadersSFLType().type) { emptyMap() }
    var headersAUU: Map<String, String> by json(HeadersAUUType().type) { emptyMap() }

    // SPID credentials
    var spidUsername: String? by pref(null)
    var spidPassword: String? by pref(null)
    var spidDontAskAgain: Boolean by pref(false)
    /**
     * The default parses an empty JSON object, so none of its fields is set from stored data.
     */
    var spidInfo: SpidInfo by json(SpidInfoType().type) { gson.fromJson("{}", SpidInfo::class.java) }

    // Cached data
    var nuovaListaPratiche: MutableList<Data> by json(NuovaListaPraticheType().type) { mutableListOf() }
    /**
     * Null is both the default and a storable value: setting null writes the JSON text null, which
     * Gson reads back as null and which then falls to the default, also null.
     */
    var cards: List<Cards>? by json(CardsListType().type) { null }
    var movimenti: HashMap<String, List<ListaMovimenti>> by json(MovimentiType().type) { HashMap() }
    /**
     * This uses kotlinx.serialization with the model's generated serializer instead of Gson, and
     * its key is always the property name because serializable takes no key.
     */
    var aUDomande: List<AUUDomanda> by serializable(ListSerializer(AUUDomanda.serializer())) { emptyList() }
    var faqs: List<Faq> by json(FaqsType().type) { emptyList() }
    var statiPratica: List<StatoPratica> by json(StatiPraticaType().type) { emptyList() }
    // Stored under PREF_NEWS: the news listeners react to that key and NewsFlowCollector reads it.
    var allGenericNews: List<NewsModel> by json(AllGenericNewsType().type, PREF_NEWS) { emptyList() }
    var simulatorPages: List<SimulatorPage> by serializable(ListSerializer(SimulatorPage.serializer())) { emptyList() }
    var currentRDCUser: RDCUser? by json(CurrentRDCUserType().type) { null }

    // Timestamps (milliseconds)
    var lastUpdateMillisRDC: Long by pref(0L)
    var lastUpdateMillisINPS: Long by pref(0L)
    var lastUpdateMillisAUU: Long by pref(0L)
    var lastUpdateMillisSIISL: Long by pref(0L)
    var lastUpdateMillisMovimenti: Long by pref(0L)
    var lastDettaglio: Long by pref(0L)
    var lastStatioModifiedMillis: Long by pref(0L)
    var lastVideoModifiedMillis: Long by pref(0L)
    var lastUpdateToken: Long by pref(0L)
    var lastRewardedVideo: Long by pref(0L)

    // Counters
    var countClickHome: Int by pref(0)
    var countClickLoginSpid: Int by pref(0)
    var countClickCheckSaldo: Int by pref(0)
    var countCheckedSaldo: Int by pref(0)
    var countLoginPratiche: Int by pref(0)
    // Same key as BaseFragment.countAndIncrementAndDoAction reads and writes
    var countNavigatePratiche: Int by pref(0, PREF_countNavigatePratiche)

    // Flags
    var isDebug: Boolean by pref(false)
    /**
     * debug forwards to isDebug through a property reference, so both names use the key isDebug.
     * Without the JvmName, both setters would be named setDebug on the JVM, because isDebug's
     * setter already has that name.
     */
    @set:JvmName("debug")
    var debug: Boolean by this::isDebug
    var showPasscode: Boolean by pref(false)
    var showFingerprintForPasscode: Boolean by pref(false)
    /**
     * The theme is stored as its Int value under the key theme, and an unknown number maps through
     * fromInt to null and then to DEVICE.
     */
    var theme: Theme
        get() = Theme.fromInt(prefs.getInt("theme", Theme.DEVICE.value)) ?: Theme.DEVICE
        set(value) = prefEditor.putInt("theme", value.value).apply()
    var deviceId: String? by pref(null)
    var pushToken: String by pref("")
    var performanceClass: Int by pref(-1)
    var interstitialUnitId: String? by pref(null)
    var latestVersionFromPlayStore: String? by pref(null)
    var adsDisabledCoupon: Boolean by pref(false)
    var adsEnabledRewardedVideo: Boolean by pref(false)

    // Remote config mirrors (RemoteConfigMAnager)
    var christmasEnabled: Boolean by pref(false)
    var konfettiEnabled: Boolean by pref(false)
    var adsEnabled: Boolean by pref(false)
    var forceUpm: Boolean by pref(false)
    var onlyFacebookAdsEnabled: Boolean by pref(false)
    var adsTime: Long by pref(0L)
    var enabledVideoRewardAds: Boolean by pref(false)
    var showAdsCheckSaldoAfter: Int by pref(0)
    var showAdsCheckRichiesteAfter: Int by pref(0)
    var showAdsCheckMensilitaAfter: Int by pref(0)
    var showAdsClickLoginSpidAfter: Int by pref(0)
    var disableAdsForFriends: Boolean by pref(false)
    var sendDettaglioCPEnabled: Boolean by pref(false)
    var cassettoPrevidenzialeEnabled: Boolean by pref(false)
    var facebookGroup: String by pref("")
    var showAdsCheckChatAfert: Int by pref(0)
    var supportServiceEnabled: Boolean by pref(false)
    var isEstrattoContoEnabled: Boolean by pref(false)
    /**
     * This follows the same pattern as debug: the alias shares isEstrattoContoEnabled's key and
     * gets its own JVM setter name.
     */
    @set:JvmName("estrattoContoEnabled")
    var estrattoContoEnabled: Boolean by this::isEstrattoContoEnabled
    var showAdsHomeAfter: Int by pref(0)
    var isCounterPaymentsEnabled: Boolean by pref(false)
    @set:JvmName("counterPaymentsEnabled")
    var counterPaymentsEnabled: Boolean by this::isCounterPaymentsEnabled
    var playCoreUpdateEnabled: Boolean by pref(false)
    var supportTextNotAvailable: String by pref("")
    var showAdsUpdatePraticheAfter: Int by pref(0)
    var showAdsLoginPraticheAfter: Int by pref(0)
    // Same key and default limit as BaseFragment.countAndIncrementAndDoAction reads
    var showAdsNAvigatePraticheAfter: Int by pref(1, PREF_showAdsNavigatePraticheAfter)
    var disableApp: Boolean by pref(false)
    var disableMessage: String by pref("")
    var disableLink: String by pref("")
    var oneAdsInMemory: Boolean by pref(false)
    var showAfterSpid: Boolean by pref(false)
    var enableUsnafeHtttpClient: Boolean by pref(false)
    var enableClearCacheWebView: Boolean by pref(false)
    var enablePlaystoreInAppReview: Boolean by pref(false)
    var openAppAdsEnable: Boolean by pref(false)
    var showOpenAppAdsAfter: Int by pref(0)
    var cacheNews: Boolean by pref(false)
    var showAdsPushSupportAfter: Int by pref(0)
    var forceYoutubeSubscribe: Boolean by pref(false)
    var helpCrunchConfig: String by pref("")
    var isSendFCMTokenEnabled: Boolean by pref(false)
    @set:JvmName("sendFCMTokenEnabled")
    var sendFCMTokenEnabled: Boolean by this::isSendFCMTokenEnabled
    var dynamicAdsEnabled: Boolean by pref(false)
    var oneBanner: Boolean by pref(false)
    var oneBannerBottom: Boolean by pref(false)
    var forceUpmLoop: Boolean by pref(false)
    var useWeb2: Boolean by pref(false)
    var showdownloadbpapp: Boolean by pref(false)
    var showSFL: Boolean by pref(false)
    var applovinMax: Boolean by pref(false)
    /**
     * No JvmName is needed here, since the accessors getApplovinmaxRemoteConfi and
     * setApplovinmaxRemoteConfi clash with nothing; the value is the applovinMax key.
     */
    var applovinmaxRemoteConfi: Boolean by this::applovinMax
    var collapsibleBannerEnabled: Boolean by pref(false)
    var auuEnabled: Boolean by pref(false)
    var mandatoryUpdate: Boolean by pref(false)

    /** A plain preference (Boolean, Int, Long or String) under [key], or the property's name. */
    private fun <T> pref(default: T, key: String? = null) = object : ReadWriteProperty<PH, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: PH, property: KProperty<*>): T {
            val k = key ?: property.name
            // The branch follows the default's runtime type, so a null default (the String?
            // properties) is read with getString, as is any other type. If the key holds a
            // different type, SharedPreferences throws ClassCastException.
            return when (default) {
                is Boolean -> prefs.getBoolean(k, default)
                is Int -> prefs.getInt(k, default)
                is Long -> prefs.getLong(k, default)
                else -> prefs.getString(k, default as String?)
            } as T
        }

        override fun setValue(thisRef: PH, property: KProperty<*>, value: T) {
            val k = key ?: property.name
            // The branch follows the new value, not the default, so setting a String? property to
            // null calls putString with null. That removes the key, and the next read returns the
            // default.
            when (value) {
                is Boolean -> prefEditor.putBoolean(k, value)
                is Int -> prefEditor.putInt(k, value)
                is Long -> prefEditor.putLong(k, value)
                else -> prefEditor.putString(k, value as String?)
            }.apply()
        }
    }

    /** A JSON preference read with [type]; [default] when absent or unreadable. */
    private fun <T> json(type: Type, key: String? = null, default: () -> T) = object : ReadWriteProperty<PH, T> {
        override fun getValue(thisRef: PH, property: KProperty<*>): T {
            // A missing key returns the default before Gson is involved. The default lambda runs
            // on every such read, so each read gets a new object, and changing a returned list or
            // map stores nothing until it is assigned back.
            val stored = prefs.getString(key ?: property.name, null) ?: return default()
            return try {
                // Gson yields null for the JSON text null, and any parse error is caught, so an
                // unreadable stored value reads as the default but stays in the file until it is
                // overwritten.
                gson.fromJson<T>(stored, type) ?: default()
            } catch (e: Exception) {
                default()
            }
        }

        override fun setValue(thisRef: PH, property: KProperty<*>, value: T) {
            // Gson.toJson(Object) serializes using the runtime class of value rather than type.
            prefEditor.putString(key ?: property.name, gson.toJson(value)).apply()
        }
    }

    /** A JSON preference of a @Serializable model; [default] when absent or unreadable. */
    private fun <T> serializable(serializer: KSerializer<T>, default: () -> T) = object : ReadWriteProperty<PH, T> {
        override fun getValue(thisRef: PH, property: KProperty<*>): T {
            // A decode error, for example after a model's fields change, reads as the default
            // without touching the stored text.
            val stored = prefs.getString(property.name, null) ?: return default()
            return try {
                kotlinJson.decodeFromString(serializer, stored)
            } catch (e: Exception) {
                default()
            }
        }

        override fun setValue(thisRef: PH, property: KProperty<*>, value: T) {
            prefEditor.putString(property.name, kotlinJson.encodeToString(serializer, value)).apply()
        }
    }
}
