/*
 * Builds a sign-up POST as a JSONObject: apple_auth with code, id_token and name, the device
 * object from DeviceParam, and a privacy_policy_agreement object carrying the country.
 */
package works.jubilee.timetree.net.request

import org.json.JSONException
import org.json.JSONObject
import works.jubilee.timetree.data.repository.device.DeviceParam
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestSpec
import works.jubilee.timetree.net.TimeTreeUrls

class AppleSignUpRequest @Throws(JSONException::class) constructor(
    code: String,
    idToken: String,
    userName: String?,
    deviceParam: DeviceParam,
    country: String
) : RequestSpec(
    HttpMethod.POST, TimeTreeUrls.appleSignUpURI, JSONObject().apply {
        put("apple_auth", JSONObject().apply {
            put("code", code)
            put("id_token", idToken)
            // Sign-up also sends name, and a null userName becomes an empty string.
            put("name", userName ?: "")
        })
        put("device", deviceParam.toJSONObject())
        put("privacy_policy_agreement", JSONObject().apply { put("country", country) })
    }
)
