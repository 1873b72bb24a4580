/*
 * Watches cellular and Wi-Fi network changes through a ConnectivityManager callback. It starts a
 * calendar sync when a connection comes back and pushes link address changes to the DeviceStatus
 * subject. The enable() and disable() calls register and unregister the callback, and each does so
 * at most once per state change.
 */
package works.jubilee.timetree.application

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Singleton

import works.jubilee.timetree.service.CalendarSyncService

/**
 * This monitor is responsible to reactively pushes network related events to a [DeviceStatus] stream.
 *
 * This is a reactive abstraction over the following:
 *
 * - [ConnectivityManager]
 * - [ConnectivityManager.NetworkCallback]
 */
@Singleton
public class NetworkConnectionMonitor @Inject constructor(
  private val applicationScope: CoroutineScope,
  private val context: Context,
  private val ovenSyncService: CalendarSyncService,
  private val deviceManager: DeviceStatus,
) : ConnectivityManager.NetworkCallback() {

  /**
   * False means the next onAvailable should start a sync, and compareAndSet then flips it so a
   * burst of callbacks launches just one sync.
   */
  private val initConnection: AtomicBoolean = AtomicBoolean(false)

  /**
   * Guards registration so repeated enable() or disable() calls do not register or unregister the
   * callback twice.
   */
  private val callbackRegistered: AtomicBoolean = AtomicBoolean(false)

  /**
   * The system service is looked up on first use and not at injection time.
   */
  private val connectivityManagerDelegate: Lazy<ConnectivityManager> = lazy {
    context.getSystemService(ConnectivityManager::class.java)!!
  }

  private val connectivityManager: ConnectivityManager
    get() = connectivityManagerDelegate.value

  public fun disable() {
    if (callbackRegistered.compareAndSet(true, false)) {
      connectivityManager.unregisterNetworkCallback(this)
    }
  }

  @SuppressLint("MissingPermission")
  public fun enable() {
    // Seeded from current connectivity, so a device that is already online does not sync on the
    // first onAvailable after registration.
    initConnection.set(deviceManager.isNetworkConnected)
    if (callbackRegistered.compareAndSet(false, true)) {
      val networkRequest =
        NetworkRequest.Builder().apply {
          // Adding both transports lets either cellular or Wi-Fi satisfy the request.
          addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
          addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }.build()

      connectivityManager.registerNetworkCallback(networkRequest, this)
    }
  }

  /**
   * Triggers a calendar sync once a connection becomes available again
   */
  override fun onAvailable(network: Network) {
    if (initConnection.compareAndSet(false, true)) {
      applicationScope.launch { ovenSyncService.syncPostCalendar() }
    }
  }

  /**
   * Called when connected network address changes
   */
  override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
    deviceManager.linkAddressesSubject.onNext(linkProperties.linkAddresses)
  }

  /**
   * Called when network gets disconnected
   */
  override fun onLost(network: Network) {
    // Re-read from DeviceStatus rather than set to false, because another network may still be
    // connected.
    initConnection.set(deviceManager.isNetworkConnected)
  }

  override fun onUnavailable() {
    // Clears the link addresses and rearms the sync for the next available network.
    initConnection.set(false)
    deviceManager.linkAddressesSubject.onNext(emptyList())
  }
}
