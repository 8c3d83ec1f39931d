package com.syrotec.internal.main.util.network

/**
 * Events published through NetworkEvents.
 */
sealed class Event {
    class ConnectivityEvent(val isConnected: Boolean) : Event()
}
