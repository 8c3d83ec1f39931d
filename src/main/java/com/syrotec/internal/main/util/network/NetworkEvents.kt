package com.syrotec.internal.main.util.network

import androidx.lifecycle.LiveData

/**
 * Holds the latest connectivity event; observers get it on start and on every change.
 */
internal object NetworkEvents : LiveData<Event>() {
    fun notify(event: Event) {
        postValue(event)
    }
}
