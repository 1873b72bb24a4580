/*
 * Builds a sign-in POST whose body is an org.json JSONObject holding an apple_auth object with
 * code and id_token, plus the device object from DeviceParam.
 */
package works.jubilee.timetree.net.request

import org.json.JSONException
import org.json.JSONObject
import works.jubilee.timetree.data.repository.device.DeviceParam
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestSpec
import works.jubilee.timetree.net.TimeTreeUrls

class AppleSignInRequest @Throws(JSONException::class) constructor(
    code: String,
    idToken: String,
    deviceParam: DeviceParam
) : RequestSpec(
    HttpMethod.POST, TimeTreeUrls.appleSignInURI, JSONObject().apply {
        put("apple_auth", JSONObject().apply {
            put("code", code)
            put("id_token", idToken)
        })
        put("device", deviceParam.toJSONObject())
    }
)
