/*
 * Each method sends one request and maps its response: load turns the response into the
 * authorization details to show, and authorize turns the granted request into the redirect result.
 * Nothing is kept between the two calls.
 */
package works.jubilee.timetree.repository.oauthapp

import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.net.request.OAuthAuthorizeRequest
import works.jubilee.timetree.net.request.OAuthAuthorizeRequest2

/**
 * The OAuth connect screen's requests: loading an authorization request, and granting it.
 */
class OAuthAppRepository @Inject constructor() {
    fun load(body: AuthorizeRequestBody): Single<AuthorizeResponse> =
        OAuthAuthorizeRequest(body).request().map { it.parseAuthorizeResponse() }

    fun authorize(oAuthApp: AuthorizationRequest): Single<OAuthAuthorizationResult> =
        OAuthAuthorizeRequest2(oAuthApp).request().map { it.parseRedirect() }
}
