/*
 * Decides whether the FCM token must be sent to the server: it emits the FCM token when the
 * server's device entry has no token or a different one, and completes empty when they match.
 */
package works.jubilee.timetree.application.push

import io.reactivex.Maybe
import io.reactivex.MaybeSource

import org.json.JSONObject

internal class TokenChangeLambda(private val fcmToken: String) : (JSONObject) -> MaybeSource<String?> {

    override fun invoke(deviceResponse: JSONObject): MaybeSource<String?> =
        with(deviceResponse.getJSONObject("device")) {
            Maybe.fromCallable { pickChangedToken(this, fcmToken) }
        }

    private fun pickChangedToken(device: JSONObject, tokenFromFcm: String): String? {
        val tokenRegisteredOnServer = device.optString("push_token")
        return if (tokenRegisteredOnServer.isNullOrEmpty() || tokenFromFcm != tokenRegisteredOnServer) {
            tokenFromFcm
        } else null
    }
}
