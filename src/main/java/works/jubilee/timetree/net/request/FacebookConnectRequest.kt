/*
 * Authenticated POST to the Facebook connect endpoint.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class FacebookConnectRequest(uid: String, accessToken: String) : AuthenticatedApiCall(
        HttpMethod.POST,
        ApiUrls.facebookConnectURI,
        JsonParams().apply {
            /**
             * The uid and access token are nested inside an fb_auth object rather than sent at the
             * top level.
             */
            setParam("fb_auth", JsonParams().apply {
                setParam("uid", uid)
                setParam("access_token", accessToken)
            })
        })
