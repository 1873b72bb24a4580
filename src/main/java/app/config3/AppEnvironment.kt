/*
 * Declares read-only environment settings: build flags, build type, base URLs, billing product IDs
 * and a dev key.
 */
package app.config3

interface AppEnvironment {
    val isDebuggable: Boolean
    val isReleasePhase: Boolean
    val buildType: BuildType
    val webUrl: String
    val billingProductIdList: List<String>
    val appsFlyerDevKey: String

    val apiSSLUrl: String
    val webShortUrl: String
    val mediaWebSslUrl: String
    val mediaApiSSlUrl: String
    val attachmentsUrl: String

    val guideUrl: String
}
