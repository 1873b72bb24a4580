/*
 * Turns the server's JSON replies for sign-in, sign-up, account linking and user updates into
 * typed account and user objects, wrapped in RxJava Singles or Completables. Each public call
 * builds a request object, calls request() on it and maps the resulting JSONObject through a
 * converter. The account converters first run parseCommonResponse, then decode the provider's auth
 * block with kotlinx.serialization into the matching Account2 subtype. A missing key or malformed
 * block throws inside map, so the Single ends in an error instead of emitting a partial account.
 */
package works.jubilee.timetree.repository.localuser

import app.calendar4.BadgeKind
import app.calendar4.CalendarIconType
import auth.AuthDomainModel
import auth.model.AuthMethod
import com.facebook.AccessToken
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import org.json.JSONObject
import works.jubilee.timetree.core.net.JsonBodies
import works.jubilee.timetree.data.repository.device.DeviceParam
import works.jubilee.timetree.db.RemoteConfigEntry
import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.CalendarApi
import works.jubilee.timetree.net.request.AppleConnectRequest
import works.jubilee.timetree.net.request.AppleDisconnectRequest
import works.jubilee.timetree.net.request.AppleSignInRequest
import works.jubilee.timetree.net.request.AppleSignUpRequest
import works.jubilee.timetree.net.request.EmailSignInRequest
import works.jubilee.timetree.net.request.EmailSignUpRequest
import works.jubilee.timetree.net.request.FacebookConnectRequest
import works.jubilee.timetree.net.request.FacebookDisconnectRequest
import works.jubilee.timetree.net.request.FacebookSignInRequest
import works.jubilee.timetree.net.request.GetUserRequest
import works.jubilee.timetree.net.request.SignUpRequest
import works.jubilee.timetree.net.request.UpdateUserRequest

/**
 * The injected CalendarApi is used only by putUser, for the image upload; every other call goes
 * through its own request class.
 */
class LocalUserRepository @Inject constructor(
    private val requestService: CalendarApi
) {
    /**
     * The org.json getters throw JSONException when a key is absent or has the wrong type, so a
     * reply lacking "device", "session_key" or "properties" fails the whole mapping. An empty
     * "properties" array gives an empty list, not an error.
     */
    private fun parseCommonResponse(jsonObject: JSONObject): CommonInitializeResponse {
        val currentUserJson = jsonObject.getJSONObject("user")
        val localUser = LocalUser(currentUserJson)
        // push_alert is read from the nested "device" object, not from the top level of the reply.
        val pushAlert = jsonObject.getJSONObject("device").getBoolean("push_alert")
        val sessionKey = jsonObject.getString("session_key")
        val refreshToken = jsonObject.getString("refresh_token")
        val propertiesJsonArray = jsonObject.getJSONArray("properties")
        val properties = ArrayList<RemoteConfigEntry>()
        for (i in 0 until propertiesJsonArray.length()) {
            val propertyJsonObject = propertiesJsonArray.getJSONObject(i)
            val entry = RemoteConfigEntry(propertyJsonObject)
            properties.add(entry)
        }
        return CommonInitializeResponse(
            localUser = localUser,
            pushAlert = pushAlert,
            sessionKey = sessionKey,
            refreshToken = refreshToken,
            properties = properties
        )
    }

    /**
     * The "facebook_auth" object is turned back into a string because the kotlinx.serialization
     * decoder reads text, not a JSONObject.
     */
    private fun toFacebookSignInResult(response: JSONObject): Account2.FacebookAccount {
        val common = parseCommonResponse(response)
        val facebookJson = response.getJSONObject("facebook_auth")
        val facebookAuth = JsonBodies.json.decodeFromString(
            AuthMethod.Facebook.serializer(),
            facebookJson.toString()
        )
        return Account2.FacebookAccount(
            localUser = common.localUser,
            pushAlert = common.pushAlert,
            sessionKey = common.sessionKey,
            refreshToken = common.refreshToken,
            properties = common.properties,
            facebookAuth = facebookAuth
        )
    }

    fun postSignInFacebookAccount(
        deviceParam: DeviceParam,
        accessToken: AccessToken
    ): Single<Account2.FacebookAccount> {
        // Parsing runs in map, so it happens only after the request succeeds, and any parse
        // exception becomes the Single's error.
        return FacebookSignInRequest(accessToken, deviceParam)
            .request()
            .map(::toFacebookSignInResult)
    }

    /**
     * ignoreElement drops the reply body; callers learn only whether the request completed or
     * failed.
     */
    fun deleteDisconnectFacebookAccount(): Completable {
        return FacebookDisconnectRequest()
            .request()
            .ignoreElement()
    }

    /**
     * Same steps as the Facebook converter, reading "apple_auth" instead; toAppleSignUpResult
     * reuses this for sign-up replies.
     */
    private fun toAppleSignInResult(response: JSONObject): Account2.AppleAccount {
        val common = parseCommonResponse(response)
        val appleJson = response.getJSONObject("apple_auth")
        val appleAuth = JsonBodies.json.decodeFromString(
            AuthMethod.Apple.serializer(),
            appleJson.toString()
        )
        return Account2.AppleAccount(
            localUser = common.localUser,
            pushAlert = common.pushAlert,
            sessionKey = common.sessionKey,
            refreshToken = common.refreshToken,
            properties = common.properties,
            appleAuth = appleAuth
        )
    }

    fun postSignInAppleAccount(
        deviceParam: DeviceParam,
        code: String,
        idToken: String
    ): Single<Account2.AppleAccount> {
        return AppleSignInRequest(code, idToken, deviceParam)
            .request()
            .map(::toAppleSignInResult)
    }

    fun deleteDisconnectAppleAccount(): Completable {
        return AppleDisconnectRequest()
            .request()
            .ignoreElement()
    }

    /**
     * Connects a Facebook account to the signed-in user; only the Facebook auth method is decoded
     * from the response.
     */
    fun postConnectFacebookAccount(accessToken: AccessToken): Single<AuthDomainModel.Facebook> {
        // Only the user id and token string are sent; the reply decodes to
        // AuthDomainModel.Facebook, a different type from the AuthMethod.Facebook that sign-in
        // produces.
        return FacebookConnectRequest(accessToken.userId, accessToken.token)
            .request()
            .map { it.getJSONObject("facebook_auth").toString() }
            .map { JsonBodies.json.decodeFromString(AuthDomainModel.Facebook.serializer(), it) }
    }

    /**
     * Links Apple to the current user without device parameters; no session or user fields are
     * parsed, only "apple_auth". A null userName is passed through unchanged.
     */
    fun postConnectAppleAccount(
        code: String,
        idToken: String,
        userName: String?
    ): Single<AuthMethod.Apple> {
        return AppleConnectRequest(code, idToken, userName)
            .request()
            .map { it.getJSONObject("apple_auth").toString() }
            .map { JsonBodies.json.decodeFromString(AuthMethod.Apple.serializer(), it) }
    }

    /**
     * Email replies carry their auth block under the plain "auth" key rather than a
     * provider-prefixed one.
     */
    private fun toTimeTreeSignInResult(response: JSONObject): Account2.TimeTreeAccount {
        val common = parseCommonResponse(response)
        val emailJson = response.getJSONObject("auth")
        val emailAuth = JsonBodies.json.decodeFromString(
            AuthMethod.Email.serializer(),
            emailJson.toString()
        )
        return Account2.TimeTreeAccount(
            localUser = common.localUser,
            pushAlert = common.pushAlert,
            sessionKey = common.sessionKey,
            refreshToken = common.refreshToken,
            properties = common.properties,
            emailAuth = emailAuth
        )
    }

    fun postSignInUserTimeTreeAccount(
        deviceParam: DeviceParam,
        email: String,
        password: String
    ): Single<Account2.TimeTreeAccount> {
        return EmailSignInRequest(deviceParam, email, password)
            .request()
            .map(::toTimeTreeSignInResult)
    }

    /**
     * Creates a guest account from the shared fields alone; no auth block is decoded on this path.
     */
    fun postSignUp(
        deviceParam: DeviceParam,
        country: String
    ): Single<Account2.GuestAccount> {
        return SignUpRequest(deviceParam, country)
            .request()
            .map {
                val common = parseCommonResponse(it)
                Account2.GuestAccount(
                    localUser = common.localUser,
                    pushAlert = common.pushAlert,
                    sessionKey = common.sessionKey,
                    refreshToken = common.refreshToken,
                    properties = common.properties
                )
            }
    }

    /**
     * Parses the reply exactly as a sign-in, then overwrites the user's name with the name from
     * the decoded Apple auth, mutating the LocalUser inside the returned account.
     */
    private fun toAppleSignUpResult(it: JSONObject): Account2.AppleAccount {
        val result = toAppleSignInResult(it)
        result.localUser.name = result.appleAuth.name
        return result
    }

    fun postSignUpAppleAccount(
        deviceParam: DeviceParam,
        code: String,
        idToken: String,
        userName: String?,
        country: String
    ): Single<Account2.AppleAccount> {
        return AppleSignUpRequest(code, idToken, userName, deviceParam, country)
            .request()
            .map(::toAppleSignUpResult)
    }

    fun postSignUpTimeTreeAccount(
        deviceParam: DeviceParam,
        email: String,
        password: String,
        country: String
    ): Single<Account2.TimeTreeAccount> {
        // Same parsing as toTimeTreeSignInResult, written out inline.
        return EmailSignUpRequest(deviceParam, email, password, country)
            .request()
            .map {
                val common = parseCommonResponse(it)
                val emailJson = it.getJSONObject("auth")
                val emailAuth = JsonBodies.json.decodeFromString(
                    AuthMethod.Email.serializer(),
                    emailJson.toString()
                )
                Account2.TimeTreeAccount(
                    localUser = common.localUser,
                    pushAlert = common.pushAlert,
                    sessionKey = common.sessionKey,
                    refreshToken = common.refreshToken,
                    properties = common.properties,
                    emailAuth = emailAuth
                )
            }
    }

    /**
     * Reads only the first entry of the upload reply's "attachments" array, so an empty array
     * makes getJSONObject(0) throw. The passed user is changed in place to the image badge kind
     * with the attachment's object key, and that same instance is returned.
     */
    private fun attachProfileImage(user: LocalUser, it: JSONObject): LocalUser {
        val attachmentJson = it.getJSONArray("attachments").getJSONObject(0)
        val attachment = Attachment.createFromRemote(attachmentJson)
        user.badgeTypeId = BadgeKind.IMAGE.id
        user.badge = attachment.objectKey
        return user
    }

    /**
     * Returns a new LocalUser built from the reply's "user" object, not the instance that was
     * sent.
     */
    private fun fetchLocalUser(localUser: LocalUser): Single<LocalUser> =
        UpdateUserRequest(localUser).request().map {
            val userJson = it.getJSONObject("user")
            LocalUser(userJson)
        }

    /**
     * With a null path only the update is sent. With a path the steps run in order through
     * flatMap: postAttachment, attachProfileImage on the caller's object, then UpdateUserRequest;
     * the caller's LocalUser keeps the new badge values even if the update then fails.
     */
    fun putUser(localUser: LocalUser, profileImageFilePath: String? = null): Single<LocalUser> {
        return profileImageFilePath?.let {
            requestService.postAttachment(localUser.id, CalendarIconType.USER, it)
                .map { attachProfileImage(localUser, it) }
                .flatMap { fetchLocalUser(it) }
        } ?: fetchLocalUser(localUser)
    }

    /**
     * Builds the result from the reply's "user" object, the same way fetchLocalUser does.
     */
    fun getUser(): Single<LocalUser> {
        return GetUserRequest().request().map {
            val userJson = it.getJSONObject("user")
            LocalUser(userJson)
        }
    }
}
