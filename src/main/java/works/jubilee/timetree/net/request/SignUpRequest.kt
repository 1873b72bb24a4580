/*
 * Builds a POST to the sign-up URI whose JSON body is the device's JSON, with a
 * privacy_policy_agreement object holding the country added alongside its fields.
 */
package works.jubilee.timetree.net.request

import org.json.JSONObject
import works.jubilee.timetree.data.repository.device.DeviceParam
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestSpec
import works.jubilee.timetree.net.TimeTreeUrls

class SignUpRequest(
    deviceParam: DeviceParam,
    country: String
) : RequestSpec(
    HttpMethod.POST,
    TimeTreeUrls.signUpURI,
    deviceParam.toJSONObject().apply {
        put("privacy_policy_agreement", JSONObject().apply {
            put("country", country)
        })
    }
)
