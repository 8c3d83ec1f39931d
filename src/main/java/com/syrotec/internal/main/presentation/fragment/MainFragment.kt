/*
 * Shows a two-tab topic list in a ViewPager2, with a toolbar holding profile and search actions, a
 * button for creating a topic, an offline banner and an error dialog with retry. The host
 * SyrotecActivity's profile LiveData drives the UI: an emission with a profile reveals the menu
 * items, title, tabs and button, and sets the banner and app bar padding. Syncs go through
 * MainViewModel.syncData, called on start, on retry, on reconnect after a cancelled dialog, and on
 * the first profile emission after a start with no profile. The top inset is worked out in
 * applyWindowInsets and stored, so the connectivity and profile handlers can reuse it.
 */
package com.syrotec.internal.main.presentation.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.syrotec.SyrotecActivity
import com.syrotec.R
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.model.Policy
import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.main.analytics.AnalyticsEvent
import com.syrotec.internal.main.presentation.fragment.base.BaseViewModelFragment
import com.syrotec.internal.main.presentation.util.ScreenMode
import com.syrotec.internal.main.presentation.util.ViewLayoutParamsHolder
import com.syrotec.internal.main.presentation.util.analyticsEvent
import com.syrotec.internal.main.presentation.util.setDebouncedClickListener
import com.syrotec.internal.main.presentation.util.tintMenuDrawables
import com.syrotec.internal.main.presentation.view.ProgressViewHolder
import com.syrotec.internal.main.presentation.viewmodel.MainViewModel
import com.syrotec.internal.main.util.Optional
import com.syrotec.internal.main.util.network.Event
import com.syrotec.internal.main.util.network.NetworkConnectivityListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Acts as the ProgressViewHolder for the loading observer and as the listener for connectivity
 * events.
 */
internal class MainFragment : BaseViewModelFragment<MainViewModel>(), ProgressViewHolder, NetworkConnectivityListener {

    private val viewModelLazy = viewModels<MainViewModel>()
    /**
     * Built lazily as one instance, so setupViewPager can unregister and re-register the same
     * object and never hold two registrations; position 0 is logged as ALL and any other position
     * as SUBSCRIBED.
     */
    private val pageChangeCallbackLazy = lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                log(
                    "syrotec-navigation",
                    "MainFragment. Topics tab changed to ${if (position == 0) "ALL" else "SUBSCRIBED"}"
                )
            }
        }
    }
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback
        get() = pageChangeCallbackLazy.value

    // Set when the error dialog was cancelled, so the sync is retried once the network is back
    private var syncPending = false
    private var profileMenuItem: MenuItem? = null
    private var searchMenuItem: MenuItem? = null
    /**
     * System bar top plus the app bar's initial top padding, kept so the app bar's padding can be
     * restored when the offline banner is hidden, e.g. 24 + 8 = 32.
     */
    private var topInset = 0
    /**
     * Points at the dialog on screen; onErrorDialogDismissed sets it back to null.
     */
    private var errorDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu would never run for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        // Closes any open dialog while the view still exists; the dismiss listener then clears the
        // field.
        errorDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first stops repeated calls from adding the same items twice.
        menu.clear()
        inflater.inflate(R.menu.syrotec_menu_main, menu)

        profileMenuItem = menu.findItem(R.id.action_profile)
            .apply {
                // Checks only whether the LiveData holds any Optional yet; ProfileObserver shows
                // the item once a real profile arrives.
                isVisible = profileLiveData.value != null
            }

        searchMenuItem = menu.findItem(R.id.action_search)
            .apply {
                isVisible = profileLiveData.value != null
            }

        tintMenuDrawables(menu, R.id.action_profile)
        tintMenuDrawables(menu, R.id.action_search)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.syrotec_fragment_main,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        postponeEnterTransition()
        setupToolbar(view)
        // Observing needs viewLifecycleOwner, which exists only after the view has been created.
        observeProfile()

        view.findViewById<FloatingActionButton>(R.id.fab)
            .apply {
                setDebouncedClickListener {
                    analyticsEvent(AnalyticsEvent.OpenScreenCreateTopicEvent())
                    findNavController().navigate(R.id.action_main_to_createTopic)
                }
            }

        // Passes this fragment as the ProgressViewHolder, so showProgress toggles the progress
        // bar.
        viewModel.loadingInProgressLiveData
            .observe(viewLifecycleOwner, DelayedLoadingObserver(this))

    }

    override fun applyWindowInsets(
        container: View,
        insets: WindowInsetsCompat,
        initialParams: List<ViewLayoutParamsHolder>
    ) {
        // If any of the three views has no recorded initial params, the method returns and no
        // insets are applied at all.
        val appBarHolder = initialParams.firstOrNull { it.viewId == R.id.appBar } ?: return
        val fabHolder = initialParams.firstOrNull { it.viewId == R.id.fab } ?: return
        val errorHolder =
            initialParams.firstOrNull { it.viewId == R.id.viewNoInternet } ?: return

        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        topInset = systemBarInsets.top + appBarHolder.paddings.top

        // Keeps the button's original bottom margin above the navigation bar, e.g. 48 + 16 = 64.
        val bottomInset = systemBarInsets.bottom + fabHolder.margins.bottom

        val isConnected = isConnected()

        // When offline the offline view sits on top and takes the status bar inset itself, so the
        // app bar gets 0 top padding.
        container.findViewById<View>(R.id.appBar)
            .apply {
                setPadding(
                    paddingLeft,
                    if (isConnected) topInset else 0,
                    paddingRight,
                    paddingBottom
                )
            }

        container.findViewById<View>(R.id.fab)
            .apply {
                val params = this.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    params.rightMargin,
                    bottomInset
                )
                layoutParams = params
            }

        container.findViewById<View>(R.id.viewNoInternet)
            .apply {
                val errorTopInset = systemBarInsets.top + errorHolder.paddings.top
                this.setPadding(paddingLeft, errorTopInset, paddingRight, paddingBottom)
            }
    }

    /**
     * Events other than ConnectivityEvent are ignored.
     */
    override fun networkConnectivityChanged(event: Event) {
        if (event is Event.ConnectivityEvent) {

            val profile = profileLiveData.value
            val isConnected = event.isConnected

            // The banner appears only when a defined profile exists and the network is down; with
            // no profile it stays hidden even offline.
            val isVisible = profile?.isDefined() == true && !isConnected

            view?.findViewById<View>(R.id.viewNoInternet)
                ?.visibility = if (isVisible) View.VISIBLE else View.GONE

            view
                ?.findViewById<View>(R.id.appBar)
                ?.apply {
                    setPadding(
                        paddingLeft,
                        if (isVisible) 0 else topInset,
                        paddingRight,
                        paddingBottom
                    )
                }

            updateScreenMode(screenMode)

            if (event.isConnected) {

                view?.findViewById<View>(R.id.errorView)?.visibility = View.GONE
                // Retries only if an error dialog was cancelled earlier. syncPending is not reset
                // here; it stays true until showErrorDialog runs again, so every later reconnect
                // also starts a sync.
                if (syncPending) {
                    errorDialog?.dismiss()
                    viewModel.syncData(profileLiveData.value)
                }

            }
        }
    }

    override fun onPoliciesUpdated(policies: List<Policy>) {

        // Recomputed against the current profile each time the policies change.
        updateFabVisibility(
            policies,
            profileLiveData.value?.value
        )

    }

    override fun onStart() {
        super.onStart()

        // Each start closes any stale dialog and syncs. If the host has no profile value yet, the
        // observer is flagged so the first profile emission starts one more sync.
        val profile = profileLiveData.value

        errorDialog?.dismiss()
        viewModel.syncData(profileLiveData.value)
        if (profile == null) {
            profileObserver.setPendingSync(true)
        }
    }

    /**
     * Sets the icon and text of the inline error view, which is shown only after the dialog is
     * cancelled, then opens the dialog; other error kinds go to the base class.
     */
    override fun handleCommonError(error: CommonError) {
        when (error) {
            is CommonError.NoNetwork -> {
                view?.findViewById<ImageView>(R.id.errorViewIcon)
                    ?.setImageResource(R.drawable.syrotec_ic_network_alert)
                view?.findViewById<TextView>(R.id.errorViewText)
                    ?.setText(R.string.syrotec_main_error_view_no_internet)
                showErrorDialog(R.string.syrotec_error_no_network)
            }

            is CommonError.ApiError, is CommonError.UnknownError -> {
                view?.findViewById<ImageView>(R.id.errorViewIcon)
                    ?.setImageResource(R.drawable.syrotec_ic_alert)
                view?.findViewById<TextView>(R.id.errorViewText)
                    ?.setText(R.string.syrotec_main_error_view_general)
                showErrorDialog(R.string.syrotec_error_general)
            }

            else -> super.handleCommonError(error)
        }
    }

    /**
     * Returning true marks the item as handled; unknown items fall through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            R.id.action_profile -> {
                analyticsEvent(AnalyticsEvent.OpenScreenProfileEvent())
                findNavController().navigate(R.id.action_main_to_profile)
                true
            }

            R.id.action_search -> {
                analyticsEvent(AnalyticsEvent.OpenScreenSearch())
                findNavController().navigate(R.id.action_main_to_search)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    private fun setupToolbar(view: View) {

        view.findViewById<AppBarLayout>(R.id.appBar)
            .apply {
                // A null outline provider draws no elevation shadow under the app bar.
                outlineProvider = null
            }

        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(view.findViewById(R.id.toolbar))
            // The toolbar's own title is cleared because the separate toolbarTitle view is shown
            // once a profile arrives.
            supportActionBar?.title = null
        }

        view.findViewById<View>(R.id.toolbarActionClose)
            .apply {
                setDebouncedClickListener {
                    requireActivity().finish()
                }
            }
    }

    /**
     * Runs on every profile emission. The adapter and TabLayoutMediator are set up only while no
     * adapter is attached, so tabs are wired once.
     */
    private fun setupViewPager() {

        view?.let { root ->

            val tabs = root.findViewById<TabLayout>(R.id.tabs)
            val viewPager = root.findViewById<ViewPager2>(R.id.viewPager)
                .apply {

                    if (adapter == null) {

                        adapter = TopicPagerAdapter()

                        TabLayoutMediator(tabs, this) { tab, position ->
                            configureTab(tab, position)
                        }
                            .attach()
                    }

                }

            tabs.visibility = View.VISIBLE

            viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
            viewPager.registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    /**
     * Positions match TopicPagerAdapter's two pages; any other index throws IllegalStateException
     * through error().
     */
    private fun configureTab(tab: TabLayout.Tab, i: Int) {
        tab.text = when (i) {
            0 -> getString(R.string.syrotec_main_tab_all)
            1 -> getString(R.string.syrotec_main_tab_subscribed)
            else -> error("Illegal position $i")
        }
    }

    override fun showProgress(visible: Boolean) {
        view?.findViewById<View>(R.id.progressBar)
            ?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override val viewModel: MainViewModel
        get() = viewModelLazy.value

    override val screenMode: ScreenMode
        get() = if (isConnected()) ScreenMode.NORMAL else ScreenMode.NO_INTERNET

    /**
     * Valid only while attached to an SyrotecActivity. The cast throws when activity is null or of
     * another type.
     */
    private val profileLiveData: LiveData<Optional<Profile>>
        get() = (activity as SyrotecActivity).profileLiveData

    /**
     * Kept as a field so onStart can set its pendingSync flag on the same instance the LiveData
     * calls.
     */
    private val profileObserver = ProfileObserver()

    private fun observeProfile() {

        profileLiveData.observe(viewLifecycleOwner, profileObserver)

    }

    private inner class ProfileObserver : Observer<Optional<Profile>> {

        private var pendingSync: Boolean = false

        override fun onChanged(profileData: Optional<Profile>) {

            // An empty Optional leaves the UI as it is; only a present profile reveals the menu,
            // button, title and tabs.
            if (profileData.value != null) {

                profileMenuItem?.isVisible = true
                searchMenuItem?.isVisible = true

                updateFabVisibility(
                    getPoliciesLiveData().value ?: emptyList(),
                    profileLiveData.value?.value
                )

                view?.findViewById<View>(R.id.toolbarTitle)
                    ?.visibility = View.VISIBLE

                setupViewPager()

                val isConnected = isConnected()

                // Unlike networkConnectivityChanged, this shows the banner whenever the device is
                // offline, since a profile is known to be present here.
                view?.findViewById<View>(R.id.viewNoInternet)
                    ?.visibility = if (isConnected) View.GONE else View.VISIBLE

                view
                    ?.findViewById<View>(R.id.appBar)
                    ?.apply {
                        setPadding(
                            paddingLeft,
                            if (isConnected) topInset else 0,
                            paddingRight,
                            paddingBottom
                        )
                    }

                updateScreenMode(screenMode)
            }

            // The flag is used once and applies to any emission, empty or not. Example: onStart
            // sees no value and sets the flag; the first emission then syncs with that Optional
            // and clears it.
            if (pendingSync) {
                pendingSync = false
                viewModel.syncData(profileData)
            }

        }

        fun setPendingSync(value: Boolean) {
            this.pendingSync = value
        }

    }

    /**
     * Syncs with the current profile and then dismisses, which also runs onErrorDialogDismissed.
     */
    private fun onRetryClicked(
        dialog: DialogInterface,
        which: Int
    ) {
        viewModel.syncData(profileLiveData.value)
        dialog.dismiss()
    }

    /**
     * Cancelling by back press or an outside tap leaves the inline error view visible and marks a
     * sync to run on reconnect; a cancel also dismisses, so the field is cleared too.
     */
    private fun onErrorDialogCancelled(dialog: DialogInterface) {
        syncPending = true
        view?.findViewById<View>(R.id.errorView)?.visibility = View.VISIBLE
    }

    private fun onErrorDialogDismissed(dialog: DialogInterface) {
        errorDialog = null
    }

    private fun showErrorDialog(
        @StringRes messageId: Int
    ) {
        // A new error clears any pending reconnect sync until this dialog is cancelled. If there
        // is no context, no dialog is shown.
        syncPending = false

        context
            ?.let {
                errorDialog = AlertDialog.Builder(it)
                    .setTitle(R.string.syrotec_error_dialog_title)
                    .setMessage(messageId)
                    .setPositiveButton(R.string.syrotec_common_retry, ::onRetryClicked)
                    .setOnCancelListener(::onErrorDialogCancelled)
                    .setOnDismissListener(::onErrorDialogDismissed)
                    .show()
            }
    }

    /**
     * The button is shown when a profile exists and either topic creation is allowed or the user
     * is not a common user. Example: a common user whose TopicCreationAllowed is false gets the
     * button hidden, while a non-common user sees it either way.
     */
    private fun updateFabVisibility(
        policies: List<Policy>,
        profile: Profile?
    ) {
        view?.findViewById<FloatingActionButton>(R.id.fab)
            ?.let { fab ->
                val showFab =
                    profile != null && (hasTopicCreationAllowed(policies) || !profile.isCommonUser)

                if (showFab) {
                    fab.show()
                } else {
                    fab.hide()
                }
            }
    }

    /**
     * Only the first TopicCreationAllowed policy counts; if there is none, the result is false.
     */
    private fun hasTopicCreationAllowed(policies: List<Policy>) =
        policies.firstNotNullOfOrNull { it as? Policy.TopicCreationAllowed }?.allowed == true

    /**
     * Both page fragments are created when the adapter is built, and createFragment returns those
     * same instances; position 0 passes false to createInstance and position 1 passes true.
     */
    private inner class TopicPagerAdapter : FragmentStateAdapter(this@MainFragment) {

        private val allTopicsFragment = TopicListFragment.createInstance(false)
        private val subscribedTopicsFragment =
            TopicListFragment.createInstance(true)

        override fun getItemCount() = 2
        override fun createFragment(position: Int): Fragment =
            when (position) {
                0 -> allTopicsFragment
                1 -> subscribedTopicsFragment
                else -> error("Illegal position $position")
            }

    }

}
