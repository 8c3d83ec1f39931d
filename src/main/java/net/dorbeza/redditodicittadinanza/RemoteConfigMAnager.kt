/*
 * Copies Firebase Remote Config values into the PH settings object. Construction sets the minimum
 * fetch interval. updateRemoteConfig then fetches and activates, and its completion hands the task
 * to applyFetchedConfig. That method copies each key into a PH field and finally derives
 * PH.mandatoryUpdate through manageUpdateType. Nothing in PH changes until a fetch task completes
 * successfully, and a failed one leaves every earlier value as it was.
 */
package net.dorbeza.redditodicittadinanza

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import net.dorbeza.redditodicittadinanza.utils.isIndebug
import timber.log.Timber

class RemoteConfigMAnager(val remoteConfig: FirebaseRemoteConfig) {

    init {
        // Fetches closer together than 30 seconds in debug builds, or 360 seconds otherwise, are
        // served from the cache instead of the server.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(if (isIndebug()) 30 else 360)
            .build()

        remoteConfig.setConfigSettingsAsync(configSettings)

    }

    private fun applyFetchedConfig(task: Task<Boolean>) {
        // result is true only when newly fetched values were activated; the fields are read either
        // way, from whatever config is currently active.
        if (task.isSuccessful) {
            val updated = task.result
            Timber.d("Remote config manager updated: $updated")
            // A key absent from the active config reads as Firebase's static default: false, 0 or
            // an empty string.
            PH.christmasEnabled = remoteConfig.getBoolean("snow_enabled")
            PH.konfettiEnabled = remoteConfig.getBoolean("konfetti_enabled")
            PH.adsEnabled = remoteConfig.getBoolean("ads_enabled")
            PH.forceUpm = remoteConfig.getBoolean("force_upm")
            PH.onlyFacebookAdsEnabled =
                remoteConfig.getBoolean("enabled_only_facebook_ads_3")
            PH.adsTime = remoteConfig.getLong("ads_time")
            PH.enabledVideoRewardAds =
                remoteConfig.getBoolean("enabled_video_reward_ads")
            // Long values are narrowed with toInt, which keeps only the low 32 bits for values
            // outside the Int range.
            PH.showAdsCheckSaldoAfter =
                remoteConfig.getLong("show_ads_check_saldo_after").toInt()
            PH.showAdsCheckRichiesteAfter =
                remoteConfig.getLong("show_ads_check_richieste_after").toInt()
            PH.showAdsCheckMensilitaAfter =
                remoteConfig.getLong("show_ads_check_mensilita_after").toInt()
            PH.showAdsClickLoginSpidAfter =
                remoteConfig.getLong("show_ads_check_login_spid_after").toInt()
            PH.disableAdsForFriends = remoteConfig.getBoolean("disable_ads_for_friends")
            PH.sendDettaglioCPEnabled =
                remoteConfig.getBoolean("dettaglio_if_crash")
            PH.cassettoPrevidenzialeEnabled =
                remoteConfig.getBoolean("show_cassetto_previdenziale")
            PH.facebookGroup =
                remoteConfig.getString("facebook_group")
            PH.showAdsCheckChatAfert =
                remoteConfig.getLong("show_ads_chat_after").toInt()
            PH.supportServiceEnabled =
                remoteConfig.getBoolean("enable_support_help_crunch_2")
            PH.estrattoContoEnabled =
                remoteConfig.getBoolean("enable_estratto_conto_2")
            // Read as a double and truncated toward zero, so 2.7 becomes 2.
            PH.showAdsHomeAfter =
                remoteConfig.getDouble("show_ads_home_after").toInt()
            PH.counterPaymentsEnabled =
                remoteConfig.getBoolean("enable_payments_counter")
            PH.playCoreUpdateEnabled =
                remoteConfig.getBoolean("enable_play_core_update")
            PH.supportTextNotAvailable =
                remoteConfig.getString("support_not_available_text")
            PH.showAdsUpdatePraticheAfter =
                remoteConfig.getLong("show_ads_update_pratiche_after").toInt()
            PH.showAdsLoginPraticheAfter =
                remoteConfig.getLong("show_ads_login_pratiche_after").toInt()
            PH.showAdsNAvigatePraticheAfter =
                remoteConfig.getLong("show_ads_navigate_pratiche_after").toInt()
            PH.disableApp =
                remoteConfig.getBoolean("disable_app")
            PH.disableMessage =
                remoteConfig.getString("disable_message")
            PH.disableLink =
                remoteConfig.getString("disable_link")
            PH.oneAdsInMemory =
                remoteConfig.getBoolean("load_one_ads")
            PH.showAfterSpid =
                remoteConfig.getBoolean("show_ads_after_spid")
            PH.enableUsnafeHtttpClient = remoteConfig.getBoolean("unsafe_retrofit")
            PH.enableClearCacheWebView =
                remoteConfig.getBoolean("enable_clear_cache_webview")
            PH.enablePlaystoreInAppReview =
                remoteConfig.getBoolean("enable_play_store_review_check_2")
            PH.openAppAdsEnable = remoteConfig.getBoolean("enable_open_app_ads")
            PH.showOpenAppAdsAfter =
                remoteConfig.getLong("show_open_app_ads_after").toInt()

            PH.cacheNews = remoteConfig.getBoolean("cache_news")
            PH.showAdsPushSupportAfter =
                remoteConfig.getLong("show_ads_push_support_after").toInt()
            PH.forceYoutubeSubscribe =
                remoteConfig.getBoolean("youtube_subscribe_api")
            PH.helpCrunchConfig =
                remoteConfig.getString("help_crunch_config")

            PH.sendFCMTokenEnabled =
                remoteConfig.getBoolean("sendFCMTokenEnabled")
            PH.dynamicAdsEnabled =
                remoteConfig.getBoolean("dynamic_ads_enabled")

            PH.oneBanner =
                remoteConfig.getBoolean("one_banner")
            PH.oneBannerBottom =
                remoteConfig.getBoolean("one_banner_bottom")

            PH.forceUpmLoop =
                remoteConfig.getBoolean("force_upm_loop")
            PH.useWeb2 =
                remoteConfig.getBoolean("useWeb2")

            PH.showdownloadbpapp =
                remoteConfig.getBoolean("show_bp_download")
            PH.showSFL =
                remoteConfig.getBoolean("show_sfl")
            PH.applovinmaxRemoteConfi =
                remoteConfig.getBoolean("applovinMax")

            PH.collapsibleBannerEnabled =
                remoteConfig.getBoolean("collapsible_banner")
            PH.auuEnabled =
                remoteConfig.getBoolean("auu_enabled")
            // Runs last, after all the plain fields, and only on a successful task.
            manageUpdateType(remoteConfig.getString("update_mandatory_and_version"))
        } else {
            Timber.d("Config params failed")
        }

    }

    // Expected format: "<mandatory>_<versionCode>"
    fun manageUpdateType(string: String) {
        // Any parse failure lands in the catch and sets false, such as "true" with no underscore
        // (split[1] out of range) or a non-numeric code.
        try {
            val split = string.split("_")
            val update = split[0]
            val upCOde = split[1]
            // True only when the first part is "true" in any letter case and the second parses to
            // exactly 34010200. "true_34010200" gives true, while "true_34010201" or
            // "false_34010200" give false, and any parts after the second are ignored.
            PH.mandatoryUpdate =
                if (update.toBoolean() && 34010200 == upCOde.toInt()) {
                    true
                } else {
                    false
                }
        } catch (e: Exception) {
            PH.mandatoryUpdate = false
        }

    }

    fun updateRemoteConfig() {
        try {
            // fetchAndActivate runs asynchronously. The try only catches errors thrown while
            // starting it; fetch failures arrive as an unsuccessful task in applyFetchedConfig.
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(::applyFetchedConfig)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
