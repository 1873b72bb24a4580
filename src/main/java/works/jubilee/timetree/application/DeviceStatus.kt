/*
 * Answers questions about the device: network reachability, ringer mode, manufacturer-specific
 * battery-manager launch intents, and whether the model is excluded from big-content
 * notifications. Each property queries the platform when read. The exceptions are the connectivity
 * manager, fetched once on first use, and linkAddressesSubject, which keeps the latest list of
 * link addresses for subscribers.
 */
package works.jubilee.timetree.application

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.os.Build
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.core.isAvailable

@Singleton
class DeviceStatus @Inject
constructor(private val context: Context) {
    // The !! throws on the first network query if the platform returns no connectivity service.
    private val connectivityManagerDelegate =
        lazy { context.getSystemService(ConnectivityManager::class.java)!! }

    private val connectivityManager: ConnectivityManager by connectivityManagerDelegate

    // Seeded with an empty list, so each new subscriber gets a value immediately and then every
    // later emission.
    val linkAddressesSubject: BehaviorSubject<List<LinkAddress>> = BehaviorSubject.createDefault<List<LinkAddress>>(listOf())

    /**
     * @return `true` when running on Asus device
     */
    private val isAsusDevice: Boolean
        get() = DEVICE_MAKER_ASUS.equals(Build.MANUFACTURER, ignoreCase = true)

    /**
     * @return `true` when running on Huawei device
     */
    private val isHuaweiDevice: Boolean
        get() = DEVICE_MAKER_HUAWEI.equals(Build.MANUFACTURER, ignoreCase = true)

    /**
     * @return [Intent] to start the Huawei or Asus device's process manager app. `null` if not target device.
     */
    val batteryManager: Intent?
        get() {
            // The first matching manufacturer wins. The result is also null when that manager app
            // has no launch intent or the retargeted intent is rejected.
            if (isHuaweiDevice) {
                return createLaunchIntent(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity"
                )
            }
            if (isAsusDevice) {
                return createLaunchIntent(
                    "com.asus.mobilemanager",
                    "com.asus.mobilemanager.MainActivity"
                )
            }
            return null
        }

    // Connected means only that the active network has capabilities. With no active network the
    // lookup yields null and this is false. Internet validation is not checked.
    val isNetworkConnected: Boolean
        get() = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) != null

    /**
     * Returns true when the device is need dialog about Battery manager.
     *
     * @return true for Asus or Huawei devices
     */
    val isShowBatteryManagerDialog: Boolean
        get() = isHuaweiDevice || isAsusDevice

    /**
     * @return `false` on models that should not get big-content notifications, `true` otherwise
     */
    fun enableNotificationBigContent(): Boolean {
        // Matches the whole model string ignoring case, so a model name with any extra suffix is
        // not excluded.
        for (noNotificationBigContent in NO_NOTIFICATION_BIG_CONTENT) {
            if (noNotificationBigContent.equals(Build.MODEL, ignoreCase = true)) {
                return false
            }
        }
        return true
    }

    val isSilentMode: Boolean
        get() {
            val audioManager = context.getSystemService(AudioManager::class.java)
            // Only RINGER_MODE_NORMAL counts as not silent. Vibrate, silent, or a missing
            // AudioManager all return true.
            return !(audioManager != null && audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL)
        }

    /**
     * @return [Intent] if launchable [Intent],`null` otherwise
     */
    private fun createLaunchIntent(packageName: String, className: String): Intent? {
        // Null when the package has no launcher entry, for example when it is not installed.
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        intent?.let {
            // Keeps the launcher intent's action and category but points it at the given activity
            // class, which may differ from the package's launcher activity.
            intent.setClassName(packageName, className)
            // The intent is returned only if isAvailable accepts it; otherwise the method falls
            // through to null.
            if (intent.isAvailable(context)) {
                return intent
            }
        }
        return null
    }

    companion object {
        private val NO_NOTIFICATION_BIG_CONTENT = arrayOf(
            "Lenovo YB1-X90F",
            "Lenovo YB1-X90L",
            "Lenovo PB2-690M",
            "Lenovo YT3-X90L",
            "SM-N930F",
            "SM-G935F",
            "Aspire E1-471",
            "OBOOK 11 PLUS DUALOS"
        )

        private const val DEVICE_MAKER_HUAWEI = "huawei"
        private const val DEVICE_MAKER_ASUS = "asus"
    }
}
