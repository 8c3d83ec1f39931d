/*
 * Loads the statiPratica documents from the Firestore collection fl_content into PH.statiPratica,
 * using PH.lastStatioModifiedMillis to choose between cache and server. updatesStatiPratica is the
 * entry point. With no stored timestamp it fetches everything. Otherwise it asks for documents
 * newer than that timestamp and hands the query to getDataFromCache or getDataFromServer. Every
 * read is an asynchronous task, and the callback objects write the shared PH fields when it
 * completes.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.model.StatoPratica
import timber.log.Timber
import java.util.Date

class FirebaseStatiPraticaManager(val firestore: FirebaseFirestore) {
    /**
     * The sources and the sort direction sit in public mutable fields, so they can be replaced on
     * an instance before any query runs.
     */
    var CACHE: Source = Source.CACHE
    var SERVER = Source.SERVER
    var DESCENDING = Query.Direction.DESCENDING
    /**
     * Reads only the local cache. An empty cache result falls back to a server read whose callback
     * also resets the stored timestamp. A non-empty cache result replaces the list and leaves the
     * timestamp untouched.
     */
    fun getDataFromCache(query: Query) {
        query.get(CACHE).addOnSuccessListener {
            when {
                it.isEmpty -> {
                    // The treeCount check skips building the log string when no Timber tree is
                    // planted.
                    if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "La cache è vuota! Provo con il server!")
                    query
                        .get(SERVER).addOnSuccessListener(StoreStatiPraticaCallback)
                        .addOnCanceledListener {
                            if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "result canceled")
                        }.addOnFailureListener { e ->
                            if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "result error: $e")
                        }
                }
                else -> {
                    if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "not empty")
                    if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "cache result ${it.documents}")
                    PH.statiPratica =
                        it.documents.map { documentSnapshot -> documentSnapshot.toObject(StatoPratica::class.java)!! }
                }
            }
        }.addOnCanceledListener {
            if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "result canceled")
        }.addOnFailureListener { e ->
            if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "result error: $e")
        }
    }

    fun getDataFromServer(query: Query) {
        query
            .get(SERVER)
            .addOnSuccessListener(ServerUpdateCallback)
            .addOnCanceledListener {
                if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "result canceled")
            }.addOnFailureListener { e ->
                if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "result error: $e")
            }
    }

    fun updatesStatiPratica() {
        // The catch covers only building and registering the queries; errors raised later inside
        // the asynchronous listeners do not reach it.
        try {
            val seriesCollectionRef =
                firestore.collection("fl_content")
            val last = seriesCollectionRef.whereEqualTo(
                "_fl_meta_.schema",
                "statiPratica"
            )
                .orderBy("last", DESCENDING)
            // Zero means no timestamp is stored, for example after a fetch that returned no
            // documents.
            if (PH.lastStatioModifiedMillis != 0L) {
                // This probe uses the default source and only decides which read follows; its own
                // documents are never stored.
                last.whereGreaterThan("last", Timestamp(Date(PH.lastStatioModifiedMillis)))
                    .get().addOnCompleteListener {
                        // Only a successful, empty probe goes to the cache. A failed probe falls
                        // through to the server read below, as does one that found newer
                        // documents.
                        if (it.isSuccessful) {
                            val result = it.result
                            if (result.documents.isNullOrEmpty()) {
                                if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "NON ci sono documenti nuovi, provo con la cache")
                                getDataFromCache(last)
                                return@addOnCompleteListener
                            }
                        }
                        if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "CI sono documenti nuovi, provo con il server direttamente")
                        getDataFromServer(last)

                    }
            } else {
                // Full fetch with the default source; LastModifiedUpdateCallback stores both the
                // list and the first item's timestamp.
                last.get().addOnSuccessListener(LastModifiedUpdateCallback).addOnCanceledListener {
                    if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "result canceled")
                }.addOnFailureListener { e ->
                    if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "result error: $e")
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

}
