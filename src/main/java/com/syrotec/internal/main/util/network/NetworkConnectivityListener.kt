package com.syrotec.internal.main.util.network

/**
 * Fragments implementing this get every connectivity event while their view exists
 * (see ConnectivityStateHolder.registerConnectivityBroadcaster).
 */
interface NetworkConnectivityListener {
    fun networkConnectivityChanged(event: Event) {}

    fun isConnected(): Boolean = ConnectivityStateHolder.isConnected()
}
