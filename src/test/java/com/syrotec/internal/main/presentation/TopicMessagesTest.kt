package com.syrotec.internal.main.presentation

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrotec.R
import com.syrotec.SyrotecActivity
import com.syrotec.SyrotecTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        val messages = community.findViewById<View>(R.id.fragmentContainerView).findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { messages.adapter!!.itemCount >= 30 }
        messages.scrollToPosition(messages.adapter!!.itemCount - 1)
        idle()
        assertTrue("Messaggio 30" in shownTexts(messages))

        community.findViewById<EditText>(R.id.editTextMessageInput).setText("Quando arriva la ricarica?")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        community.findViewById<View>(R.id.buttonSend).performClick()
        waitUntil { messages.adapter!!.itemCount >= 31 }
        messages.scrollToPosition(messages.adapter!!.itemCount - 1)
        idle()
        assertTrue("Quando arriva la ricarica?" in shownTexts(messages))
    }
}
