/*
 * Keeps a per-install identifier in shared preferences under device_uuid. The identifier is
 * created on first read and removed by clearUUID. The device name comes from Build.DEVICE.
 */
package works.jubilee.timetree.model

import android.os.Build
import android.text.TextUtils
import app.prefs.SharedPreferencesHelper
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 기기 고유 UUID를 생성·저장하고 기기 이름을 제공하는 클래스다.
 */
@Singleton
class DeviceIdentity @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper
) {

    /**
     * Produces a random UUID with its hyphens stripped, which leaves 32 hex characters.
     */
    private fun generateUuid(): String = UUID.randomUUID().toString().replace("-".toRegex(), "")

    fun clearUUID() {
        synchronized(DeviceIdentity::class.java) {
            if (!TextUtils.isEmpty(sharedPreferencesHelper.getString("device_uuid", null))) {
                sharedPreferencesHelper.remove("device_uuid")
            }
        }
    }

    val uuid: String
        get() {
            // Reads once without the lock, then checks again inside the class lock, so two
            // first-time callers don't each store a different id.
            var id = sharedPreferencesHelper.getString("device_uuid", null)
            if (id.isNullOrEmpty()) {
                synchronized(DeviceIdentity::class.java) {
                    id = sharedPreferencesHelper.getString("device_uuid", null)
                    if (id.isNullOrEmpty()) {
                        id = generateUuid()
                        sharedPreferencesHelper.apply("device_uuid", id)
                    }
                }
            }
            return requireNotNull(id)
        }

    companion object {
        @JvmStatic
        val deviceName: String
            get() = Build.DEVICE
    }
}
