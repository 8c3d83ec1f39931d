package com.syrotec.internal.main.presentation

import android.content.Intent
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrotec.R
import com.syrotec.SyrotecActivity
import com.syrotec.SyrotecTest
import com.syrotec.internal.main.util.deeplink.generateDeepLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class TopicMessagesTest : SyrotecTest() {

    @Test
    fun openATopicReadItsMessagesAndPostOne() {
        server.addTopic("Reddito di cittadinanza", (1..30).map { "Messaggio $it" })
        val community = openCommunity()
        openTopic(community, "Reddito di cittadinanza")
        // The first and the last page, joined into one window.
        waitUntil { lastShown(community, "Messaggio 30") }

        community.findViewById<EditText>(R.id.editTextMessageInput).setText("Quando arriva la ricarica?")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        community.findViewById<View>(R.id.buttonSend).performClick()
        // Sending switches to the NEW filter, whose list shows the message.
        waitUntil { lastShown(community, "Quando arriva la ricarica?") }
    }

    @Test
    fun scrollingPagesDownAndUpThroughALongTopic() {
        server.addTopic("Carta RdC", (1..70).map { "Messaggio $it" })
        val community = openCommunity()
        openTopic(community, "Carta RdC")
        // First shown: the first and the last 20; the gap between fills in as the list is scrolled.
        waitUntil { messages(community)?.adapter?.itemCount == 40 }
        var position = 0
        waitUntil {
            val list = messages(community)!!
            list.scrollToPosition(position)
            position = minOf(position + 1, list.adapter!!.itemCount - 1)
            list.adapter!!.itemCount == 70
        }
        waitUntil { messageTexts(community) == (1..70).map { "Messaggio $it" } }
    }

    @Test
    fun aLinkToAMessageNotYetLoadedJumpsToIt() {
        val topicId = server.addTopic("ISEE", (1..70).map { "Messaggio $it" })
        val community = openCommunity()
        // What a tapped message notification opens.
        val link = generateDeepLink(topicId, 45, null, "message")
        val opened = launch(SyrotecActivity::class.java,
            Intent(community, SyrotecActivity::class.java).setData(link)).setup().get()
        waitUntil { messages(opened)?.let { "Messaggio 45" in shownTexts(it) } == true }
    }

    @Test
    fun headerSubscribesLikesAndTheFiltersMyTopNew() {
        server.addTopic("Assegno di inclusione", (1..3).map { "Messaggio $it" })
        val community = openCommunity()
        openTopic(community, "Assegno di inclusione")
        waitUntil { messages(community)?.adapter?.itemCount == 3 }

        later()
        community.findViewById<View>(R.id.buttonSubscribe).performClick()
        waitUntil { community.findViewById<View>(R.id.buttonUnsubscribe).isShown }
        assertFalse(community.findViewById<View>(R.id.buttonSubscribe).isShown)

        send(community, "Il mio messaggio")
        waitUntil { messageTexts(community).firstOrNull() == "Il mio messaggio" }
        messageRow(community, "Messaggio 2").findViewById<View>(R.id.messageLikesContainer).performClick()
        waitUntil { liked(community, "Messaggio 2") }

        filter(community, R.id.filterTop)
        waitUntil { messageTexts(community) == listOf("Messaggio 2") }
        filter(community, R.id.filterMy)
        waitUntil { messageTexts(community) == listOf("Il mio messaggio") }
        filter(community, R.id.filterNew)
        waitUntil { messageTexts(community) == listOf("Il mio messaggio", "Messaggio 3", "Messaggio 2", "Messaggio 1") }
        // The active filter tapped again: back to the topic's own order.
        filter(community, R.id.filterNew)
        waitUntil { messageTexts(community) == listOf("Messaggio 1", "Messaggio 2", "Messaggio 3", "Il mio messaggio") }

        messageRow(community, "Messaggio 2").findViewById<View>(R.id.messageLikesContainer).performClick()
        waitUntil { !liked(community, "Messaggio 2") }
        filter(community, R.id.filterTop)
        waitUntil { messageTexts(community).isEmpty() }

        // The subscription is kept: the Subscribed tab lists the topic.
        community.onBackPressedDispatcher.onBackPressed()
        idle()
        val subscribed = topicList(community, 1)
        waitUntil { rowTitled(subscribed, "Assegno di inclusione") != null }
    }

    private fun liked(community: SyrotecActivity, text: String) =
        shadowOf(messageRow(community, text).findViewById<ImageView>(R.id.messageLikesIcon).drawable).createdFromResId == R.drawable.syrotec_ic_message_like

    /** Scrolls to the end of the topic's message list: is [text] shown there? */
    private fun lastShown(community: SyrotecActivity, text: String): Boolean {
        val messages = messages(community) ?: return false
        messages.scrollToPosition((messages.adapter?.itemCount ?: 0) - 1)
        idle()
        return text in shownTexts(messages)
    }
}

/** Lets debounced taps through: their 500 ms window passes (they read the wall clock). */
internal fun later() {
    Thread.sleep(600)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
}

/** From the All tab, the topic titled [title], once its header shows. */
internal fun SyrotecTest.openTopic(community: SyrotecActivity, title: String) {
    val all = topicList(community, 0)
    waitUntil { rowTitled(all, title) != null }
    rowTitled(all, title)!!.performClick()
    waitUntil { community.findViewById<TextView>(R.id.textViewCollapsingTitle)?.text?.toString() == title }
}

/** The message list of the open topic. */
internal fun messages(community: SyrotecActivity): RecyclerView? =
    community.findViewById<View>(R.id.fragmentContainerView)?.findViewById(R.id.recyclerView)

/** The texts of the messages in the list, in its order (each scrolled into view). */
internal fun SyrotecTest.messageTexts(community: SyrotecActivity): List<String> {
    val list = messages(community) ?: return emptyList()
    return (0 until list.adapter!!.itemCount).mapNotNull {
        scrollTo(list, it)
        list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.messageContent)?.text?.toString()
    }
}

/** Scrolls [list] to [position] and lays it out at once (its layout pass would wait for a frame). */
private fun SyrotecTest.scrollTo(list: RecyclerView, position: Int) {
    list.scrollToPosition(position)
    list.measure(
        View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY)
    )
    list.layout(list.left, list.top, list.right, list.bottom)
    idle()
}

/** The row of the message reading [text], scrolled into view. */
internal fun SyrotecTest.messageRow(community: SyrotecActivity, text: String): View {
    var row: View? = null
    waitUntil {
        val list = messages(community)!!
        row = (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { position ->
            scrollTo(list, position)
            list.findViewHolderForAdapterPosition(position)?.itemView
                ?.takeIf { it.findViewById<TextView>(R.id.messageContent)?.text?.toString() == text }
        }
        row != null
    }
    return row!!
}

/** Taps the header's filter [id] (MY, TOP or NEW). */
internal fun SyrotecTest.filter(community: SyrotecActivity, id: Int) {
    community.findViewById<View>(id).performClick()
    idle()
}

/**
 * Types [text] in the topic's input and sends it, until the input clears: the send's answer is in
 * (until then the input ignores taps, and the answer clears whatever it holds).
 */
internal fun SyrotecTest.send(community: SyrotecActivity, text: String) {
    val input = community.findViewById<EditText>(R.id.editTextMessageInput)
    input.setText(text)
    later()
    community.findViewById<View>(R.id.buttonSend).performClick()
    waitUntil { input.text.isEmpty() }
}

/** Long-taps the message reading [text]: the titles its actions menu offers, then taps [action] if given. */
internal fun SyrotecTest.messageActions(community: SyrotecActivity, text: String, action: Int? = null): List<String> {
    // A long tap within a second of the last one is ignored.
    Thread.sleep(500)
    later()
    messageRow(community, text).findViewById<View>(R.id.messageBubble).performLongClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    val popup = shadowOf(community.application).latestPopupWindow
    assertTrue(popup.isShowing)
    val list = popup.contentView as ListView
    val items = (0 until list.adapter.count).map { list.adapter.getItem(it) as MenuItem }
    val position = items.indexOfFirst { it.itemId == action }
    if (position >= 0) list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position)) else popup.dismiss()
    idle()
    return items.map { it.title.toString() }
}
