/*
 * Checks the search screen against topics, messages and replies on the test server, and that a
 * query needs at least two characters. The first test expects three results in a set order.
 * Tapping the reply then opens the topic screen with the topic, message and reply ids as
 * arguments. The second test sees results for a two-letter query, and an empty list with the
 * placeholder for a one-letter query.
 */
package com.syrotec.internal.main.presentation.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrotec.R
import com.syrotec.SyrotecTest
import org.junit.Assert.assertEquals
import org.junit.Test

class SearchTest : SyrotecTest() {

    @Test
    fun searchFindsTopicsMessagesAndRepliesAndOpensAReply() {
        val topicId = server.addTopic("Bonus affitto", listOf("Come si chiede il bonus?", "Altro"))
        val replyId = server.addReply(1, "Il bonus si chiede online")
        server.addTopic("Assegno unico", listOf("Quando arriva?"))
        val community = openCommunity()

        val results = search(community, "bonus")
        // Three results are expected: the topic, its first message and the reply. The other topic
        // does not contain the word.
        waitUntil { results.adapter!!.itemCount == 3 }
        // The topic, then the message (cut before the word found, with its likes and replies), then the reply.
        assertEquals(
            listOf(listOf("Bonus affitto"), listOf("Bonus affitto", "Staff", "...chiede il bonus?", "ora", "0", "1"),
                listOf("Bonus affitto", "Staff", "Il bonus si chiede online", "ora")),
            (0 until 3).map { shownTexts(row(results, it)) }
        )

        row(results, 2).performClick()
        waitUntil { community.nav.currentDestination?.id == R.id.topicScreen }
        val args = community.nav.currentBackStackEntry!!.arguments!!
        // Message id 1 is the first message added, the one the reply was attached to.
        assertEquals(listOf(topicId, 1L, replyId), listOf(args.getLong("topicId"), args.getLong("messageId"), args.getLong("replyId")))
    }

    @Test
    fun aQueryUnderTwoCharactersDoesNotSearch() {
        server.addTopic("Bollette", listOf("Bonus sociale"))
        val community = openCommunity()
        val results = search(community, "bo")
        waitUntil { results.adapter!!.itemCount > 0 }

        search(community, "b")
        waitUntil { results.adapter!!.itemCount == 0 }
        assertEquals("Scrivi per cercare", community.findViewById<TextView>(R.id.placeholderEmptyViewText).text.toString())
    }

    /**
     * Unlike the shared row helper, this one takes a position and does not scroll, so it works
     * only for rows that are already bound.
     */
    private fun row(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView
}
