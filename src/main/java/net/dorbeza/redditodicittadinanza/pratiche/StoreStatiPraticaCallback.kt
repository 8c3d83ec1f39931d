/*
 * Success callback for the server fallback in getDataFromCache, taken when the cache read is
 * empty. It stores the converted list and the first item's timestamp in PH.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import com.google.firebase.firestore.QuerySnapshot
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.model.StatoPratica
import timber.log.Timber

internal object StoreStatiPraticaCallback : (QuerySnapshot) -> Unit {
    private fun storeStatiPratica(querySnapshot: QuerySnapshot) {
        val statiPratica = querySnapshot.documents.map { documentSnapshot ->
            documentSnapshot.toObject(StatoPratica::class.java)!!
        }
        // An empty server result writes 0L, so the next updatesStatiPratica call takes the
        // full-fetch branch.
        PH.lastStatioModifiedMillis = (statiPratica.firstOrNull()?.lastmodifiedMillis ?: 0L)
        if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "$statiPratica}")
        PH.statiPratica = statiPratica
    }

    override fun invoke(querySnapshot: QuerySnapshot) {
        storeStatiPratica(querySnapshot)
    }
}
