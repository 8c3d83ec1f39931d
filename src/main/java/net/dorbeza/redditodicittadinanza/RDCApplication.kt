package net.dorbeza.redditodicittadinanza

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.syrotec.Syrotec
import com.syrotec.support.DomainConfig
import com.syrotec.support.GlideImageLoader
import com.syrotec.support.LocaleConfig
import com.syrotec.support.SimpleStyleConfig
import library.security.PasscodeHelper
import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import net.dorbeza.redditodicittadinanza.utils.AppOpenAdManager
import net.dorbeza.redditodicittadinanza.utils.SharedConfig
import net.dorbeza.redditodicittadinanza.utils.areAdsEnabled
import net.dorbeza.redditodicittadinanza.utils.isIndebug
import net.dorbeza.redditodicittadinanza.utils.setDeviceId
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

/**
 * Called by AppOpenAdManager once an app open ad is closed, or at once when none is ready.
 */
interface OnShowAdCompleteListener {
    fun onShowAdComplete()
}

/**
 * Starts the preferences, logging, Koin and remote config, and shows an app open ad each time
 * the app comes back to the foreground (when remote config enables it). While the app is in the
 * background the passcode unlock is forgotten, so MainActivity asks for it again.
 */
class RDCApplication : Application(), Application.ActivityLifecycleCallbacks {

    companion object {
        /** Set by the lock screen on unlock (AuthenticateAction). */
        var authenticate: Boolean = false
    }

    private val appOpenAdManager = AppOpenAdManager()
    private var startedActivities = 0
    private var foregroundCount = 0

    override fun onCreate() {
        super.onCreate()
        PH.init(this)
        PasscodeHelper.init(this)
        if (isIndebug()) Timber.plant(Timber.DebugTree())

        startKoin {
            androidContext(this@RDCApplication)
            modules(appModule)
        }

        // The community SDK (support chat); its server is a setting, rdc.host.<host of the default>.
        val syrotecDomain = DomainConfig.createSyrotecDomainConfig()
        Syrotec.init(
            application = this,
            appId = BuildConfig.APPLICATION_ID,
            domainConfig = syrotecDomain.copy(
                baseApiUrl = IdentityProviders.siteUrl(syrotecDomain.baseApiUrl.trimEnd('/')) + "/"
            ),
            fileProviderAuthorities = "com.example.redditodicittadinanza.provider",
            imageLoader = GlideImageLoader(),
            profileConfig = YourAppProfileConfig(),
            styleConfig = SimpleStyleConfig(R.mipmap.ic_launcher),
            localeConfig = LocaleConfig.Italian.language,
            firebasePushTokenProvider = YourAppPushTokenProvider()
        )

        RemoteConfigMAnager(get()).updateRemoteConfig()
        setDeviceId()
        PH.performanceClass = SharedConfig.getDevicePerformanceClass()
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        // Coming to the foreground: every showOpenAppAdsAfter-th time an app open ad is shown.
        if (startedActivities == 1 && !appOpenAdManager.isShowingAd) {
            foregroundCount++
            if (PH.openAppAdsEnable && areAdsEnabled() && foregroundCount > PH.showOpenAppAdsAfter) {
                foregroundCount = 0
                appOpenAdManager.showAdIfAvailable(activity)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        if (startedActivities == 0 && !activity.isChangingConfigurations) authenticate = false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
