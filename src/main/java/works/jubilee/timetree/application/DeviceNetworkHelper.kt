/*
 * Answers device questions for the app: whether a network is active, whether the ringer is in
 * normal mode, and whether the model can show expanded notifications. On devices from two
 * manufacturers, it also supplies an intent to open the vendor battery-management screen.
 * Manufacturer and model checks compare Build fields case-insensitively against fixed constants.
 * isShowBatteryManagerDialog uses the same manufacturer test as getBatteryManager. Even so,
 * getBatteryManager can still return null when the vendor activity cannot be resolved.
 */
package works.jubilee.timetree.application

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.os.Build
import io.reactivex.subjects.BehaviorSubject
import works.jubilee.timetree.core.core.isAvailable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A helper for getting devices information.
 */
@Singleton
class DeviceNetworkHelper @Inject constructor(
    private val context: Context
) {
    /**
     * Holds the latest list of link addresses. As a BehaviorSubject, it replays the current value
     * to each new subscriber, and that value starts as an empty list.
     */
    val linkAddressesSubject = BehaviorSubject.createDefault(listOf<LinkAddress>())

    private val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(ConnectivityManager::class.java)!!
    }

    /**
     * アプリが登録してあるか確認して帰えす
     *
     * @param packageName package name
     * @param activityClassName class name
     * @return intent for start or null when intent is unavailable
     */
    private fun resolveIntentForPackage(packageName: String, activityClassName: String): Intent? {
        // Starts from the package's launch intent and retargets it at the named activity. The
        // result is null if the package has no launch intent or if isAvailable returns false.
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)?.apply {
            setClassName(packageName, activityClassName)
        }?.takeIf { it.isAvailable(context) } ?: return null
        return intent
    }

    private fun isAsusDevice(): Boolean = DEVICE_MAKER_ASUS.equals(Build.MANUFACTURER, ignoreCase = true)

    private fun isHuaweiDevice(): Boolean = DEVICE_MAKER_HUAWEI.equals(Build.MANUFACTURER, ignoreCase = true)

    /**
     * notification big contentが表示出来る端末かどうか
     * @return false の場合は端末側の問題か、OS側の問題でbig contentは出来ない
     */
    @Suppress("MagicNumber")
    fun enableNotificationBigContent(): Boolean = !NO_NOTIFICATION_BIG_CONTENT.any {
        // The result is false only when Build.MODEL matches a listed model, ignoring case; every
        // other model gets true.
        it.equals(Build.MODEL, true)
    }

    /**
     * バッテリー管理アプリ
     *
     */
    fun getBatteryManager(): Intent? {
        return if (isHuaweiDevice()) {
            // 「システム管理」アプリ
            resolveIntentForPackage(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity"
            )
        } else if (isAsusDevice()) {
            // スマホマネージャー
            resolveIntentForPackage(
                "com.asus.mobilemanager",
                "com.asus.mobilemanager.MainActivity"
            )
        } else {
            null
        }
    }

    fun isNetworkConnected(): Boolean {
        val nw = connectivityManager.activeNetwork
        // Capabilities are null when there is no active network or it has been lost. Any non-null
        // capabilities count as connected, with no check for validated internet access.
        val capabilities = connectivityManager.getNetworkCapabilities(nw)

        return capabilities != null
    }

    fun isShowBatteryManagerDialog(): Boolean {
        return isHuaweiDevice() || isAsusDevice()
    }

    fun isSilentMode(): Boolean {
        // Vibrate and silent ringer modes both count as silent. If the AudioManager service is
        // null, the safe call yields null, which differs from normal, so this returns true.
        return (context.getSystemService(AudioManager::class.java)?.ringerMode != AudioManager.RINGER_MODE_NORMAL)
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

        private const val DEVICE_MAKER_ASUS = "asus"
        private const val DEVICE_MAKER_HUAWEI = "huawei"
    }
}
