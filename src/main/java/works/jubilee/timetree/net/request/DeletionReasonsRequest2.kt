/*
 * Posts a user's deletion reason to the deletion_reasons service endpoint through an authenticated
 * call. The nested builder collects fields through chainable setters, and build() wraps them in a
 * deletion_reason object. The setters can be called in any order before build.
 */
package works.jubilee.timetree.net.request

import java.util.Locale
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

internal class DeletionReasonsRequest2(
    requestParams: JsonParams
) : AuthenticatedApiCall(HttpMethod.POST, ApiUrls.getServiceURI("deletion_reasons"), requestParams) {
    /**
     * Each setter returns the builder itself through apply, so calls can be chained; setting a
     * field twice keeps the last value.
     */
    class DeletionReasonBuilder {
        private var userId: Long? = null
        private var reason: String? = null

        private var comment: String? = null
        private var osVersion: String? = null
        private var clientVersion: String? = null
        private var language: String? = Locale.ENGLISH.language
        private var country: String? = null
        private var locale: String? = null

        fun setUserId(userId: Long) = apply { this.userId = userId }
        fun setReason(reason: String) = apply { this.reason = reason }
        fun setComment(comment: String?) = apply { this.comment = comment }
        fun setOsVersion(osVersion: String?) = apply { this.osVersion = osVersion }
        fun setVersion(clientVersion: String?) = apply { this.clientVersion = clientVersion }
        fun setLanguage(language: String) = apply { this.language = language }
        fun setCountry(country: String?) = apply { this.country = country }
        fun setLocale(locale: String?) = apply { this.locale = locale }

        /**
         * Null fields are left out of the body, and a blank comment counts as missing:
         * setComment("  ") yields no comment key. os_name and client_name are always sent as
         * "android", whatever was set.
         */
        fun build() = DeletionReasonsRequest2(
            JsonParams().setParam(
                "deletion_reason",
                JsonParams()
                    .setParamIfNotNull("user_id", userId)
                    .setParamIfNotNull("reason", reason)
                    .setParamIfNotNull("comment", comment?.takeIf { it.isNotBlank() })
                    .setParamIfNotNull("os_name", "android")
                    .setParamIfNotNull("os_version", osVersion)
                    .setParamIfNotNull("client_name", "android")
                    .setParamIfNotNull("client_version", clientVersion)
                    .setParamIfNotNull("locale", locale)
                    .setParamIfNotNull("country", country)
            )
        )
    }
}
