/*
 * Exercises the long-tap actions on messages of an open topic against the test server. Each test
 * posts or finds messages and opens a message's menu through messageActions. It checks the titles
 * offered, which differ for own messages (edit, delete) and others' (report, report user). It then
 * follows the chosen action into the input field, the list order or the server's report log.
 */
package com.syrotec.internal.main.presentation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.syrotec.R
import com.syrotec.SyrotecTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MessageActionsTest : SyrotecTest() {

    @Test
    fun editAndDeleteOwnMessages() {
        server.addTopic("Bonus bollette", listOf("Messaggio 1", "Messaggio 2"))
        val community = openCommunity()
        openTopic(community, "Bonus bollette")
        send(community, "Primo")
        waitUntil { messageTexts(community).firstOrNull() == "Primo" }
        send(community, "Secondo")
        waitUntil { messageTexts(community).firstOrNull() == "Secondo" }

        // Choosing edit loads the message text into the input, and sending then replaces that
        // message and marks it edited instead of posting a new one.
        assertEquals(listOf("Rispondi", "Copia", "Modifica", "Elimina"), messageActions(community, "Primo", R.id.action_edit))
        val input = community.findViewById<EditText>(R.id.editTextMessageInput)
        assertEquals("Primo", input.text.toString())
        input.setText("Primo, corretto")
        later()
        community.findViewById<View>(R.id.buttonSend).performClick()
        waitUntil { "Primo, corretto" in messageTexts(community) }
        assertEquals("modificato", messageRow(community, "Primo, corretto").findViewById<TextView>(R.id.messageEdited).text)

        // The server links the next message to the one before the deleted one; the list follows.
        messageActions(community, "Primo, corretto", R.id.action_delete)
        waitUntil { messageTexts(community) == listOf("Secondo", "Messaggio 2", "Messaggio 1") }
        // Sending left the NEW filter active, and tapping it again returns to the topic's own
        // order, oldest first.
        filter(community, R.id.filterNew)
        waitUntil { messageTexts(community) == listOf("Messaggio 1", "Messaggio 2", "Secondo") }
    }

    @Test
    fun reportAMessageAndTheAuthorOfAnother() {
        server.addTopic("Pensione", listOf("Messaggio 1", "Messaggio 2"))
        val community = openCommunity()
        openTopic(community, "Pensione")
        waitUntil { messages(community)?.adapter?.itemCount == 2 }

        assertEquals(listOf("Rispondi", "Copia", "Segnala", "Segnala utente"), messageActions(community, "Messaggio 1", R.id.action_report))
        waitUntil { server.reports().size == 1 }
        messageActions(community, "Messaggio 2", R.id.action_report_user)
        waitUntil { server.reports().size == 2 }
        // The user the app registered has its social id, 7; the staff wrote the topic.
        val staff = server.users().single { it["uid"] == "Staff" }["id"]
        // The message id is not known to the test, so only the shape of the report is checked.
        assertTrue(server.reports()[0].matches(Regex("message \\d+ by 7")))
        assertEquals("user $staff by 7", server.reports()[1])
        // Both are kept as reported: neither is offered again.
        waitUntil { messageActions(community, "Messaggio 1") == listOf("Rispondi", "Copia") }
    }
}
