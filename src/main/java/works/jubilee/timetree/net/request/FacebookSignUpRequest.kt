/*
 * Builds a Facebook sign-up POST whose body holds the token's user id and token under fb_auth,
 * next to the device JSON. The private constructor leaves the companion invoke, called like a
 * constructor, as the only way to build one.
 */
package works.jubilee.timetree.net.request

import com.facebook.AccessToken
import works.jubilee.timetree.net.RequestSpec
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams
import works.jubilee.timetree.repository.localuser.param.DeviceParam

class FacebookSignUpRequest private constructor(
    requestParams: JsonParams
) : RequestSpec(HttpMethod.POST, ApiUrls.facebookSignUpURI, requestParams) {
    companion object {
        operator fun invoke(
            accessToken: AccessToken,
            deviceParam: DeviceParam
        ) = FacebookSignUpRequest(
            JsonParams().apply {
                // fb_auth is sent as a nested object, not as flat keys.
                setParam(
                    "fb_auth",
                    JsonParams().apply {
                        setParam("uid", accessToken.userId)
                        setParam("access_token", accessToken.token)
                    }
                )
                setParam("device", deviceParam.toJSONObject())
            }
        )
    }
}
