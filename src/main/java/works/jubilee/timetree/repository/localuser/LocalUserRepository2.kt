/*
 * Wraps the server calls for a user's account as RxJava Singles and Completables; deleteUser is
 * the one suspend function. The calls cover linking and unlinking Facebook and Apple logins,
 * signing up or in by Facebook, Apple, email or as a guest, and reading, updating or deleting the
 * user. Each sign-up and sign-in response goes through parseSession, which reads the shared user,
 * push flag, session key, refresh token and properties. A provider block ("facebook_auth",
 * "apple_auth" or "auth") is then decoded with JsonStringMapper's kotlinx.serialization instance
 * and joined with those fields into an Account2 subtype. A missing JSON key makes an org.json
 * getter throw inside map, so it reaches the subscriber as an error on the returned Single.
 */
package works.jubilee.timetree.repository.localuser

import auth.AuthDomainModel
import com.facebook.AccessToken
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.serialization.decodeFromString
import org.json.JSONObject
import works.jubilee.timetree.constant.EntityType
import works.jubilee.timetree.constant.IconType
import works.jubilee.timetree.core.net.JsonStringMapper
import works.jubilee.timetree.db.OvenProperty
import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.model.DeviceSyncManager
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.TimeTreeApiClient
import works.jubilee.timetree.net.request.AppleConnectRequest
import works.jubilee.timetree.net.request.AppleDisconnectRequest
import works.jubilee.timetree.net.request.AppleSignInRequest
import works.jubilee.timetree.net.request.AppleSignUpRequest
import works.jubilee.timetree.net.request.DeleteUserRequest
import works.jubilee.timetree.net.request.EmailSignInRequest
import works.jubilee.timetree.net.request.EmailSignUpRequest
import works.jubilee.timetree.net.request.FacebookConnectRequest
import works.jubilee.timetree.net.request.FacebookDisconnectRequest
import works.jubilee.timetree.net.request.FacebookSignInRequest
import works.jubilee.timetree.net.request.FacebookSignUpRequest
import works.jubilee.timetree.net.request.SignUpRequest
import works.jubilee.timetree.net.request.UserRequest
import works.jubilee.timetree.net.request.UserUpdateRequest
import works.jubilee.timetree.repository.localuser.param.DeviceParam

/**
 * requestService is used only for the profile image upload, userDeleteRequest is invoked like a
 * function, and deviceModel is a Provider whose get() runs only when an email sign-in is built.
 */
class LocalUserRepository2 @Inject constructor(
    private val requestService: TimeTreeApiClient,
    private val userDeleteRequest: DeleteUserRequest,
    private val deviceModel: Provider<DeviceSyncManager>,
) {

    // region Facebook Connect

    fun postConnectFacebookAccount(accessToken: AccessToken): Single<AuthDomainModel.Facebook> {
        // The whole response is mapped down to its "facebook_auth" object, which is turned back
        // into a string so the kotlinx decoder can read it into AuthDomainModel.Facebook.
        return FacebookConnectRequest(userId = accessToken.userId, accessToken = accessToken.token)
            .request()
            .map { it.getJSONObject("facebook_auth").toString() }
            .map {
                JsonStringMapper.json.decodeFromString<AuthDomainModel.Facebook>(it)
            }
    }

    /**
     * ignoreElement drops the response body, so callers see only success or failure.
     */
    fun deleteDisconnectFacebookAccount(): Completable {
        return FacebookDisconnectRequest()
            .request()
            .ignoreElement()
    }

    // endregion

    // region Apple Connect

    fun postConnectAppleAccount(
        code: String,
        idToken: String,
        userName: String?
    ): Single<AuthDomainModel.Apple> {
        // userName may be null and is passed through as name; the reply is narrowed to its
        // "apple_auth" object, as in the Facebook connect call.
        return AppleConnectRequest(code = code, idToken = idToken, name = userName)
            .request()
            .map { it.getJSONObject("apple_auth").toString() }
            .map {
                JsonStringMapper.json.decodeFromString<AuthDomainModel.Apple>(it)
            }
    }

    fun deleteDisconnectAppleAccount(): Completable {
        return AppleDisconnectRequest()
            .request()
            .ignoreElement()
    }

    // endregion

    // region Sign Up

    fun postSignUpFacebookAccount(
        deviceParam: DeviceParam,
        accessToken: AccessToken,
    ): Single<Account2.FacebookAccount> {
        // After parsing, apply overwrites the LocalUser's name in place with the Facebook name.
        // The returned account therefore carries the provider's name, not the one from the user
        // JSON.
        return FacebookSignUpRequest(accessToken, deviceParam)
            .request()
            .map {
                val account = parseFacebookAuth(it)
                account.localUser.apply {
                    name = account.facebookAuth.name
                }
                account
            }
    }

    fun postSignUpAppleAccount(
        deviceParam: DeviceParam,
        code: String,
        idToken: String,
        userName: String?
    ): Single<Account2.AppleAccount> {
        // Same flow as Facebook sign-up: the Apple name replaces the parsed user name. If that
        // name is null and LocalUser.name accepts null, the stored name becomes null.
        return AppleSignUpRequest(code, idToken, userName, deviceParam)
            .request()
            .map {
                val account = parseAppleAuth(it)
                account.localUser.apply {
                    name = account.appleAuth.name
                }
                account
            }
    }

    fun postSignUpTimeTreeAccount(
        deviceParam: DeviceParam,
        email: String,
        password: String
    ): Single<Account2.TimeTreeAccount> {
        // The email credentials are read from the "auth" key, not a provider-named key. They are
        // decoded separately and added to the shared session fields.
        return EmailSignUpRequest(deviceParam, email, password)
            .request()
            .map { it ->
                val account = parseSession(it)

                Account2.TimeTreeAccount(
                    localUser = account.localUser,
                    pushAlert = account.pushAlert,
                    sessionKey = account.sessionKey,
                    refreshToken = account.refreshToken,
                    properties = account.properties,
                    emailAuth = it.getJSONObject("auth")
                        .let { auth -> JsonStringMapper.json.decodeFromString<AuthDomainModel.Email>(auth.toString()) }
                )
            }
    }

    fun postSignUp(
        deviceParam: DeviceParam,
    ): Single<Account2.GuestAccount> {
        // Guest sign-up sends only the device data, and its account is built from the session
        // fields alone, with no auth block.
        return SignUpRequest(deviceParam)
            .request()
            .map {
                val account = parseSession(it)

                Account2.GuestAccount(
                    localUser = account.localUser,
                    pushAlert = account.pushAlert,
                    sessionKey = account.sessionKey,
                    refreshToken = account.refreshToken,
                    properties = account.properties,
                )
            }
    }

    // endregion

    // region Sign In

    fun postSignInFacebookAccount(deviceParam: DeviceParam, accessToken: AccessToken): Single<Account2.FacebookAccount> {
        // Unlike sign-up, sign-in keeps the name from the user JSON and does not copy it from the
        // Facebook block.
        return FacebookSignInRequest(accessToken, deviceParam)
            .request()
            .map { parseFacebookAuth(it) }
    }

    fun postSignInAppleAccount(
        deviceParam: DeviceParam,
        code: String,
        idToken: String,
    ): Single<Account2.AppleAccount> {
        // As with Facebook sign-in, no name is sent and the user name is not overwritten.
        return AppleSignInRequest(code, idToken, deviceParam)
            .request()
            .map { parseAppleAuth(it) }
    }

    fun postSignInUserTimeTreeAccount(email: String, password: String): Single<Account2.TimeTreeAccount> {
        // This flow takes no DeviceParam. It reads the device id from DeviceSyncManager when the
        // request is created, so it uses whatever uuid that manager holds at that time.
        return EmailSignInRequest(email = email, deviceId = deviceModel.get().uuid, password = password)
            .request()
            .map { it ->
                val account = parseSession(it)
                Account2.TimeTreeAccount(
                    localUser = account.localUser,
                    pushAlert = account.pushAlert,
                    sessionKey = account.sessionKey,
                    refreshToken = account.refreshToken,
                    properties = account.properties,
                    emailAuth = it.getJSONObject("auth")
                        .let { auth -> JsonStringMapper.json.decodeFromString<AuthDomainModel.Email>(auth.toString()) }
                )
            }
    }

    // endregion

    // region User

    suspend fun deleteUser() {
        // Any exception from the injected request propagates to the suspending caller.
        userDeleteRequest()
    }

    fun getUser(): Single<LocalUser> {
        // The reply's "user" object is built into a fresh LocalUser.
        return UserRequest()
            .request()
            .map { it.getJSONObject("user").let { LocalUser(it) } }
    }

    /**
     * With no image path, the user is sent straight to refreshUser. With a path, the image is
     * uploaded first and the update waits for that upload.
     */
    fun putUser(localUser: LocalUser, profileImageFilePath: String? = null): Single<LocalUser> {
        return profileImageFilePath?.let {
            requestService.postAttachment(
                entityId = localUser.id,
                entityType = EntityType.USER,
                filePath = profileImageFilePath
            ).map {
                // Only the first entry of the "attachments" array is read; an empty array makes
                // getJSONObject throw, failing the Single.
                val attachment = Attachment.createFromRemote(
                    it.getJSONArray("attachments").getJSONObject(0)
                )
                localUser
                    .apply {
                        // apply mutates the caller's LocalUser, so after the upload succeeds the
                        // caller's object already has the image badge type and the object key.
                        badgeTypeId = IconType.IMAGE.id
                        badge = attachment.objectKey
                    }
            }.flatMap { user -> refreshUser(user) }
        } ?: refreshUser(localUser)
    }

    private fun refreshUser(localUser: LocalUser): Single<LocalUser> {
        // The result is a new LocalUser built from the server's "user" reply, not the object that
        // was passed in.
        return UserUpdateRequest(localUser)
            .request()
            .map { LocalUser(it.getJSONObject("user")) }
    }

    // endregion

    /**
     * ユーザのセッションパース
     */
    private fun parseSession(jsonObject: JSONObject): CommonInitializeResponse  {
        val userJson = jsonObject.getJSONObject("user")
        val localUser = LocalUser(userJson)
        // push_alert is nested under the "device" object, not at the top level.
        val pushAlert = jsonObject.getJSONObject("device").getBoolean("push_alert")
        val sessionKey = jsonObject.getString("session_key")
        val refreshToken = jsonObject.getString("refresh_token")

        // Every entry of "properties" becomes an OvenProperty in array order; an empty array
        // yields an empty list, but a missing key throws.
        val ovenPropertyJsonArray = jsonObject.getJSONArray("properties")
        val properties = mutableListOf<OvenProperty>()
        for (index in 0 until ovenPropertyJsonArray.length()) {
            val propertyJson = ovenPropertyJsonArray.getJSONObject(index)
            properties.add(OvenProperty(propertyJson))
        }

        return CommonInitializeResponse(
            localUser = localUser,
            pushAlert = pushAlert,
            sessionKey = sessionKey,
            refreshToken = refreshToken,
            properties = properties,
        )
    }

    /**
     * Facebookの認証パース
     */
    private fun parseFacebookAuth(response: JSONObject): Account2.FacebookAccount {
        val session = parseSession(response)
        // "facebook_auth" must be present in sign-up and sign-in replies, or parsing fails after
        // the session fields have been read.
        val facebookAuthJson = response.getJSONObject("facebook_auth")
        val facebook = JsonStringMapper.json.decodeFromString<AuthDomainModel.Facebook>(facebookAuthJson.toString())
        return Account2.FacebookAccount(
            localUser = session.localUser,
            pushAlert = session.pushAlert,
            sessionKey = session.sessionKey,
            refreshToken = session.refreshToken,
            properties = session.properties,
            facebookAuth = facebook
        )
    }

    /**
     * Appleの認証パース
     */
    private fun parseAppleAuth(response: JSONObject): Account2.AppleAccount {
        val session = parseSession(response)
        // "apple_auth" must be present as well; the session fields from parseSession are copied
        // unchanged into the AppleAccount.
        val appleAuthJson = response.getJSONObject("apple_auth")
        val apple = JsonStringMapper.json.decodeFromString<AuthDomainModel.Apple>(appleAuthJson.toString())
        return Account2.AppleAccount(
            localUser = session.localUser,
            pushAlert = session.pushAlert,
            sessionKey = session.sessionKey,
            refreshToken = session.refreshToken,
            properties = session.properties,
            appleAuth = apple
        )
    }

}
