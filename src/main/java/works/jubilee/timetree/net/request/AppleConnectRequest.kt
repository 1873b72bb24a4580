/*
 * POSTs an apple_auth group of code, id_token and name, nested inside the outer RequestParams, to
 * the apple-connect endpoint.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

class AppleConnectRequest(
    code: String,
    idToken: String,
    userName: String?
) : ApiRequest(
    HttpMethod.POST, TimeTreeUrls.appleConnectURI, RequestParams().apply {
        setParam("apple_auth", RequestParams().apply {
            setParam("code", code)
            setParam("id_token", idToken)
            // A null userName is sent as an empty string, so the name key is always present.
            setParam("name", userName ?: "")
        })
    }
)
