package com.syrotec.internal.main.presentation.fragment

import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrotec.R
import com.syrotec.SyrotecActivity
import com.syrotec.SyrotecTest
import com.syrotec.internal.main.presentation.openTopic
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Moves the main looper's clock past the SDK's debouncing of taps (1 s). */
internal fun later() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
}

internal val SyrotecActivity.nav: NavController get() = findNavController(R.id.nav_host_fragment)

/** The server's id of the user openCommunity registered (the app's social id). */
internal fun SyrotecTest.myId(): Long = (SyrotecTest.server.users().single { it["deviceId"] != "community-staff" }["id"] as Number).toLong()

/** From the All tab, the topic titled [title], opened once its messages show. */
internal fun SyrotecTest.openTopic(community: SyrotecActivity, title: String, firstMessage: String) {
    later()
    openTopic(community, title)
    waitUntil { shownTexts(community.window.decorView).contains(firstMessage) }
}

/** The list of the topic screen's child (messages or replies). */
internal fun SyrotecActivity.topicChildList(): RecyclerView =
    findViewById<View>(R.id.fragmentContainerView).findViewById(R.id.recyclerView)

/** The row of [list] that shows [text], scrolled to the top of the list so that it shows whole. */
internal fun SyrotecTest.row(list: RecyclerView, text: String): View {
    for (i in 0 until list.adapter!!.itemCount) {
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(i, 0)
        later()
        val v = list.findViewHolderForAdapterPosition(i)?.itemView
        if (v != null && shownTexts(v).contains(text)) return v
    }
    error("no row shows $text")
}

/** A long press on [view] (a second after the last one, as the SDK debounces them), then [action] in the menu it opens. */
internal fun SyrotecTest.longPressAction(view: View, action: String) {
    Thread.sleep(1001)
    view.performLongClick()
    later()
    val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
    fun find(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    val list = find(window.contentView)!!
    val titles = (0 until list.adapter.count).map { (list.adapter.getItem(it) as MenuItem).title.toString() }
    check(action in titles) { "$action not in $titles" }
    list.performItemClick(null, titles.indexOf(action), 0)
    idle()
}

/** What the topic screen shows in its child container: the messages or the replies of one. */
internal fun SyrotecActivity.childFragmentOfTopic() =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment
        ?.childFragmentManager?.findFragmentById(R.id.fragmentContainerView)

/** The search screen from the main screen's menu, with [query] typed once it is open. */
internal fun SyrotecTest.search(community: SyrotecActivity, query: String): RecyclerView = with(community) {
    if (nav.currentDestination?.id != R.id.searchScreen) {
        shadowOf(this).clickMenuItem(R.id.action_search)
        waitUntil { nav.currentDestination?.id == R.id.searchScreen }
    }
    findViewById<SearchView>(R.id.action_search).setQuery(query, false)
    // Typing settles for half a second before the search starts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    findViewById<RecyclerView>(R.id.recyclerView)
}
