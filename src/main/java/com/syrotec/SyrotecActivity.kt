/*
 * Hosts the library's navigation graph and routes deep links from launch intents, new intents and
 * saved state to the topic screen. A pending deep link is kept in one field: it is read from the
 * launch intent only on a fresh start, restored from the bundle after recreation, replaced by each
 * new intent, and cleared once handled. On first creation it is handled only after the view model
 * reports a defined profile, while a new intent handles it at once. The activity also exposes the
 * view model's profile, policy and logout state, a screen-mode LiveData, and a switch to a block
 * screen for when the community is disabled.
 */
package com.syrotec

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.findNavController
import com.syrotec.internal.core.isPaidVersion
import com.syrotec.internal.core.locale
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.domain.model.Policy
import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.main.analytics.AnalyticsEvent
import com.syrotec.internal.main.analytics.NotificationEvent
import com.syrotec.internal.main.presentation.fragment.MainFragmentDirections
import com.syrotec.internal.main.presentation.util.analyticsEvent
import com.syrotec.internal.main.presentation.util.distinct
import com.syrotec.internal.main.presentation.util.safeNavigate
import com.syrotec.internal.main.presentation.util.ScreenMode
import com.syrotec.internal.main.presentation.util.toast
import com.syrotec.internal.main.presentation.util.updateScreenMode
import com.syrotec.internal.main.presentation.viewmodel.SyroTecViewModel
import com.syrotec.internal.main.util.Optional
import com.syrotec.internal.main.util.deeplink.DeepLink
import com.syrotec.internal.main.util.deeplink.extractDeepLink
import com.syrotec.internal.main.util.isQ
import com.syrotec.support.LocaleConfig
import com.syrotec.support.StyleConfig
import java.util.Locale

internal class SyrotecActivity: AppCompatActivity() {
    internal val policiesLiveData: LiveData<List<Policy>>
        get() = viewModel.policiesLiveData
    internal val profileLiveData: LiveData<Optional<Profile>>
        get() = viewModel.profileLiveData

    internal fun logout() {
        viewModel.logout()
    }

    /**
     * This is observed in onCreate, which applies each posted mode through updateScreenMode.
     */
    internal val screenModeLiveData: MutableLiveData<ScreenMode> = MutableLiveData<ScreenMode>().distinct()

    private val viewModel by viewModels<SyroTecViewModel>()
    /**
     * This is true from construction until the first onStart, and again after every onStop.
     */
    var isAppInBackground = true
    /**
     * Runs at construction, before onCreate, so Syrotec.init must already have filled the locator
     * with a StyleConfig.
     */
    init {
        delegate.localNightMode = ServiceLocator.get<StyleConfig>(TypeQualifier(StyleConfig::class)).getNightMode()
    }

    /**
     * When the configured locale differs from the default language, the JVM default locale is
     * changed and the base context is replaced by one whose copied configuration carries that
     * locale. For example, a locale of "de" gives Locale("de"). Otherwise, or when newBase is
     * null, the context passes through unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        var base = newBase
        newBase?.let {
            val localeValue = locale
            if (localeValue != LocaleConfig.Default.language) {
                Locale(localeValue).also {
                    Locale.setDefault(it)
                    base = newBase.createConfigurationContext(Configuration(newBase.resources.configuration).apply { setLocale(it) })
                }
            }
        }

        super.attachBaseContext(base)
    }

    // the permission result is not used
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->

    }

    /**
     * Does nothing if the graph has no current destination or already shows the block screen.
     * Otherwise it pops back to and including mainScreen when elsewhere, then opens blockScreen.
     */
    internal fun onCommunityDisabled() {
        val navigation = findViewById<View>(R.id.nav_host_fragment)
            .findNavController()
        val destination = navigation.currentDestination ?: return
        if (destination.id == R.id.blockScreen) return
        if (destination.id != R.id.mainScreen) {
            navigation.popBackStack(R.id.mainScreen, true)
        }

        navigation.navigate(R.id.blockScreen)
    }

    @RequiresApi(33)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value passed is false when isQ() is true, so content draws behind the system bars;
        // otherwise the window keeps fitting them.
        WindowCompat.setDecorFitsSystemWindows(window, !isQ())

        setContentView(R.layout.syrotec_activity_syrotec)
        screenModeLiveData
            .observe(this) { updateScreenMode(it) }
        // A true value shows the logout error toast and finishes the activity.
        viewModel.logoutLiveData.observe(this) {
            if (it) {
                toast(R.string.syrotec_error_logout)
                finish()
            }
        }

        // LiveData delivers only once the activity is started, after onCreate returns, so the
        // deepLink assigned below is already set when this first runs. The link waits until the
        // profile is defined.
        profileLiveData.observe(this) {
            if ((it?.isDefined() == true) && deepLink != null) {
                handleDeepLink()
            }
        }
        // On recreation the link comes from onRestoreInstanceState instead, so reading the intent
        // again could replay a link that was already handled.
        if (savedInstanceState == null) {
            deepLink = intent?.extractDeepLink()
        }
        viewModel.checkProfileRegistered()

        // postNotification permission available from API 33 up
        if (isPaidVersion && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    // in case activity is already open when we get a new intent (e.g. a push notification)
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Unlike the launch path, this does not wait for the profile. A new intent without a deep
        // link sets the field to null, and handleDeepLink then only logs.
        this.deepLink = intent?.extractDeepLink()
        handleDeepLink()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // This uses the same "deep_link" key written in onSaveInstanceState. A missing value, or
        // one that is not a DeepLink, yields null.
        deepLink = savedInstanceState.getSerializable("deep_link") as? DeepLink
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only a link not yet handled is saved, because handleDeepLink sets the field to null
        // before navigating.
        outState.putSerializable("deep_link", deepLink)
    }

    override fun onStart() {
        super.onStart()

        isAppInBackground = false
    }

    override fun onStop() {
        super.onStop()

        isAppInBackground = true
    }

    private var deepLink: DeepLink? = null

    /**
     * A null or empty pushEvent is tracked as a plain deep-link open; any other value is tracked
     * as a push open together with that event.
     */
    private fun trackOpenEvent(topicId: Long?, pushEvent: String?) = if (pushEvent.isNullOrEmpty()) {
        analyticsEvent(AnalyticsEvent.OpenDeeplink(topicId))
    } else {
        analyticsEvent(AnalyticsEvent.OpenPush(topicId, pushEvent))
    }

    /**
     * Each id is taken only from the variants that carry it, so a Topic yields only topicId and
     * Unsupported yields none. The open event is tracked before any navigation check, so it is
     * recorded even when no screen opens.
     */
    private fun handleDeepLink() {
        log("syrotec-navigation", "SyrotecActivity handleDeepLink $deepLink")
        val session = deepLink ?: return

        intent.data = null

        val topicId = when (session) {
            is DeepLink.Topic -> session.topicId
            is DeepLink.Message -> session.topicId
            is DeepLink.Reply -> session.topicId
            is DeepLink.Unsupported -> null
        }

        val messageId = when (session) {
            is DeepLink.Message -> session.messageId
            is DeepLink.Reply -> session.messageId
            is DeepLink.Topic, is DeepLink.Unsupported -> null
        }

        val replyId = when (session) {
            is DeepLink.Reply -> session.replyId
            is DeepLink.Message, is DeepLink.Topic, is DeepLink.Unsupported -> null
        }

        // track analyticsEvent
        trackOpenEvent(topicId, session.pushEvent)

        deepLink = null
        // if we have opened a deeplink even if we fail to parse its content, we no longer need it
        val navigation = findViewById<View>(R.id.nav_host_fragment)
            .findNavController()
        val destination = navigation.currentDestination ?: return

        // Without a topic id, as for Unsupported, nothing is opened. Otherwise the stack is popped
        // back to mainScreen and keeps it, unlike onCommunityDisabled, because the topic action
        // comes from MainFragmentDirections.
        topicId ?: return
        if (destination.id != R.id.mainScreen) {
            navigation.popBackStack(R.id.mainScreen, false)
        }

        // Only the NEW_MESSAGE push event marks the open as coming from a push. Other events and
        // plain deep links pass false.
        val isFromPush = when(NotificationEvent.fromValue( session.pushEvent) ) {
            NotificationEvent.NEW_MESSAGE -> true
            else -> false
        }

        // 0 is passed in place of a missing id. For example, Reply(topic 3, message 7, reply 11)
        // gives (3, 7, 11), Message(3, 7) gives (3, 7, 0), and Topic(3) gives (3, 0, 0).
        val directions = when {
            replyId != null && messageId != null -> {
                MainFragmentDirections.actionMainToTopic(
                    topicId,
                    messageId,
                    replyId,
                    isFromPush,
                )
            }
            (replyId == null) && (messageId != null) -> {
                MainFragmentDirections.actionMainToTopic(
                    topicId,
                    messageId,
                    0,
                    isFromPush,
                )
            }
            else -> {
                MainFragmentDirections.actionMainToTopic(
                    topicId,
                    0,
                    0,
                    isFromPush,
                )
            }
        }

        navigation.safeNavigate(directions)
    }

    companion object
}
