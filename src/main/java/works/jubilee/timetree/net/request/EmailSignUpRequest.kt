/*
 * Builds a POST to the email sign-up URI. Its JSON body holds three objects: auth, with the email
 * as uid and the password; the device's JSON; and privacy_policy_agreement, holding the country.
 */
package works.jubilee.timetree.net.request

import org.json.JSONObject
import works.jubilee.timetree.data.repository.device.DeviceParam
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestSpec
import works.jubilee.timetree.net.TimeTreeUrls

class EmailSignUpRequest(
    deviceParam: DeviceParam,
    email: String,
    password: String,
    country: String
) : RequestSpec(
    HttpMethod.POST,
    TimeTreeUrls.emailSignUpURI,
    JSONObject().apply {
        put("auth", JSONObject().apply {
            put("uid", email)
            put("password", password)
        })
        put("device", deviceParam.toJSONObject())
        put("privacy_policy_agreement", JSONObject().apply {
            put("country", country)
        })
    }
)
