package com.syrotec.internal.main.util.network.core

import android.net.LinkProperties
import android.net.NetworkCapabilities
import com.syrotec.internal.main.util.network.NetworkState

/**
 * A change of one NetworkState; each event carries the value it had before the change.
 */
internal sealed class NetworkEvent(val state: NetworkState) {
    class AvailabilityEvent(
        state: NetworkState,
        val oldNetworkAvailability: Boolean,
        val oldNetworkConnectivity: Boolean
    ) : NetworkEvent(state)

    class LinkPropertyChangeEvent(
        state: NetworkState,
        val oldLinkProperties: LinkProperties?
    ) : NetworkEvent(state)

    class NetworkCapabilityEvent(
        state: NetworkState,
        val oldNetworkCapabilities: NetworkCapabilities?
    ) : NetworkEvent(state)
}
