/*
 * Watches cellular and Wi‑Fi networks through ConnectivityManager and calls
 * ovenSyncService.syncPostCalendar() on the application scope when a network becomes available
 * after the device was treated as offline. enable() seeds initConnection from DeviceNetworkHelper
 * and registers this object as the callback at most once, and disable() unregisters it. The
 * AtomicBoolean flags keep repeated calls from having any further effect and hold up when
 * callbacks arrive on other threads. Link address changes are forwarded to
 * deviceManager.linkAddressesSubject, and onUnavailable pushes an empty list.
 */
package works.jubilee.timetree.application

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.NetworkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.service.CalendarSyncService
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkStateMonitor
    @Inject
    constructor(
        private val applicationScope: CoroutineScope,
        private val context: Context,
        private val ovenSyncService: CalendarSyncService,
        private val deviceManager: DeviceNetworkHelper,
    ) : ConnectivityManager.NetworkCallback() {
        // True while the device counts as connected; its false-to-true flip in onAvailable is what
        // launches a sync.
        private val initConnection = AtomicBoolean(false)
        private val callbackRegistered = AtomicBoolean(false)

        private val connectivityManager: ConnectivityManager by lazy {
            context.getSystemService(ConnectivityManager::class.java)!!
        }

        fun disable() {
            // compareAndSet makes a repeated disable() do nothing, since ConnectivityManager
            // rejects unregistering a callback it does not hold.
            if (callbackRegistered.compareAndSet(true, false)) {
                connectivityManager.unregisterNetworkCallback(this)
            }
        }

        @SuppressLint("MissingPermission")
        fun enable() {
            // If the device is already online, the onAvailable delivered right after registration
            // finds true and does not sync; if it is offline, the next available network triggers
            // one.
            initConnection.set(deviceManager.isNetworkConnected())
            if (callbackRegistered.compareAndSet(false, true)) {
                // Either transport satisfies the request, so both cellular and Wi‑Fi networks are
                // reported.
                val request =
                    NetworkRequest.Builder()
                        .addTransportType(TRANSPORT_CELLULAR)
                        .addTransportType(TRANSPORT_WIFI)
                        .build()
                connectivityManager.registerNetworkCallback(request, this)
            }
        }

        override fun onAvailable(network: Network) {
            if (initConnection.compareAndSet(false, true)) {
                applicationScope.launch {
                    ovenSyncService.syncPostCalendar()
                }
            }
        }

        override fun onLinkPropertiesChanged(
            network: Network,
            linkProperties: LinkProperties,
        ) {
            deviceManager.linkAddressesSubject.onNext(linkProperties.linkAddresses)
        }

        override fun onLost(network: Network) {
            // Re-reads connectivity instead of clearing the flag, so if another network still
            // reports connected, the next onAvailable does not sync.
            initConnection.set(deviceManager.isNetworkConnected())
        }

        override fun onUnavailable() {
            initConnection.set(false)
            deviceManager.linkAddressesSubject.onNext(emptyList())
        }
    }
