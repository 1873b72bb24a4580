/*
 * Supplies per-build settings, namely endpoint URLs, billing product IDs and a dev key, chosen
 * from the build type. Debug builds can redirect some endpoints through stored preferences. Most
 * values are computed once during construction. The API, attachments and media API URLs are
 * getters that resolve again on every read, so a changed debug preference takes effect on the next
 * access. Preferences come through an injected provider and are fetched only when one of those
 * getters first runs in a debuggable build.
 */
package works.jubilee.timetree.application

import app.config3.BuildConfigValues
import app.config3.BuildType
import app.config3.AppEnvironment as Environment
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.domain.subscription.SubscriptionPlan

/**
 * Every resolver maps both non-RELEASE build types to the same sandbox hosts. Each `when` is
 * exhaustive over BuildType, so adding a build type means extending all of them.
 */
@Singleton
class AppEnvironment @Inject constructor(
    override val buildType: BuildType,
    private val buildConfigFields: BuildConfigValues,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>
) : Environment {
    override val isDebuggable: Boolean = buildConfigFields.isDebug

    override val isReleasePhase: Boolean = buildType == BuildType.RELEASE
    /**
     * Must stay below `isReleasePhase`, which resolveMediaWebUrl reads. Properties initialize in
     * declaration order, so moving this line above it would read false.
     */
    override val mediaWebSslUrl: String = resolveMediaWebUrl()
    override val webUrl: String = resolveWebUrl()
    override val webShortUrl: String = resolveWebShortUrl()
    override val guideUrl: String = resolveGuideUrl()
    /**
     * Evaluated at construction, so an empty key in the build config makes creating this singleton
     * throw.
     */
    override val appsFlyerDevKey = resolveAppsFlyerDevKey()
    override val billingProductIdList: List<String> = resolveBillingProductIds()
    /**
     * A getter rather than a stored value, so the debug subdomain preference is read again on each
     * access.
     */
    override val apiSSLUrl: String
        get() = resolveApiUrl()

    override val attachmentsUrl: String
        get() = resolveAttachmentsUrl()

    override val mediaApiSSlUrl
        get() = resolveMediaApiUrl()

    /**
     * Declared after the eager initializers above, so none of their resolvers may touch
     * sharedPreferencesHelper, because this delegate is still null while they run.
     */
    private val sharedPreferencesHelperDelegate = lazy(sharedPreferencesHelperProvider)
    private val sharedPreferencesHelper: SharedPreferencesHelper by sharedPreferencesHelperDelegate

    private fun resolveApiUrl(): String {
        if (isDebuggable) {
            val debugPrefix = sharedPreferencesHelper
                .getString("debug_api_sub_domain_prefix", null)
            val debugOverrideUrl = debugPrefix?.let { "https://${it}api.calendarapp.example" }
            if (debugOverrideUrl != null) return debugOverrideUrl
        }

        return when (buildType) {
            BuildType.DEBUG,
            BuildType.DEBUG_BILLING -> "https://sandbox-api.calendarapp.example:443"
            BuildType.RELEASE -> "https://api.calendarapp.example:443"
        }
    }

    private fun resolveAppsFlyerDevKey(): String {
        if (buildConfigFields.appsflyerDevKey.isEmpty()) {
            throw RuntimeException("appsflyer dev key is empty")
        }
        return buildConfigFields.appsflyerDevKey
    }

    private fun resolveAttachmentsUrl(): String {
        if (isDebuggable) {
            val debugPrefix = sharedPreferencesHelper
                .getString("debug_api_sub_domain_prefix", null)

            val debugOverrideUrl = debugPrefix?.let { "https://${it}attachments.calendarapp.example" }
            if (debugOverrideUrl != null) return debugOverrideUrl
        }

        return when (buildType) {
            BuildType.DEBUG,
            BuildType.DEBUG_BILLING -> "https://sandbox-attachments.calendarapp.example"
            BuildType.RELEASE -> "https://attachments.calendarapp.example"
        }
    }

    private fun resolveBillingProductIds(): List<String> {
        return when (buildType) {
            BuildType.DEBUG, BuildType.DEBUG_BILLING ->
                listOf(
                    SubscriptionPlan.DevelopPlusMonthly.productId,
                    SubscriptionPlan.DevelopPlusAnnual.productId
                )
            BuildType.RELEASE ->
                listOf(
                    SubscriptionPlan.PlusMonthly.productId,
                    SubscriptionPlan.PlusAnnual.productId
                )
        }
    }

    private fun resolveGuideUrl(): String {
        return when (buildType) {
            BuildType.DEBUG,
            BuildType.DEBUG_BILLING -> "https://sandbox-guides.calendarapp.example"
            BuildType.RELEASE -> "https://guides.calendarapp.example"
        }
    }

    private fun resolveMediaApiUrl(): String {
        if (isDebuggable) {
            // Unlike the API and attachments overrides, this preference holds a whole URL and is
            // returned unchanged.
            val override = sharedPreferencesHelper
                .getString("debug_media_api_domain", null)
            if (override != null) return override
        }
        return when (buildType) {
            BuildType.DEBUG, BuildType.DEBUG_BILLING -> "https://api.sandbox.media.calendarapp.example"
            BuildType.RELEASE -> "https://api.media.calendarapp.example"
        }
    }

    private fun resolveMediaWebUrl(): String {
        // Gives the same split as the `when` blocks: RELEASE goes to production, both debug types
        // go to sandbox.
        return if (isReleasePhase) {
            "https://media.calendarapp.example"
        } else {
            "https://sandbox.media.calendarapp.example"
        }
    }

    private fun resolveWebShortUrl(): String {
        return when (buildType) {
            BuildType.DEBUG,
            BuildType.DEBUG_BILLING -> "https://sandbox.calapp.example"
            BuildType.RELEASE -> "https://calapp.example"
        }
    }

    private fun resolveWebUrl(): String {
        return when (buildType) {
            BuildType.DEBUG,
            BuildType.DEBUG_BILLING -> "https://sandbox.calendarapp.example"
            BuildType.RELEASE -> "https://calendarapp.example"
        }
    }
}
