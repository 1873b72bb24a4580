/*
 * Wraps the account auth network requests as RxJava streams for a repository to call. Calls whose
 * reply matters take the "auth" or "auths" object from the JSON response and decode it into
 * AuthMethod models with the shared JsonBodies decoder. The other calls drop the reply with
 * ignoreElement and only report completion or failure. The class keeps no state, so its methods
 * may be called in any order.
 */
package account.auth

import auth.model.AuthMethod
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import org.json.JSONObject
import works.jubilee.timetree.core.net.JsonBodies
import works.jubilee.timetree.net.request.AuthEmailTokenSendRequest
import works.jubilee.timetree.net.request.AuthsRequest
import works.jubilee.timetree.net.request.ChangeEmailRequest
import works.jubilee.timetree.net.request.ChangePasswordRequest
import works.jubilee.timetree.net.request.EmailSignUpRequest2
import works.jubilee.timetree.net.request.ForgotPasswordRequest

class AuthRemoteDataSource @Inject constructor() {
  /**
   * Emits one AuthMethod for each recognised key of the response's "auths" object. getJSONObject
   * throws if that key is missing, which fails the Single.
   */
  fun getAuths(): Single<List<AuthMethod>> =
    AuthsRequest().request().map { it.getJSONObject("auths") }
      .map { parseAuths(it) }

  fun getAuthEmailTokenSend(): Completable =
    AuthEmailTokenSendRequest().request().ignoreElement()

  fun postAuthEmail(email: String, password: String): Single<AuthMethod.Email> =
    EmailSignUpRequest2(email, password).request()
      .map { it.getJSONObject("auth").toString() }
      .map { JsonBodies.json.decodeFromString(AuthMethod.Email.serializer(), it) }

  fun putAuthEmailChange(email: String, password: String): Single<AuthMethod.Email> =
    ChangeEmailRequest(email, password).request()
      .map { it.getJSONObject("auth").toString() }
      .map { JsonBodies.json.decodeFromString(AuthMethod.Email.serializer(), it) }

  fun putAuthEmailPasswordChange(newPassword: String, oldPassword: String): Completable =
    ChangePasswordRequest(newPassword, oldPassword).request().ignoreElement()

  fun putAuthEmailPasswordForgot(email: String): Completable =
    ForgotPasswordRequest(email).request().ignoreElement()

  private fun parseAuths(auths: JSONObject): List<AuthMethod> =
      auths.keys().asSequence()
          .mapNotNull {key ->
            val auth = auths.getJSONObject(key)
            // An empty object for a provider is dropped, so {"email":{}, "apple":{...}} yields
            // only an Apple entry.
            if (auth.keys().hasNext().not()) return@mapNotNull null
            // Unknown provider keys map to null and are skipped rather than failing the whole
            // parse.
            when (key) {
              "facebook" -> JsonBodies.json.decodeFromString(AuthMethod.Facebook.serializer(), auth.toString())
              "email" -> JsonBodies.json.decodeFromString(AuthMethod.Email.serializer(), auth.toString())
              "apple" -> JsonBodies.json.decodeFromString(AuthMethod.Apple.serializer(), auth.toString())
              else -> null
            }
          }
          .toList()
}
