/*
 * Walks one message's replies from start to end: opening them from the message row, replying
 * through the topic's input, editing, reporting another user's reply and deleting one's own. Each
 * step acts in the UI, then waits on the server's replies for message 1, whose entries hold an id,
 * a space and the text. It then waits for the adapter's item count to follow. Long presses go
 * through longPressAction, which spaces them a second apart.
 */
package com.syrotec.internal.main.presentation.fragment

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrotec.R
import com.syrotec.SyrotecTest
import com.syrotec.internal.main.presentation.send
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class RepliesTest : SyrotecTest() {

    @Test
    fun replyEditReportAndDeleteInTheRepliesOfAMessage() {
        server.addTopic("Bonus affitto", listOf("Come si chiede il bonus?", "Altro"))
        val community = openCommunity()
        openTopic(community, "Bonus affitto", "Come si chiede il bonus?")
        later()
        row(community.topicChildList(), "Come si chiede il bonus?").findViewById<View>(R.id.messageRepliesContainer).performClick()
        // The child container now holds RepliesFragment, so topicChildList returns the list of
        // replies.
        waitUntil { community.childFragmentOfTopic() is RepliesFragment }

        // Typed in the topic's input while the replies are open: a reply to that message.
        send(community, "Serve l'ISEE")
        // substringAfter(' ') drops the leading id and leaves only the reply text.
        waitUntil { server.replies(1).map { it.substringAfter(' ') } == listOf("Serve l'ISEE") }
        val replies = community.topicChildList()
        // The list holds one more item than the server's replies: one reply gives 2 items, and two
        // replies give 3.
        waitUntil { later(); replies.adapter!!.itemCount == 2 }

        longPressAction(row(replies, "Serve l'ISEE").findViewById(R.id.replyBubble), community.getString(R.string.syrotec_message_action_edit))
        send(community, "Serve l'ISEE 2024")
        waitUntil { server.replies(1).map { it.substringAfter(' ') } == listOf("Serve l'ISEE 2024") }

        // Someone else's reply comes with a pull to refresh; it can be reported, not edited.
        server.addReply(1, "Grazie")
        val refresh = community.findViewById<View>(R.id.fragmentContainerView).findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { later(); replies.adapter!!.itemCount == 3 }
        longPressAction(row(replies, "Grazie").findViewById(R.id.replyBubble), community.getString(R.string.syrotec_message_action_report))
        waitUntil { server.reports().isNotEmpty() }
        // The report names the second reply's id, taken from before its first space, and the id of
        // the reporting user.
        assertEquals(listOf("reply ${server.replies(1)[1].substringBefore(' ')} by ${myId()}"), server.reports())
        waitUntil { ShadowToast.getTextOfLatestToast() == community.getString(R.string.syrotec_action_report_success) }

        longPressAction(row(replies, "Serve l'ISEE 2024").findViewById(R.id.replyBubble), community.getString(R.string.syrotec_message_action_delete))
        waitUntil { server.replies(1).size == 1 }
        waitUntil { later(); replies.adapter!!.itemCount == 2 }
        // The remaining row shows the other author's name and then the text.
        assertEquals(listOf("Staff", "Grazie"), shownTexts(row(replies, "Grazie")).take(2))
    }
}
