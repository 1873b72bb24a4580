/*
 * Holds a device's registration details and turns them into an org.json object with snake_case
 * keys. toJSONObject builds a new object on each call. The ten non-null fields are always written.
 * The four nullable identifiers are written only when present, so a missing value leaves out its
 * key entirely.
 */
package works.jubilee.timetree.data.repository.device

import kotlinx.serialization.Serializable
import org.json.JSONObject
import works.jubilee.timetree.type.VersionName

/**
 * kotlinx serialization uses the Kotlin property names, so its output differs from the snake_case
 * keys that toJSONObject builds.
 */
@Serializable
data class DeviceParam(
    val deviceUuid: String,
    val isPushAlertEnabled: Boolean,
    val language: String,
    val country: String,
    val dateTimeZoneId: String,
    val osName: String,
    val osVersion: String,
    val clientName: String,
    val clientVersionName: VersionName,
    val snsApplicationArnType: String,
    val appsFlyerId: String?,
    val firebaseAppInstanceId: String?,
    val firebaseInstallationId: String?,
    val fcmToken: String?
) {
    fun toJSONObject(): JSONObject {
        val obj = JSONObject()
        obj.put("uuid", deviceUuid)
        obj.put("push_alert", isPushAlertEnabled)
        obj.put("lang", language)
        obj.put("country_iso", country)
        obj.put("timezone", dateTimeZoneId)
        obj.put("os_name", osName)
        obj.put("os_version", osVersion)
        obj.put("client_name", clientName)
        // VersionName goes in as its toString text, not as a nested object.
        obj.put("client_version", clientVersionName.toString())
        obj.put("sns_application_arn_type", snsApplicationArnType)
        if (appsFlyerId != null) {
            obj.put("appsflyer_id", appsFlyerId)
        }
        if (firebaseAppInstanceId != null) {
            obj.put("firebase_app_instance_id", firebaseAppInstanceId)
        }
        if (firebaseInstallationId != null) {
            obj.put("firebase_installation_id", firebaseInstallationId)
        }
        if (fcmToken != null) {
            // The token is sent under both keys
            obj.put("fcm_token", fcmToken)
            obj.put("push_token", fcmToken)
        }
        return obj
    }
}
