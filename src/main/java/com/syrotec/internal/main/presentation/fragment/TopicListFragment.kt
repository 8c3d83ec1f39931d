/*
 * Shows one list of topics, either the subscribed ones or all of them, chosen by a boolean
 * argument that is also passed to the view model factory. Topics from the view model flow through
 * TopicListObserver into the adapter, which keeps the scroll position across each submit and
 * restores the item animator that item clicks remove. Loading, refresh, list size and error
 * streams are merged into one list state that drives the placeholder. Item clicks navigate to a
 * topic with a shared element. The actions button opens a bottom sheet whose buttons depend on the
 * topic's flags and on the host activity's policies and profile, and the result of each action
 * comes back as a TopicAction shown as a message.
 */
package com.syrotec.internal.main.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrotec.SyrotecActivity
import com.syrotec.R
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.model.Policy
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.main.analytics.AnalyticsEvent
import com.syrotec.internal.main.presentation.adapter.DividerItemDecoration
import com.syrotec.internal.main.presentation.adapter.topic.TopicListAdapter
import com.syrotec.internal.main.presentation.fragment.base.BaseViewModelFragment
import com.syrotec.internal.main.presentation.livedata.EventObserver
import com.syrotec.internal.main.presentation.livedata.ListStateDefaultObserver
import com.syrotec.internal.main.presentation.livedata.ListViewLiveData
import com.syrotec.internal.main.presentation.util.TopicAction
import com.syrotec.internal.main.presentation.util.ViewLayoutParamsHolder
import com.syrotec.internal.main.presentation.util.analyticsEvent
import com.syrotec.internal.main.presentation.util.attrColor
import com.syrotec.internal.main.presentation.util.hasNotificationPermission
import com.syrotec.internal.main.presentation.util.safeNavigate
import com.syrotec.internal.main.presentation.util.setDebouncedClickListener
import com.syrotec.internal.main.presentation.view.EdgeToEdgeBottomSheetDialog
import com.syrotec.internal.main.presentation.view.ListPlaceholderView
import com.syrotec.internal.main.presentation.view.setupForTopicsList
import com.syrotec.internal.main.presentation.viewmodel.TopicListViewModel
import com.syrotec.internal.main.util.isQ
import com.syrotec.internal.main.util.isR
import com.syrotec.internal.main.util.network.Event
import com.syrotec.internal.main.util.network.NetworkConnectivityListener

/**
 * Receives network events as a NetworkConnectivityListener and passes only ConnectivityEvent on to
 * the view model; other event types are ignored.
 */
internal class TopicListFragment : BaseViewModelFragment<TopicListViewModel>(),
    NetworkConnectivityListener {

    companion object {
        private const val ARG_TOPIC_LIST_SUBSCRIBED = "arg_topic_list_subscribed"

        /**
         * Stores the flag in the arguments bundle so it survives recreation; subscribedLazy reads
         * it back and falls back to false when there are no arguments.
         */
        fun createInstance(subscribed: Boolean) = TopicListFragment().apply {
            arguments = bundleOf(
                ARG_TOPIC_LIST_SUBSCRIBED to subscribed
            )
        }
    }

    /**
     * The factory reads isSubscribed, which reads the arguments, so the arguments must be set
     * before the view model is first requested.
     */
    private val viewModelLazy: Lazy<TopicListViewModel> = viewModels {
        TopicListViewModel.Factory(isSubscribed)
    }

    private val subscribedLazy = lazy { arguments?.getBoolean(ARG_TOPIC_LIST_SUBSCRIBED) ?: false }

    /**
     * Built when the fragment is constructed, not per view, so the same adapter and its current
     * list outlive view recreation; stable ids let RecyclerView match rows by id across submits.
     */
    private val adapter = TopicListAdapter(TopicItemClickListener(), imageLoader).apply {
        setHasStableIds(true)
    }

    /**
     * Kept as a field because clicks and setupRecyclerView set the list's animator to null, and
     * this same instance is put back later; with change animations off, updated rows are not
     * cross-faded.
     */
    private val itemAnimator: RecyclerView.ItemAnimator = DefaultItemAnimator().apply {
        supportsChangeAnimations = false
    }

    /**
     * Fed by handleCommonError and merged into the list state, so errors reach the placeholder.
     */
    private val errorLiveData = MutableLiveData<CommonError>()

    private val topicsObserver = TopicListObserver()

    /**
     * Lazy because it reads viewModel; it is first used in onViewCreated. Only the size of the
     * topic list is passed in, not the topics themselves.
     */
    private val listStateLazy = lazy {
        ListViewLiveData(
            viewModel.loadingInProgressLiveData,
            viewModel.topicListRefreshInProgressLiveData,
            viewModel.topicListLiveData.map(List<Topic>::size),
            errorLiveData
        )
    }

    inner class TopicListObserver : Observer<List<Topic>> {
        override fun onChanged(topics: List<Topic>) {
            onTopicsChanged(topics)
        }

        private fun onTopicsChanged(topics: List<Topic>) {
            log("syrotec-ui", "TopicListObserver update. New topics size: ${topics.size}")

            log("syrotec-ui", "TopicListObserver update. Before submit: ${adapter.currentList.size}")

            // The layout state is captured before submitList and restored in its callback, so the
            // visible position is kept when the diff inserts or removes rows. With no view, both
            // values are null and nothing is restored.
            val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)
            val parcelable = recyclerView?.layoutManager?.onSaveInstanceState()

            // The callback runs once the new list has been applied, so the restore and the
            // animator check see the new items.
            adapter.submitList(topics) {
                restoreScrollState(recyclerView, parcelable, this@TopicListObserver)
            }
        }

        private fun restoreScrollState(
            recyclerView: RecyclerView?,
            parcelable: Parcelable?,
            topicListObserver: TopicListObserver
        ) {
            log("syrotec-ui", "TopicListObserver update. After submit: ${adapter.currentList.size}")

            recyclerView?.layoutManager?.onRestoreInstanceState(parcelable)

            // Posting queues the animator restore to run later on the UI thread instead of during
            // this callback.
            recyclerView?.apply { topicListObserver.ensureItemAnimator(this) }

            // Starts the parent's postponed enter transition when the container is about to draw
            // after data has arrived; requireParentFragment throws if this fragment has no parent
            // fragment.
            view?.parent
                ?.let { it as? ViewGroup }
                ?.doOnPreDraw {
                    requireParentFragment().startPostponedEnterTransition()
                }
        }

        /**
         * Restores the animator only when the current one is null, so any animator already set is
         * left alone.
         */
        fun ensureItemAnimator(targetRecyclerView: RecyclerView) {
            if (targetRecyclerView.itemAnimator == null) {
                targetRecyclerView.post { restoreItemAnimator(targetRecyclerView) }
            }
        }

        private fun restoreItemAnimator(targetRecyclerView: RecyclerView) {
            targetRecyclerView.itemAnimator = itemAnimator
        }
    }

    /**
     * Forwards item events from the adapter: the actions button opens the bottom sheet, a row
     * click navigates, and a paging request asks the view model for more topics.
     */
    inner class TopicItemClickListener : TopicListAdapter.TopicItemListener {

        override fun onActionsClicked(item: Topic) {
            showTopicActions(item)
        }

        override fun onItemClicked(view: View?, item: Topic) {
            analyticsEvent(AnalyticsEvent.OpenScreenTopicEvent(item.id, item.userIsOwner))

            // Removing the animator means rows are not animated until the next submit, when
            // ensureItemAnimator puts the shared animator back.
            this@TopicListFragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.itemAnimator = null

            if (view != null) {
                // The transition name is the topic id as a string, so the destination must use the
                // same name for the shared element to match.
                val targetFragmentNavigatorExtras = FragmentNavigatorExtras(view to item.id.toString())

                val action = MainFragmentDirections.actionMainToTopic(
                    item.id,
                    0L,
                    0L,
                    imageUrl = item.imageUrl
                )

                findNavController().safeNavigate(
                    action,
                    targetFragmentNavigatorExtras
                )
            } else {
                // With no clicked view, navigation uses no shared element and passes no image url.
                findNavController().safeNavigate(
                    MainFragmentDirections.actionMainToTopic(item.id, 0L, 0L)
                )
            }
        }

        /**
         * The page number is only logged; fetchTopics takes no arguments, so the view model
         * decides what to load next.
         */
        override fun onLoadMore(page: Int) {
            log("syrotec-ui", "OnTopicItemListener onLoadMore $page")
            viewModel.fetchTopics()
        }
    }

    override val viewModel: TopicListViewModel
        get() = viewModelLazy.value

    private val isSubscribed: Boolean
        get() = subscribedLazy.value

    private val listStateLiveData: ListViewLiveData
        get() = listStateLazy.value

    /**
     * Does nothing unless isQ() is true. When isR() is also true, the bottom system-bar inset
     * becomes the list's bottom padding; otherwise it becomes its bottom margin. initialParams is
     * not used, and both updates replace the bottom value, so repeated insets overwrite rather
     * than add up.
     */
    override fun applyWindowInsets(
        container: View,
        insets: WindowInsetsCompat,
        initialParams: List<ViewLayoutParamsHolder>
    ) {
        if (isQ()) {
            val insetsCompat = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            if (isR()) {
                container.findViewById<View>(R.id.recyclerView)
                    ?.updatePadding(bottom = insetsCompat.bottom)
            } else {
                container.findViewById<View>(R.id.recyclerView)
                    ?.apply {
                        updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            updateMargins(bottom = insetsCompat.bottom)
                        }
                    }
            }
        }
    }

    /**
     * postValue lets the error be posted from any thread; LiveData applies it on the main thread.
     */
    override fun handleCommonError(error: CommonError) {
        super.handleCommonError(error)

        errorLiveData.postValue(error)
    }

    /**
     * True only when both a PushControl and a PushControlMessages policy exist and both are
     * enabled. A missing policy, or a policy list with no value yet, gives false. Only the first
     * policy of each type is used.
     */
    private fun isPushEnabled(): Boolean {
        // This cast throws if the fragment is hosted by anything other than SyrotecActivity.
        val policies = (activity as SyrotecActivity).policiesLiveData.value
            ?: emptyList()

        val pushControlPolicy = policies.filterIsInstance<Policy.PushControl>()
            .firstOrNull()

        val pushControlMessagesPolicy = policies.filterIsInstance<Policy.PushControlMessages>()
            .firstOrNull()

        return pushControlPolicy?.enabled == true && pushControlMessagesPolicy?.enabled == true
    }

    override fun networkConnectivityChanged(event: Event) {
        if (event is Event.ConnectivityEvent) {
            viewModel.networkConnectivityChanged(event.isConnected)
        }
    }

    /**
     * False when the profile LiveData has no value or its optional holds no profile; otherwise
     * true unless the profile has comments muted.
     */
    private fun isCommentsAllowed(): Boolean {
        val profileOptional = (activity as SyrotecActivity).profileLiveData.value
        val profile = profileOptional?.value
        return profile?.let { !it.settingCommentsMuted } ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // isFromRestore is only logged here.
        log("syrotec-ui", "TopicListFragment($isSubscribed) onCreate from restore $isFromRestore")

        // init runs on every creation, including after a restore, and before the initial fetch.
        viewModel.init()
        // The first open fetches the topics from the server; returns refresh them in onResume.
        if (savedInstanceState == null) viewModel.initialFetch()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.syrotec_fragment_topic_list,
        container,
        false
    )

    override fun onDestroyView() {
        super.onDestroyView()

        log("syrotec-ui", "TopicListFragment($isSubscribed) onDestroyView")
    }

    override fun onPause() {
        super.onPause()

        log("syrotec-ui", "TopicListFragment($isSubscribed) onPause")
    }

    override fun onResume() {
        super.onResume()

        // Only a return from pause triggers this refresh. The first resume relies on the
        // initial fetch in onCreate.
        if (isFromPause) viewModel.refresh(false)
    }

    /**
     * The list and adapter are set up before topics are observed, and the swipe layout is kept in
     * a local so the refresh observer below can stop its spinner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        log("syrotec-ui", "TopicListFragment($isSubscribed) onViewCreated")

        // Postpones this fragment's own enter transition; the pre-draw hooks then start the parent
        // fragment's postponed transition.
        postponeEnterTransition()

        view.findViewById<RecyclerView>(R.id.recyclerView)
            .also(::setupRecyclerView)

        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .also(::setupSwipeRefresh)

        viewModel.topicListLiveData.observe(viewLifecycleOwner, topicsObserver)

        val listPlaceholderView = view.findViewById<ListPlaceholderView>(R.id.listPlaceholderView)
            .also { listPlaceholderView ->
                listPlaceholderView.setupForTopicsList(isSubscribed)
            }

        // The same placeholder view is passed for all three parameters of the default observer.
        listStateLiveData.observe(
            viewLifecycleOwner,
            ListStateDefaultObserver(
                listPlaceholderView,
                listPlaceholderView,
                listPlaceholderView
            )
        )

        // Each TopicAction from the view model is passed to handleTopicAction through an
        // EventObserver.
        viewModel.topicActionLiveData.observe(viewLifecycleOwner, EventObserver(::handleTopicAction))

        // Only the end of a refresh clears the spinner; a true value never turns it on, so the
        // spinner is shown only by the user's own pull.
        viewModel.topicListRefreshInProgressLiveData
            .observe(viewLifecycleOwner) { inProgress ->
                if (!inProgress) swipeRefreshLayout.isRefreshing = false
            }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            RecyclerView.VERTICAL,
            false
        )

        // Starts with no animator, so the first list appears without animation; the callback of
        // the first submit puts the shared animator back.
        recyclerView.itemAnimator = null

        // The divider is indented at the start by the normal spacing dimension.
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                R.drawable.syrotec_divider_topic
            )
                .apply {
                    paddingStart = recyclerView.resources
                        .getDimensionPixelSize(R.dimen.syrotec_spacing_normal)
                }
        )

        recyclerView.adapter = adapter

        // Starts the parent's postponed transition on the first draw, even before any topics
        // arrive, so the transition does not wait for data.
        recyclerView.doOnPreDraw {
            requireParentFragment().startPostponedEnterTransition()
        }
    }

    private fun setupSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeColors(
            requireContext().attrColor(androidx.appcompat.R.attr.colorPrimary)
        )

        // A user pull calls refresh(true), while a return from pause calls refresh(false).
        swipeRefreshLayout.setOnRefreshListener {
            viewModel.refresh(true)
        }

        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(
            requireContext().attrColor(
                R.attr.syrotecBackgroundColorVariant
            )
        )
    }

    /**
     * Success and failure each pick a message for each of the five action types.
     */
    private fun handleTopicAction(action: TopicAction) {
        if (action.success) {
            when (action) {
                is TopicAction.TopicMuteAction ->
                    showMessage(R.string.syrotec_topic_list_action_mute_success)

                is TopicAction.TopicReportAction ->
                    showMessage(R.string.syrotec_action_report_success)

                is TopicAction.TopicSubscribeAction ->
                    showMessage(R.string.syrotec_topic_list_action_subscribe_success)

                is TopicAction.TopicUnmuteAction ->
                    showMessage(R.string.syrotec_topic_list_action_unmute_success)

                is TopicAction.TopicUnsubscribeAction ->
                    showMessage(R.string.syrotec_topic_list_action_unsubscribe_success)
            }
        } else {
            when (action) {
                is TopicAction.TopicMuteAction ->
                    showMessage(R.string.syrotec_error_subscribe_already_muted)

                is TopicAction.TopicReportAction ->
                    showMessage(R.string.syrotec_topic_list_action_report_success)

                is TopicAction.TopicSubscribeAction ->
                    showMessage(R.string.syrotec_error_subscribe_already_subscribed)

                is TopicAction.TopicUnmuteAction ->
                    showMessage(R.string.syrotec_error_subscribe_already_unmuted)

                is TopicAction.TopicUnsubscribeAction ->
                    showMessage(R.string.syrotec_error_subscribe_already_unsubscribed)
            }
        }
    }

    /**
     * Push and comment flags are read once when the sheet opens and do not change while it is
     * shown; the buttons also use the topic as it was passed in.
     */
    private fun showTopicActions(topic: Topic) {
        val pushEnabled = isPushEnabled()
        val commentsAllowed = isCommentsAllowed()

        EdgeToEdgeBottomSheetDialog(requireContext(), R.style.Syrotec_BottomSheet).apply {
            setContentView(R.layout.syrotec_bottom_sheet_topic_list_actions)

            findViewById<View>(R.id.subscribe)?.apply {
                // Exactly one of subscribe and unsubscribe is visible, chosen by topic.subscribed.
                isGone = topic.subscribed

                setDebouncedClickListener {
                    viewModel.subscribe(topic)
                    this@TopicListFragment.hasNotificationPermission(requireContext())
                    dismiss()
                }
            }

            findViewById<View>(R.id.unsubscribe)?.apply {
                isGone = !topic.subscribed

                setDebouncedClickListener {
                    viewModel.unsubscribe(topic)
                    dismiss()
                }
            }

            findViewById<View>(R.id.mute)?.apply {
                // Mute shows only when push is enabled and the topic is subscribed and not muted;
                // unmute needs the same flags but muted. Example: push on, subscribed and muted
                // shows unmute only.
                isGone = !(pushEnabled && topic.subscribed && !topic.muted)

                setDebouncedClickListener {
                    // When comments are not allowed, the view model is not called and a message is
                    // shown instead; either way the sheet closes.
                    if (commentsAllowed) {
                        viewModel.mute(topic)
                    } else {
                        showMessage(R.string.syrotec_error_comments_muted)
                    }
                    dismiss()
                }
            }

            findViewById<View>(R.id.unmute)?.apply {
                isGone = !(pushEnabled && topic.subscribed && topic.muted)

                setDebouncedClickListener {
                    if (commentsAllowed) {
                        viewModel.unmute(topic)
                    } else {
                        showMessage(R.string.syrotec_error_comments_muted)
                    }
                    dismiss()
                }
            }

            findViewById<View>(R.id.report)?.apply {
                // Hidden for the topic's owner and for topics that are already reported.
                isGone = topic.userIsOwner || topic.reported

                setDebouncedClickListener {
                    viewModel.report(topic)
                    dismiss()
                }
            }

            // Any button missing from the layout is skipped by the safe calls, and the sheet is
            // still shown.
            show()
        }
    }
}
