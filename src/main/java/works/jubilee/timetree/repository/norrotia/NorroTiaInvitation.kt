/*
 * Holds an invitation's link, token and expiry as parsed from JSON, and builds the link to share
 * from them.
 */
package works.jubilee.timetree.repository.norrotia

import java.util.Locale

import org.json.JSONObject

import works.jubilee.timetree.R
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.constant.Config
import app.buildconfig.DeployPhase

class NorroTiaInvitation(jsonObject: JSONObject) {
    val url: String = jsonObject.getString("url")
    val token: String = jsonObject.getString("token")
    val expiresAt: Long = jsonObject.getLong("expires_at")

    val inviteUrl: String
        get() {
            if (Config.DEPLOY_PHASE != DeployPhase.ALPHA) {
                return url
            }
            val scheme = AppServices.applicationContext.getString(R.string.alpha_deep_link_scheme)
            val packageName = AppServices.applicationContext.packageName
            // In alpha, scheme and package parameters are added with a literal '?', which expects
            // url to have no query string yet; Locale.US keeps the formatting independent of the
            // device locale.
            return String.format(Locale.US, "%s?scheme=%s&package=%s", url, scheme, packageName)
        }

    override fun toString(): String {
        return "url: $url, token: $token, expiresAt: $expiresAt"
    }
}
