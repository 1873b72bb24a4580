/*
 * Builds the Facebook sign-in POST from an access token and a device description. The token's user
 * id and token string go under "fb_auth", next to "device".
 */
package works.jubilee.timetree.net.request

import com.facebook.AccessToken
import works.jubilee.timetree.data.repository.device.DeviceParam
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.RequestSpec
import works.jubilee.timetree.net.TimeTreeUrls

internal class FacebookSignInRequest private constructor(requestParams: RequestParams) :
    RequestSpec(HttpMethod.POST, TimeTreeUrls.facebookSignInURI, requestParams) {

    companion object {
        /**
         * The invoke operator lets callers write FacebookSignInRequest(token, device) even though
         * the constructor is private, so every instance gets its params from here.
         */
        operator fun invoke(accessToken: AccessToken, deviceParam: DeviceParam): FacebookSignInRequest {
            val fbAuthData = RequestParams().apply {
                setParam("uid", accessToken.userId)
                setParam("access_token", accessToken.token)
            }
            val params = RequestParams().apply {
                setParam("fb_auth", fbAuthData)
                setParam("device", deviceParam.toJSONObject())
            }

            return FacebookSignInRequest(params)
        }
    }
}
