/*
 * Registers or updates this device with the server by PUTting a device object to the v2 device
 * endpoint, and the response goes to the given listener. The constructor is private, so callers go
 * through the companion's invoke. invoke reads like a constructor call with named optional
 * arguments and assembles the JSON body.
 */
package works.jubilee.timetree.net.request

import org.json.JSONObject
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.ApiListenerRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams
import works.jubilee.timetree.net.ResponseListener

class DeviceRegistrationRequest private constructor(
    jsonRequest: JSONObject,
    listener: ResponseListener
) : ApiListenerRequest(HttpMethod.PUT, ApiUrls.v2DeviceURI, jsonRequest, listener) {
    companion object {
        operator fun invoke(
            uuid: String,
            pushAlert: Boolean? = null,
            pushToken: String? = null,
            language: String? = null,
            countryISO: String? = null,
            timeZoneID: String? = null,
            osName: String? = null,
            osVersion: Int? = null,
            clientVersion: String? = null,
            appsflyerId: String? = null,
            firebaseAppInstanceId: String? = null,
            firebaseInstallationId: String? = null,
            listener: ResponseListener
        ): DeviceRegistrationRequest {
            // Only uuid is required. Every other argument defaults to null, and a null value
            // leaves its key out of the body, so a partial update sends only what the caller
            // supplies. osVersion is sent as a string, so 33 becomes "33". The same pushToken
            // value fills both push_token and fcm_token.
            return DeviceRegistrationRequest(
                JsonParams().setParam(
                    "device",
                    JsonParams()
                        .setParam("uuid", uuid)
                        .setParamIfNotNull("push_alert", pushAlert)
                        .setParamIfNotNull("push_token", pushToken)
                        .setParamIfNotNull("lang", language)
                        .setParamIfNotNull("country_iso", countryISO)
                        .setParamIfNotNull("timezone", timeZoneID)
                        .setParamIfNotNull("os_name", osName)
                        .setParamIfNotNull("os_version", osVersion?.toString())
                        .setParamIfNotNull("client_version", clientVersion)
                        .setParamIfNotNull("appsflyer_id", appsflyerId)
                        .setParamIfNotNull(
                            "firebase_app_instance_id",
                            firebaseAppInstanceId
                        )
                        .setParamIfNotNull(
                            "firebase_installation_id",
                            firebaseInstallationId
                        )
                        // FCM登録トークンのキーも「fcm_token」
                        .setParamIfNotNull("fcm_token", pushToken)
                ),
                listener
            )
        }
    }
}
