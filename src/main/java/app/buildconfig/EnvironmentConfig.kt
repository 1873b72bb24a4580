/*
 * Lists the per-environment values an implementation must supply: application id, deploy phase,
 * service URLs, dev key, billing product ids and release or debug flags, with no logic of its own.
 */
package app.buildconfig

interface EnvironmentConfig {
    val applicationId: String
    val deployPhase: DeployPhase
    val webUrl: String
    val webShortUrl: String
    val apiSSLUrl: String
    val mediaApiSSlUrl: String
    val mediaWebSslUrl: String
    val attachmentsUrl: String
    val chatSSLUrl: String
    val giftWebUrl: String
    val guideUrl: String
    val appsFlyerDevKey: String
    val billingProductIdList: List<String>
    val isReleasePhase: Boolean
    val isDebuggable: Boolean
}
