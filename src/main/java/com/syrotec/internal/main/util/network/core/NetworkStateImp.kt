/*
 * Holds one network's availability, link properties and capabilities, and reports changes through
 * the constructor's callback. The setters for isAvailable, linkProperties and networkCapabilities
 * store the new value first. Each then builds an event carrying the previous value and hands it to
 * the nested dispatcher, which calls the callback with this state. An event fires on every
 * assignment, even when the value is unchanged; network has no such setter and raises none.
 */
package com.syrotec.internal.main.util.network.core

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

import com.syrotec.internal.main.util.network.ConnectivityStateHolder
import com.syrotec.internal.main.util.network.NetworkState

internal class NetworkStateImp(callback: (NetworkState, NetworkEvent) -> Unit): NetworkState {
    private val eventDispatcher = EventDispatcher(callback, this)

    override var isAvailable = false
        set(value) {
            val oldValue = isAvailable
            // Read before the field changes, so the event records the connection status from
            // before this update.
            val wasConnected = ConnectivityStateHolder.isConnected()
            field = value
            eventDispatcher(NetworkEvent.AvailabilityEvent(this, oldValue, wasConnected))
        }

    override var network: Network? = null
    override var linkProperties: LinkProperties? = null
        set(value) {
            val oldValue = linkProperties
            field = value
            eventDispatcher(NetworkEvent.LinkPropertyChangeEvent(this, oldValue))
        }
    override var networkCapabilities: NetworkCapabilities? = null
        set(value) {
            val oldValue = networkCapabilities
            field = value
            eventDispatcher(NetworkEvent.NetworkCapabilityEvent(this, oldValue))
        }

    private class EventDispatcher(private val callback: (NetworkState, NetworkEvent) -> Unit, private val state: NetworkState): (NetworkEvent) -> Unit {
        override fun invoke(event: NetworkEvent) {
            dispatch(event)
        }

        fun dispatch(e: NetworkEvent) {
            callback(state, e)
        }
    }
}
