/*
 * Fetches news items and simulator pages from Firestore and stores the results in shared fields
 * instead of returning them. newGetNews is the entry point: it throttles itself with a timestamp
 * kept in preferences, starts the simulator fetch, then builds a query for visible news sorted
 * newest first and hands it to getNewDataFromServer. Both fetches are asynchronous, and their
 * results land in Firestore listeners that replace currentNews and the PH fields.
 * updatesNewsFromFirebase runs newGetNews in a coroutine on the IO dispatcher of the caller's
 * lifecycle scope.
 */
package net.dorbeza.redditodicittadinanza

import androidx.lifecycle.LifecycleCoroutineScope
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.model.SimulatorPage
import net.dorbeza.redditodicittadinanza.model.Steps
import net.dorbeza.redditodicittadinanza.news.NewsModel
import timber.log.Timber
import java.util.Date

class FirebaseNewsManager(val firestore: FirebaseFirestore) {
    var currentNews: List<NewsModel> = emptyList()

    /**
     * Seeding from PH.allGenericNews lets readers see the last stored list before any fetch
     * completes.
     */
    init {
        currentNews = PH.allGenericNews
    }

    /**
     * Runs the query once; documents that fail to convert to NewsModel come back as null and are
     * dropped by mapNotNull before the version filter.
     */
    fun getNewDataFromServer(query: Query) {
        query.get().addOnSuccessListener {
                try {
                    if (Timber.treeCount() > 0) Timber.d("result success")
                    // Keep only the news meant for this app version or for every version
                    var listOfNews = it.documents.mapNotNull { result ->
                        result.toObject(NewsModel::class.java)
                    }.filter { model -> model.versionapp == "5.0.4" || model.versionapp.equals("all", true) }
                    // With the query built in newGetNews, which sorts descending, the first item
                    // is the newest; an empty list sets lastVideoModifiedMillis to 0.
                    val refreshedNews = listOfNews.firstOrNull()
                    PH.lastVideoModifiedMillis =
                        refreshedNews?.createdAtMillis ?: 0

                    // Both stores get the same filtered list, which replaces the previous content
                    // even when it is empty.
                    currentNews = listOfNews
                    PH.allGenericNews = listOfNews
                } catch (e: Exception) {
                    if (Timber.treeCount() > 0) Timber.e(e, "Error getting news from firebase")

                }
            }.addOnCanceledListener {
                if (Timber.treeCount() > 0) Timber.d("result canceled")
            }.addOnFailureListener {
                if (Timber.treeCount() > 0) Timber.d("result error: $it")
            }
    }

    /**
     * Reads one fixed document of simulatoreAdi as Steps, then resolves each non-null step's type
     * reference with a separate get.
     */
    fun getSimulatoreData(){
        firestore
            .collection("simulatoreAdi").let { pages ->
                val list = mutableListOf<SimulatorPage>()
            pages.document("OSe4zyoTQx3xDeB9PAWS").get()
                .addOnSuccessListener { step ->
                    try {
                        step?.apply {
                            toObject(Steps::class.java)?.let {
                                // Each page is added only when its own type lookup succeeds, so
                                // pages arrive in completion order rather than list order, and
                                // PH.simulatorPages is reassigned with a copy after every
                                // addition, growing as lookups finish.
                                it.steps?.filterNotNull()?.forEach { page ->
                                    page.type?.get()?.addOnSuccessListener { snap ->
                                        // Strip paragraph tags from the description
                                        page.description =  page.description.replace("<p>","").replace("</p>","")
                                        val obj = snap.toObject(SimulatorPage.TypeSimulatorPage::class.java)
                                        // A type document that is missing or has no codice makes
                                        // the listener return here, so that page is left out of
                                        // the list.
                                        page.typeI = obj?.codice ?: return@addOnSuccessListener
                                        list.add(page)
                                        PH.simulatorPages = list.toList()
                                    }
                                }

                            }
                        } ?: run {
                            if (Timber.treeCount() > 0) Timber.d("No such document")
                        }

                    } catch (e: Exception) {
                        if (Timber.treeCount() > 0) Timber.e(e, "Error getting news from firebase")
                    }
                }.addOnFailureListener {
                    if (Timber.treeCount() > 0) Timber.e(it, "get failed with ")
                }
        }
    }

    fun newGetNews() {

        val CHANGED_FIELD = "createdtimestamp"
        val sortDirection: Query.Direction = Query.Direction.DESCENDING
        val actualTime = Date().time
        // The default of 0 means the first run on a device always passes the throttle.
        val lastCallTime =  PH.prefs.getLong("last_time_generic_news_new",0)
        val differenceTime = actualTime-lastCallTime
        // Fetch at most once every two minutes
        val timeLimit = 1000 * 60 * 2
        // For example, 90,000 ms since the last call is below 120,000, so the method returns
        // without fetching anything.
        if(differenceTime < timeLimit){
            return
        }
        getSimulatoreData()
        // The timestamp is stored when the requests are issued, not when they succeed, so the
        // two-minute window starts even if they fail.
        PH.prefEditor.putLong("last_time_generic_news_new",Date().time).apply()
        val query = firestore.collection("news")
            .orderBy(CHANGED_FIELD, sortDirection)
            .whereEqualTo("isvisible", true)
        getNewDataFromServer(query)
    }

    /**
     * The try only covers errors thrown while issuing the requests; results and their errors are
     * handled later in the listeners.
     */
    fun updatesNewsFromFirebase(lifecycleCoroutineScope: LifecycleCoroutineScope) {
        lifecycleCoroutineScope.launch(Dispatchers.IO) {
            try {
                newGetNews()
            } catch (e: Exception) {
                if (Timber.treeCount() > 0) Timber.e(e, "Error getting news from firebase")
            }

        }
    }
}
