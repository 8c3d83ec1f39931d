/*
 * Success callback for getDataFromServer. It converts each document to StatoPratica, replaces
 * PH.statiPratica and sets PH.lastStatioModifiedMillis from the first item, or 0L when the result
 * is empty.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import com.google.firebase.firestore.QuerySnapshot
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.model.StatoPratica
import timber.log.Timber

internal object ServerUpdateCallback : (QuerySnapshot) -> Unit {
    private fun updateLastModified(querySnapshot: QuerySnapshot) {
        val statiPratica = querySnapshot.documents.map { documentSnapshot ->
            documentSnapshot.toObject(StatoPratica::class.java)!!
        }
        // Because the query sorts descending on last, the first item carries the newest timestamp,
        // which becomes the next lower bound.
        PH.lastStatioModifiedMillis = (statiPratica.firstOrNull()?.lastmodifiedMillis ?: 0L)
        if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "$statiPratica}")
        PH.statiPratica = statiPratica
    }

    override fun invoke(querySnapshot: QuerySnapshot) {
        updateLastModified(querySnapshot)
    }
}
