package com.syrotec.internal.main.util.network

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

/**
 * State of one kind of network (one transport), kept up to date by its network callback.
 */
internal interface NetworkState {
    var isAvailable: Boolean
    var network: Network?
    var linkProperties: LinkProperties?
    var networkCapabilities: NetworkCapabilities?
}
