/*
 * Success callback for the full, unfiltered statiPratica read. It maps every document to
 * StatoPratica, stores the list in PH.statiPratica and records the first item's
 * lastmodifiedMillis.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import com.google.firebase.firestore.QuerySnapshot
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.model.StatoPratica
import timber.log.Timber

internal object LastModifiedUpdateCallback : (QuerySnapshot) -> Unit {

    private fun updateLastModifiedOnUpdate(querySnapshot: QuerySnapshot) {
        val statiPratica = querySnapshot.documents.map { documentSnapshot ->
            documentSnapshot.toObject(StatoPratica::class.java)!!
        }
        // The query sorts descending on last, so the first item is the newest. An empty result
        // stores 0L, which makes the next update fetch everything again.
        PH.lastStatioModifiedMillis = (statiPratica.firstOrNull()?.lastmodifiedMillis ?: 0L)
        if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "$statiPratica}")
        PH.statiPratica = statiPratica
    }

    override fun invoke(querySnapshot: QuerySnapshot) {
        updateLastModifiedOnUpdate(querySnapshot)
    }
}
