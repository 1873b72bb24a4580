/*
 * Keeps this device's server registration in step with local device state, all persisted in shared
 * preferences. A device hash is an MD5 of locale, time zone, SDK level, push setting, app version
 * name and Firebase installation id. syncIfNeed compares it with the hash saved at the last
 * successful sync and sends a registration request only when they differ. Each request clears the
 * saved hash first and stores the new one only on success. A random device UUID is created lazily
 * on first read and can be cleared locally, and the server record can be deleted separately.
 */
package works.jubilee.timetree.model

import android.os.Build
import android.text.TextUtils
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.joda.time.DateTimeZone
import org.json.JSONObject
import works.jubilee.timetree.application.AppVersionInfo
import works.jubilee.timetree.core.core.DigestUtils
import works.jubilee.timetree.core.locale.LocaleManager
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.data.state.TodayPushSettings
import works.jubilee.timetree.net.ResponseListener
import works.jubilee.timetree.net.request.DeleteUserDeviceRequest
import works.jubilee.timetree.net.request.DeviceRegistrationRequest

@Singleton
class DeviceSyncManager @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val notificationPushState: TodayPushSettings,
    private val localeManager: LocaleManager,
    private val applicationInfo: AppVersionInfo,
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    private val deleteDeleteRequestProvider: Provider<DeleteUserDeviceRequest>
) {
    companion object {
        /**
         * Joins the hash inputs so that adjacent values stay delimited before hashing.
         */
        private const val DEVICE_HASH_SEPARATOR = "__"

        @JvmStatic
        val deviceName: String
            get() = Build.DEVICE
    }

    var appsflyerId: String?
        get() = sharedPreferencesHelper.getString("appsflyer_id", null)
        set(value) = sharedPreferencesHelper.apply("appsflyer_id", value)

    var firebaseAppInstanceId: String?
        get() = sharedPreferencesHelper.getString("fireabse_app_instance_id", null)
        set(value) = sharedPreferencesHelper.apply("fireabse_app_instance_id", value)

    /**
     * These ids are read and written straight through preferences and sent with each registration;
     * the installation id also feeds the device hash, so changing it makes the next syncIfNeed
     * send a request.
     */
    var firebaseInstallationId: String?
        get() = sharedPreferencesHelper.getString("firebase_installation_id", null)
        set(value) = sharedPreferencesHelper.apply("firebase_installation_id", value)

    /**
     * このデバイスのUUIDを取得する
     */
    val uuid: String
        get() = sharedPreferencesHelper.getString("device_uuid", null)
            ?.takeIf { it.isNotEmpty() }
            ?: synchronized(DeviceSyncManager::class.java) {
                // Read again under the class-wide lock so two threads that both missed the first
                // check cannot each create and store a different UUID; an empty stored value
                // counts as missing.
                sharedPreferencesHelper.getString("device_uuid", null)
                    ?.takeIf { it.isNotEmpty() }
                    ?: createRandomUuid().also {
                        sharedPreferencesHelper.apply("device_uuid", it)
                    }
            }

    /**
     * 新しくUUIDを生成する
     */
    private fun createRandomUuid(): String {
        val uuid: UUID = UUID.randomUUID()
        val uuidString: String = uuid.toString()
        // A 36-character UUID string loses its four hyphens, leaving 32 hex digits.
        return uuidString.replace("-".toRegex(), "")
    }

    /**
     * デバイス情報のhashを計算する
     * @return hash
     */
    private fun computeDeviceHash(): String? {
        // The order of this list is part of the hash, and a null installation id is joined as the
        // text "null", so any change of value or order forces a resync.
        val deviceData = listOf(
            localeManager.language,
            localeManager.country,
            dateTimeZoneProvider.get().id,
            Build.VERSION.SDK_INT.toString(),
            notificationPushState.isPushAlertEnabled.toString(),
            applicationInfo.versionName,
            firebaseInstallationId
        )
        return DigestUtils.md5(
            deviceData.joinToString(separator = DEVICE_HASH_SEPARATOR)
        )
    }

    /**
     * 最後にサーバへの同期が行われた際のデバイス情報のhashを取得する
     * @return 保存されたハッシュ
     */
    private fun getSyncedHash(): String? {
        return sharedPreferencesHelper.getString("device_synced_hash", null)
    }

    /**
     * デバイス情報をサーバに同期を行った際に、デバイス情報のhashを保存する
     */
    internal fun saveSyncedHash(hash: String?) {
        sharedPreferencesHelper.apply("device_synced_hash", hash)
    }

    /**
     * サーバに端末情報を同期する
     */
    private fun requestDeviceSync(listener: ResponseListener?) {
        // Clearing first means a failed or unanswered request leaves no saved hash, so the next
        // syncIfNeed sees a mismatch and tries again.
        saveSyncedHash(null)
        // Computed before sending, so the saved hash matches the data in this request; a change
        // made while it is in flight is caught on the next check.
        val currentDeviceHash = computeDeviceHash()
        DeviceRegistrationRequest
            .invoke(
                uuid = this@DeviceSyncManager.uuid,
                pushAlert = notificationPushState.isPushAlertEnabled,
                language = localeManager.language,
                countryISO = localeManager.country,
                timeZoneID = dateTimeZoneProvider.get().id,
                osName = "android",
                osVersion = Build.VERSION.SDK_INT,
                clientVersion = applicationInfo.versionName,
                appsflyerId = appsflyerId,
                firebaseAppInstanceId = firebaseAppInstanceId,
                firebaseInstallationId = firebaseInstallationId,
                // サーバとの端末情報同期が成功した際に端末情報のhashを保存する
                listener = object : ResponseListener(listener) {
                    override fun onSuccess(response: JSONObject): Boolean {
                        saveSyncedHash(currentDeviceHash)
                        return false
                    }
                }
            )
            .request()
    }

    /**
     * デバイスのUUIDを削除する
     */
    fun clearUUID() {
        // Uses the same lock as the uuid getter, so clearing cannot interleave with creating a new
        // UUID.
        synchronized(DeviceSyncManager::class.java) {
            if (!TextUtils.isEmpty(sharedPreferencesHelper.getString("device_uuid", null))) {
                sharedPreferencesHelper.remove("device_uuid")
            }
        }
    }

    /**
     * サーバからUserDeviceのレコードを削除する
     */
    suspend fun delete() {
        deleteDeleteRequestProvider.get().invoke()
    }

    /**
     * 端末情報に変更が発生しているときのみサーバへのデバイス情報の同期リクエストを投げる
     */
    @JvmOverloads
    fun syncIfNeed(listener: ResponseListener? = null) {
        val deviceHash = computeDeviceHash()
        val registeredUser = getSyncedHash()
        // A missing saved hash, from never syncing or from a cleared or failed sync, differs from
        // any non-null computed hash and triggers a request.
        if (deviceHash != registeredUser) {
            requestDeviceSync(listener)
        }
    }
}
