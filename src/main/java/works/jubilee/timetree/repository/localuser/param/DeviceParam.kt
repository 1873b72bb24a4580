/*
 * Carries a device's registration details and converts them into an org.json JSONObject whose
 * snake_case keys differ from the Kotlin property names.
 */
package works.jubilee.timetree.repository.localuser.param

import org.json.JSONObject

data class DeviceParam(
    val deviceUuid: String,
    val isPushAlertEnabled: Boolean,
    val language: String,
    val country: String,
    val dateTimeZoneId: String,
    val osName: String,
    val osVersion: String,
    val clientName: String,
    val clientVersionName: String?,
    val snsApplicationArnType: String,
    val appsFlyerId: String?,
    val firebaseAppInstanceId: String?,
    val firebaseInstallationId: String?,
) {
    /**
     * Builds a new JSONObject on every call; the eight non-null fields always produce a key, even
     * when their string is empty, while the nullable ones are conditional.
     */
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            put("uuid", deviceUuid)
            put("push_alert", isPushAlertEnabled)
            put("lang", language)
            put("country_iso", country)
            put("timezone", dateTimeZoneId)
            put("os_name", osName)
            put("os_version", osVersion)
            put("client_name", clientName)
            // This and the three later null checks leave a key out of the output entirely when its
            // value is null, instead of writing it.
            if (clientVersionName != null) {
                put("client_version", clientVersionName)
            }
            put("sns_application_arn_type", snsApplicationArnType)
            if (appsFlyerId != null) {
                put("appsflyer_id", appsFlyerId)
            }
            if (firebaseAppInstanceId != null) {
                put("firebase_app_instance_id", firebaseAppInstanceId)
            }
            if (firebaseInstallationId != null) {
                put("firebase_installation_id", firebaseInstallationId)
            }
        }
    }
}
