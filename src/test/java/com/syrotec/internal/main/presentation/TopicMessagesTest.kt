package com.syrotec.internal.main.presentation

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrotec.R
import com.syrotec.SyrotecActivity
import com.syrotec.SyrotecTest
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class TopicMessagesTest : SyrotecTest() {

    @Test
    fun openATopicReadItsMessagesAndPostOne() {
        server.addTopic("Reddito di cittadinanza", (1..30).map { "Messaggio $it" })
        val community = openCommunity()
        val all = topicList(community, 0)
        waitUntil { rowTitled(all, "Reddito di cittadinanza") != null }
        rowTitled(all, "Reddito di cittadinanza")!!.performClick()

        waitUntil { community.findViewById<TextView>(R.id.textViewCollapsingTitle)?.text?.toString() == "Reddito di cittadinanza" }
        // The first and the last page, joined into one window.
        waitUntil { lastShown(community, "Messaggio 30") }

        community.findViewById<EditText>(R.id.editTextMessageInput).setText("Quando arriva la ricarica?")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        community.findViewById<View>(R.id.buttonSend).performClick()
        // Sending switches to the NEW filter, whose list shows the message.
        waitUntil { lastShown(community, "Quando arriva la ricarica?") }
    }

    /** Scrolls to the end of the topic's message list: is [text] shown there? */
    private fun lastShown(community: SyrotecActivity, text: String): Boolean {
        val messages = community.findViewById<View>(R.id.fragmentContainerView)
            .findViewById<RecyclerView>(R.id.recyclerView) ?: return false
        messages.scrollToPosition((messages.adapter?.itemCount ?: 0) - 1)
        idle()
        return text in shownTexts(messages)
    }
}
