package com.syrotec.internal.main.presentation

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.syrotec.R
import com.syrotec.SyrotecActivity
import com.syrotec.SyrotecTest
import org.junit.Assert.assertEquals
import org.junit.Test

class TopicListTest : SyrotecTest() {

    @Test
    fun allTabPagesThroughTheTopicsAndPullToRefreshBringsNewOnes() {
        repeat(24) { server.addTopic("Tema $it") }
        val community = openCommunity()

        val all = topicList(community, 0)
        // A page holds 20: the rest comes as the list nears its end.
        waitUntil { all.adapter!!.itemCount == 24 }

        server.addTopic("Novità ADI")
        pullToRefresh(community, 0)
        waitUntil { all.adapter!!.itemCount == 25 }
        all.scrollToPosition(0)
        idle()
        assertEquals("Novità ADI", shownTexts(all).first { it.startsWith("Novità") })
    }
}

/** The topic list of the All (0) or Subscribed (1) tab, shown. */
internal fun SyrotecTest.topicList(community: SyrotecActivity, tab: Int): RecyclerView {
    val pager = community.findViewById<ViewPager2>(R.id.viewPager)
    pager.currentItem = tab
    idle()
    val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(tab)!!.itemView
    return page.findViewById(R.id.recyclerView)
}

/** Pulls the list of the tab down as a user does: the refresh layout calls its listener. */
internal fun SyrotecTest.pullToRefresh(community: SyrotecActivity, tab: Int) {
    val layout = topicList(community, tab).parent.parent as SwipeRefreshLayout
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener
    layout.isRefreshing = true
    listener.onRefresh()
    idle()
}
