/*
 * Keeps one NetworkState for cellular and one for wifi, each updated by its own
 * ConnectivityManager callback; the device counts as connected when any state is available. Each
 * state reports its changes to networkEventHandler, which publishes a ConnectivityEvent only when
 * the overall connectivity differs from the event's old value. registerConnectivityBroadcaster
 * starts everything and installs ListenerDispatcher, which hands the events to
 * NetworkConnectivityListener fragments.
 */
package com.syrotec.internal.main.util.network

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.syrotec.internal.main.util.network.core.NetworkEvent
import com.syrotec.internal.main.util.network.core.NetworkStateImp

/**
 * Tracks the cellular and wifi networks and publishes a ConnectivityEvent through NetworkEvents
 * whenever the device goes on or off line.
 */
internal object ConnectivityStateHolder {
    private val networkStates = mutableSetOf<NetworkState>()

    /**
     * False while the set is empty, that is before registerConnectivityBroadcaster runs.
     */
    fun isConnected(): Boolean = networkStates.any { it.isAvailable }

    private fun networkEventHandler(state: NetworkState, event: NetworkEvent) {
        // Only availability events count, and only a change in the overall result is published. If
        // wifi is lost while cellular is still available, isConnected() stays true; with an old
        // value of true nothing is sent.
        if (event is NetworkEvent.AvailabilityEvent && isConnected() != event.oldNetworkConnectivity) {
            NetworkEvents.notify(Event.ConnectivityEvent(isConnected()))
        }
    }

    fun registerConnectivityBroadcaster(application: Application) {
        // Registered first, so activities created from now on have their fragments watched.
        application.registerActivityLifecycleCallbacks(ListenerDispatcher)
        val connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        val activeInfo = connectivityManager.activeNetworkInfo
        listOf(
            NetworkCapabilities.TRANSPORT_CELLULAR to ConnectivityManager.TYPE_MOBILE,
            NetworkCapabilities.TRANSPORT_WIFI to ConnectivityManager.TYPE_WIFI
        ).forEach { (transport, type) ->
            val state = NetworkStateImp { s, e -> networkEventHandler(s, e) }
            networkStates.add(state)
            // Start from the network that is up now; callbacks keep the state current.
            @Suppress("DEPRECATION")
            state.isAvailable = activeInfo?.isConnected == true && activeInfo.type == type
            val request = NetworkRequest.Builder().addTransportType(transport).build()
            // Each request matches networks with that one transport, so each callback updates only
            // its own state.
            connectivityManager.registerNetworkCallback(request, NetworkCallbackImp(state))
        }
    }

    private class NetworkCallbackImp(private val state: NetworkState) :
        ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // The network is stored together with the flag.
            state.network = network
            state.isAvailable = true
        }

        override fun onLost(network: Network) {
            state.network = network
            state.isAvailable = false
        }

        override fun onUnavailable() {
            // No network is passed here, so only the flag changes.
            state.isAvailable = false
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // Stored on the state for its readers; these changes do not affect isConnected().
            state.networkCapabilities = networkCapabilities
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            state.linkProperties = linkProperties
        }
    }

    /**
     * Hands the events to every fragment that is a NetworkConnectivityListener, for as long as its
     * view lives.
     */
    private object ListenerDispatcher : Application.ActivityLifecycleCallbacks,
        FragmentManager.FragmentLifecycleCallbacks() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            (activity as? FragmentActivity)?.supportFragmentManager
                ?.registerFragmentLifecycleCallbacks(this, true)
        }

        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            if (f is NetworkConnectivityListener) {
                // Observing with the view lifecycle owner stops delivery when the fragment's view
                // is destroyed.
                NetworkEvents.observe(f.viewLifecycleOwner) { f.networkConnectivityChanged(it) }
            }
        }

        /**
         * The other activity callbacks are not needed and do nothing.
         */
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
