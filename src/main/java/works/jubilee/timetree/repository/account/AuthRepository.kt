/*
 * Wraps the account-auth network requests in RxJava streams and turns their JSON replies into
 * AuthDomainModel values. Each public method builds a request and calls request(). It then either
 * drops the reply with ignoreElement to return a Completable, or maps it in two steps: pull one
 * JSON object out, then decode it with JsonStringMapper. The class keeps no state.
 */
package works.jubilee.timetree.repository.account

import auth.AuthDomainModel
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.serialization.decodeFromString
import org.json.JSONObject
import works.jubilee.timetree.core.net.JsonStringMapper
import works.jubilee.timetree.net.request.EmailChangeRequest
import works.jubilee.timetree.net.request.EmailRegisterRequest
import works.jubilee.timetree.net.request.EmailTokenSendRequest
import works.jubilee.timetree.net.request.AuthsRequest
import works.jubilee.timetree.net.request.PasswordChangeRequest
import works.jubilee.timetree.net.request.PasswordForgotRequest
import javax.inject.Inject

class AuthRepository @Inject constructor() {
    /**
     * A reply without an "auths" object throws a JSONException, which reaches subscribers as an
     * error through map.
     */
    private fun getAuthObject(json: JSONObject): JSONObject {
        return json.getJSONObject("auths")
    }

    /**
     * Suppose the reply has an empty facebook object, a filled email object and a filled twitter
     * object. Only one Email model comes back: the empty one is skipped, and the unknown key maps
     * to null, which mapNotNull drops.
     */
    private fun parseAuthObject(authObject: JSONObject): List<AuthDomainModel> {
        return authObject.keys().asSequence().mapNotNull { key: String ->
            val authJsonObject = authObject.getJSONObject(key)
            // Providers with an empty auth object are skipped
            if(!authJsonObject.keys().hasNext()){
                return@mapNotNull null
            }

            when(key) {
                "facebook" -> {
                    // The provider object is turned back into a string so kotlinx.serialization
                    // can decode it into the matching subtype.
                    JsonStringMapper.json.decodeFromString<AuthDomainModel.Facebook>(authJsonObject.toString())
                }

                "apple" -> {
                    JsonStringMapper.json.decodeFromString<AuthDomainModel.Apple>(authJsonObject.toString())
                }

                "email" -> {
                    JsonStringMapper.json.decodeFromString<AuthDomainModel.Email>(authJsonObject.toString())
                }

                else -> null
            }
        }.toList()
    }

    /**
     * A reply without an "auth" object throws a JSONException here.
     */
    private fun getAuthJson(json: JSONObject): String {
        return json.getJSONObject("auth").toString()
    }

    private fun parseAuthEmailJson(json: String): AuthDomainModel.Email {
        return JsonStringMapper.json.decodeFromString<AuthDomainModel.Email>(json)
    }

    private fun getAuthEmailChangeJson(json: JSONObject): String {
        return json.getJSONObject("auth").toString()
    }

    private fun parseAuthEmailChangeJson(json: String): AuthDomainModel.Email {
        return JsonStringMapper.json.decodeFromString<AuthDomainModel.Email>(json)
    }

    /**
     * The reply body is discarded, so callers learn only success or failure.
     */
    fun getAuthEmailTokenSend(): Completable {
        return EmailTokenSendRequest().request()
            .ignoreElement()
    }

    /**
     * Any request or decode failure ends the Single with an error instead of a partial list.
     */
    fun getAuths(): Single<List<AuthDomainModel>> {
        return AuthsRequest().request()
            .map(::getAuthObject)
            .map(::parseAuthObject)
    }

    fun postAuthEmail(email: String, password: String): Single<AuthDomainModel.Email> {
        return EmailRegisterRequest(email, password).request()
            .map(::getAuthJson)
            .map(::parseAuthEmailJson)
    }

    fun putAuthEmailChange(email: String, password: String): Single<AuthDomainModel.Email> {
        return EmailChangeRequest(email = email, password = password).request()
            .map(::getAuthEmailChangeJson)
            .map(::parseAuthEmailChangeJson)
    }

    fun putAuthEmailPasswordChange(
        newPassword: String,
        oldPassword: String
    ): Completable {
        return PasswordChangeRequest(newPassword, oldPassword).request()
            .ignoreElement()
    }

    fun putAuthEmailPasswordForgot(email: String): Completable {
        return PasswordForgotRequest(email).request()
            .ignoreElement()
    }
}
