/*
 * Builds a POST to the deletion_reasons service URI. Callers fill a DeletionReasonRequestBuilder
 * through chained setters, and then build() nests the collected values in one object under
 * "deletion_reason" and wraps that in the request. Setters may be called in any order and more
 * than once, and the last value wins.
 */
package works.jubilee.timetree.net.request

import java.util.Locale
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.type.VersionName

/**
 * # Params
 * ```json
 * {
 *     "deletion_reason": {
 *         "user_id": "<ID>",
 *         "reason": "<reason>"
 *     }
 * }
 * ```
 *
 * # Parameters in "deletion_reason" (each omitted when null)
 * - user_id             : long
 * - os_name             : "android"
 * - os_version          : ...
 * - client_name         : "android"
 * - client_version      : ...
 * - locale              : ...
 * - country             : ...
 * - reason              : String
 * - comment             : String, omitted when blank
 */
class DeletionReasonRequest(requestParams: RequestParams) :
    ApiRequest(HttpMethod.POST, TimeTreeUrls.getServiceURI("deletion_reasons"), requestParams) {

    class DeletionReasonRequestBuilder {
        private var userId: Long? = null
        private var reason: String? = null
        private var comment: String? = null
        private var osVersion: String? = null
        private var version: VersionName? = null
        private var locale: String? = null
        private var country: String? = null
        private var language: String? = Locale.ENGLISH.language

        fun build(): DeletionReasonRequest = RequestParams()
            .apply {
                // The inner parameters are built first so they can be set as one nested value, and
                // each field that is still null is omitted.
                val deletionRequestParams = RequestParams().apply {
                    setParamIfNotNull("user_id", userId)
                    setParamIfNotNull("reason", reason)
                    // A blank comment becomes null and is therefore dropped; for example, a
                    // comment of two spaces sends no comment key.
                    setParamIfNotNull("comment", comment?.ifBlank { null })
                    // os_name and client_name are constants, so they appear in every request even
                    // when no setter was called.
                    setParamIfNotNull("os_name", "android")
                    setParamIfNotNull("os_version", osVersion)
                    setParamIfNotNull("client_name", "android")
                    // client_version is VersionName's text form and is omitted if setVersion was
                    // never called.
                    setParamIfNotNull("client_version", version?.toString())
                    setParamIfNotNull("locale", locale)
                    setParamIfNotNull("country", country)
                }
                setParam("deletion_reason", deletionRequestParams)
            }
            .let(::DeletionReasonRequest)

        /**
         * Each setter returns the builder so calls chain. setUserId, setReason and setVersion take
         * non-null values, while the other setters accept null to clear a field.
         */
        fun setUserId(userId: Long) = apply { this.userId = userId }

        fun setReason(reason: String) = apply { this.reason = reason }

        fun setComment(comment: String?) = apply { this.comment = comment }

        fun setOsVersion(osVersion: String?) = apply { this.osVersion = osVersion }

        fun setVersion(version: VersionName) = apply { this.version = version }

        fun setLocale(locale: String?) = apply { this.locale = locale }

        fun setCountry(country: String?) = apply { this.country = country }

        fun setLanguage(language: String) = apply { this.language = language }
    }
}
