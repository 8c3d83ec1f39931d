/*
 * Maps each Event to its Firebase event name. A caller fills an EventBuilder's params Bundle and
 * passes it to sendEvent, which logs the name and the params together. The Firebase instance is
 * fetched lazily on the first send.
 */
package net.dorbeza.redditodicittadinanza.utils.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * App events sent to Firebase Analytics under their event names.
 */
enum class Event(val eventName: String) {
    CRISP("crisp"),
    ESTRATTO_CONTO("estratto_conto")
}

class EventBuilder(val event: Event) {
    val params = Bundle()
}

class AnalyticsHelper(private val context: Context) {
    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

    fun sendEvent(eventBuilder: EventBuilder) {
        firebaseAnalytics.logEvent(eventBuilder.event.eventName, eventBuilder.params)
    }
}
