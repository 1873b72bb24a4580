/*
 * Builds the email sign-in POST, whose body holds the credentials under "email_auth" and the
 * device description under "device".
 */
package works.jubilee.timetree.net.request

import org.json.JSONObject
import works.jubilee.timetree.data.repository.device.DeviceParam
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.RequestSpec
import works.jubilee.timetree.net.TimeTreeUrls

internal class EmailSignInRequest(deviceParam: DeviceParam, email: String, password: String) : RequestSpec(
    HttpMethod.POST,
    TimeTreeUrls.authEmailSigninURI,
    buildEmailSignInParams(deviceParam, email, password)
)

private fun buildEmailSignInParams(deviceParam: DeviceParam, email: String, password: String) =
    RequestParams().also {
        /**
         * The email address is sent under the key "uid", next to the password.
         */
        val emailAuthObj = JSONObject()
            .put("uid", email)
            .put("password", password)
        it.setParam("email_auth", emailAuthObj)
        /**
         * The device JSON comes from DeviceParam.toJSONObject and is sent in the same body as the
         * credentials.
         */
        it.setParam("device", deviceParam.toJSONObject())
    }
