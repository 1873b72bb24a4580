/*
 * Triggers CalendarSyncer.syncPostCalendar when connectivity returns. ConnectivityMonitor
 * registers itself as a callback for cellular or Wi-Fi networks and syncs from onAvailable,
 * skipping the first call when a connection already existed at enable time. The companion keeps
 * one monitor, which initialize creates or reuses and then enables, and which release disables.
 * BroadcastMonitor runs the same sync from connectivity-change broadcasts.
 */
package works.jubilee.timetree.application

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import javax.inject.Inject
import javax.inject.Singleton
import vp.CalendarSyncer

/**
 * Syncs the calendars when a cellular or Wi-Fi network comes up while it is enabled.
 */
@Singleton
class ConnectivityMonitor @Inject constructor(private val context: Context) : ConnectivityManager.NetworkCallback() {
    private var callbackRegistered = false
    private var initConnection = false
    private val connectivityManager =
        context.getSystemService(ConnectivityManager::class.java)

    fun disable() {
        // The flag guard avoids unregistering a callback that is not registered, which
        // ConnectivityManager rejects with an exception.
        if (!callbackRegistered) return

        callbackRegistered = false
        connectivityManager.unregisterNetworkCallback(this)
    }

    fun enable() {
        // 既に接続中の場合は、登録直後に呼ばれる onAvailable を無視する
        initConnection = EnvironmentUtils.isNetworkConnected(context)
        // initConnection is refreshed before this return, so a repeat call while already
        // registered still re-arms skipping the next onAvailable.
        if (callbackRegistered) return

        callbackRegistered = true

        // A request with two transports matches a network that has either one.
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

        connectivityManager.registerNetworkCallback(networkRequest, this)
    }

    override fun onAvailable(network: Network) {
        if (initConnection) {
            initConnection = false
            return
        }

        CalendarSyncer.syncPostCalendar()
    }
}

class NetworkChangeReceiver {
    class BroadcastMonitor : BroadcastReceiver {
        constructor()

        constructor(context: Context) {
            // Only this constructor registers the receiver; the no-argument one leaves
            // registration to whoever creates it.
            context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }

        @SuppressLint("UnsafeProtectedBroadcastReceiver")
        override fun onReceive(context: Context, intent: Intent) {
            // Connectivity broadcasts also report losses, so the sync only runs while a network is
            // connected.
            if (!EnvironmentUtils.isNetworkConnected(context)) {
                return
            }
            CalendarSyncer.syncPostCalendar()
        }
    }

    companion object {
        private var connectivityMonitor: ConnectivityMonitor? = null

        /**
         * 初期化する
         */
        @JvmStatic
        fun initialize(context: Context) {
            // Reusing the stored monitor keeps a single callback across repeated initialize calls,
            // and lets initialize after release re-enable that same instance.
            val monitor = connectivityMonitor ?: ConnectivityMonitor(context)
            monitor.enable()
            connectivityMonitor = monitor
        }

        /**
         * 解放する
         */
        @JvmStatic
        fun release() {
            connectivityMonitor?.disable()
        }
    }
}
