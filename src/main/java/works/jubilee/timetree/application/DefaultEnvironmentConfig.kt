/*
 * Maps the injected DeployPhase to endpoint URLs, the application id, billing product ids and a
 * dev key, with ALPHA, ALPHA_BILLING and SANDBOX taking the sandbox values and RELEASE the
 * production ones, except that ALPHA_BILLING shares the release application id. Values that never
 * change are stored fields computed once at construction. URLs that have a debug override are
 * getters, so they re-read shared preferences on every access and a changed preference applies on
 * the next read. The preferences helper is only read inside isDebuggable branches.
 */
package works.jubilee.timetree.application

import android.annotation.SuppressLint
import app.buildconfig.BuildSettings
import app.buildconfig.DeployPhase
import app.buildconfig.EnvironmentConfig
import works.jubilee.timetree.core.core.lazy
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.domain.subscription.SubscriptionPlan
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class DefaultEnvironmentConfig @Inject constructor(
    override val deployPhase: DeployPhase,
    private val buildConfigFields: BuildSettings,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
) : EnvironmentConfig {
    /**
     * Read once at construction; every debug override below checks it, so non-debug builds never
     * consult preferences.
     */
    override val isDebuggable: Boolean = buildConfigFields.isDebug

    override val isReleasePhase: Boolean = (deployPhase == DeployPhase.RELEASE)

    override val apiSSLUrl: String
        get() {
            if (isDebuggable) {
                sharedPreferencesHelper.getString(
                    "debug_api_sub_domain_prefix",
                    null,
                )?.let { prefix ->
                    return "https://" + prefix + "api." + "planner.example"
                }
            }
            // This when has no else, so it compiles only because these cases cover every
            // DeployPhase; adding a phase forces each mapping in this class to be updated.
            return when (deployPhase) {
                DeployPhase.ALPHA,
                DeployPhase.ALPHA_BILLING,
                DeployPhase.SANDBOX,
                ->
                    "https://" + "sandbox-api." + "planner.example" + ":" + 443

                DeployPhase.RELEASE ->
                    "https://" + "api." + "planner.example" + ":" + 443
            }
        }

    /**
     * Computed once. ALPHA and SANDBOX append the lowercased phase name, e.g. SANDBOX gives
     * "works.jubilee.timetree.sandbox"; Locale.ENGLISH makes that result independent of the device
     * locale.
     */
    override val applicationId: String =
        when (deployPhase) {
            DeployPhase.ALPHA, DeployPhase.SANDBOX ->
                "works.jubilee.timetree." + deployPhase.name.lowercase(Locale.ENGLISH)

            DeployPhase.ALPHA_BILLING, DeployPhase.RELEASE -> "works.jubilee.timetree"
        }

    /**
     * Throws a RuntimeException while this singleton is being constructed if the build setting is
     * empty, so a missing key surfaces as soon as the config is injected.
     */
    override val appsFlyerDevKey: String = run {
        when (buildConfigFields.appsflyerDevKey.isEmpty()) {
            true -> throw RuntimeException("appsflyer dev key is empty")
            false -> buildConfigFields.appsflyerDevKey
        }
    }

    /**
     * Uses the same prefix preference key as the API and chat URLs, so one override moves all
     * three hosts together; unlike those two, no branch here appends a port.
     */
    override val attachmentsUrl: String
        get() {
            if (isDebuggable) {
                sharedPreferencesHelper.getString(
                    "debug_api_sub_domain_prefix",
                    null,
                )?.let { prefix ->
                    return "https://" + prefix + "attachments." + "planner.example"
                }
            }
            return when (deployPhase) {
                DeployPhase.ALPHA,
                DeployPhase.ALPHA_BILLING,
                DeployPhase.SANDBOX,
                ->
                    "https://" + "sandbox-attachments." + "planner.example"

                DeployPhase.RELEASE -> "https://" + "attachments." + "planner.example"
            }
        }

    /**
     * Every non-release phase gets the Develop plan product ids, so ALPHA_BILLING uses them even
     * though its applicationId matches release.
     */
    override val billingProductIdList: List<String> =
        when (deployPhase) {
            DeployPhase.ALPHA,
            DeployPhase.ALPHA_BILLING,
            DeployPhase.SANDBOX,
            ->
                listOf(
                    SubscriptionPlan.DevelopPlusMonthly.productId,
                    SubscriptionPlan.DevelopPlusAnnual.productId,
                )

            DeployPhase.RELEASE ->
                listOf(
                    SubscriptionPlan.PlusMonthly.productId,
                    SubscriptionPlan.PlusAnnual.productId,
                )
        }

    /**
     * Same prefix rule as apiSSLUrl, with ":443" appended only on the phase defaults.
     */
    override val chatSSLUrl: String
        get() {
            if (isDebuggable) {
                sharedPreferencesHelper.getString(
                    "debug_api_sub_domain_prefix",
                    null,
                )?.let { prefix ->
                    return "https://" + prefix + "chat-api." + "planner.example"
                }
            }
            return when (deployPhase) {
                DeployPhase.ALPHA,
                DeployPhase.ALPHA_BILLING,
                DeployPhase.SANDBOX,
                ->
                    "https://" + "sandbox-chat-api." + "planner.example" + ":" + 443

                DeployPhase.RELEASE ->
                    "https://" + "chat-api." + "planner.example" + ":" + 443
            }
        }

    /**
     * Here the debug_gift_web_url preference replaces the whole URL instead of prefixing a host;
     * the phase defaults end with a slash, while an override is returned exactly as stored.
     */
    @get:SuppressLint("AuthLeak")
    override val giftWebUrl: String
        get() {
            if (isDebuggable) {
                sharedPreferencesHelper.getString("debug_gift_web_url", null)?.let { url ->
                    return url
                }
            }
            return when (deployPhase) {
                DeployPhase.ALPHA,
                DeployPhase.ALPHA_BILLING,
                DeployPhase.SANDBOX,
                ->
                    "https://" + "sandbox.gift." + "planner.example" + "/"

                DeployPhase.RELEASE -> "https://" + "gift." + "planner.example" + "/"
            }
        }

    /**
     * Stored at construction with no debug override, like webShortUrl and webUrl below.
     */
    override val guideUrl: String =
        when (deployPhase) {
            DeployPhase.ALPHA,
            DeployPhase.ALPHA_BILLING,
            DeployPhase.SANDBOX,
            ->
                "https://" + "sandbox-guides." + "planner.example"

            DeployPhase.RELEASE -> "https://" + "guides." + "planner.example"
        }

    /**
     * When debug_media_api_domain is present, its value is returned verbatim as the full URL.
     */
    override val mediaApiSSlUrl: String
        get() {
            if (isDebuggable) {
                sharedPreferencesHelper.getString("debug_media_api_domain", null)?.let { url ->
                    return url
                }
            }
            return when (deployPhase) {
                DeployPhase.ALPHA,
                DeployPhase.ALPHA_BILLING,
                DeployPhase.SANDBOX,
                ->
                    "https://" + "api.sandbox.media." + "planner.example"

                DeployPhase.RELEASE -> "https://" + "api.media." + "planner.example"
            }
        }

    /**
     * Gives the same split as the when blocks, since only RELEASE maps to production;
     * isReleasePhase is declared above, so it is already set when this initializer runs.
     */
    override val mediaWebSslUrl: String = if (isReleasePhase) {
        "https://" + "media." + "planner.example"
    } else {
        "https://" + "sandbox.media." + "planner.example"
    }

    override val webShortUrl: String =
        when (deployPhase) {
            DeployPhase.ALPHA,
            DeployPhase.ALPHA_BILLING,
            DeployPhase.SANDBOX,
            ->
                "https://" + "sandbox.link.example"

            DeployPhase.RELEASE -> "https://" + "link.example"
        }

    override val webUrl: String =
        when (deployPhase) {
            DeployPhase.ALPHA,
            DeployPhase.ALPHA_BILLING,
            DeployPhase.SANDBOX,
            ->
                "https://" + "sandbox." + "planner.example"

            DeployPhase.RELEASE -> "https://" + "planner.example"
        }

    /**
     * Declared last and only read from getters. An initializer above that read it would reach the
     * delegate before it is assigned and fail.
     */
    private val sharedPreferencesHelper: SharedPreferencesHelper by lazy(
        sharedPreferencesHelperProvider,
    )
}
