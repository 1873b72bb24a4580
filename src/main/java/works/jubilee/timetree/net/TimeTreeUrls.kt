/*
 * Builds the addresses the app uses for its API, web pages and help pages, and sorts incoming Uri
 * values into the link kinds the app handles. API addresses are joined by buildUrl from
 * API_SSL_URL, a "v1" or "v2" segment and a path. Most are stored as fields when the object is
 * first used, and the rest come from functions that take ids. Web and help addresses choose a
 * language segment from a Locale or LocaleManager, falling back to an English one. The
 * is-functions compare a Uri's scheme, host and pathSegments against CUSTOM_SCHEME, HOST_WEB or
 * HOST_WEB_SHORT, and they read only the Uri and shared constants.
 */
package works.jubilee.timetree.net

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import app.resources4.StringResources
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.cyranix.model.UtmQueryParams
import java.util.Locale

@SuppressLint("DiscouragedApi")
object TimeTreeUrls {
    /**
     * Both Play Store templates hold one %s that String.format replaces with the package name, and
     * String.format writes a null name as the text null.
     */
    private const val URI_PLAY_STORE = "https://play.google.com/store/apps/details?id=%s"
    private const val URI_PLAY_STORE_CUSTOM_SCHEME = "market://details?id=%s"

    const val MOLOCO_AD_SERVER_URI: String = "https://adservfnt-asia.adsmoloco.com/adserver/v1"
    const val PATH_USAGES: String = "usages"

    /**
     * These three values are read from AppServices.environmentConfig once, on first use of the
     * object. Kotlin initializes object properties top to bottom, and the URI fields below call
     * getServiceURI, which reads API_SSL_URL, so these declarations must stay above them. V1 and
     * V2 are const values inlined at compile time, so their later position does not matter.
     */
    private val API_SSL_URL = AppServices.environmentConfig.apiSSLUrl
    private val WEB_URL: String = AppServices.environmentConfig.webUrl
    private val GUIDE_URL: String = AppServices.environmentConfig.guideUrl
    /**
     * The predicates compare these with plain string equality: CUSTOM_SCHEME against Uri.scheme,
     * and the hosts against Uri.host.
     */
    private val CUSTOM_SCHEME: String = "sharedcalendar"
    private val HOST_WEB: String = "sharedcalendar.example"

    @JvmField
    val HOST_WEB_SHORT: String = "sc.example"

    /**
     * Each field is computed once at initialization. For example, signUpURI becomes API_SSL_URL +
     * "/v1/user/signup", while v2SessionsRefreshURI uses the v2 segment instead.
     */
    val signUpURI: String = getServiceURI("user/signup")
    val v2SessionsRefreshURI: String = getV2ServiceURI("sessions/refresh")

    @JvmStatic
    val attachmentsURI: String = getServiceURI("attachments")
    val calendarURI: String = getServiceURI("calendar")
    val calendarsURI: String = getServiceURI("calendars")
    val calendarsOrdersURI: String = getServiceURI("calendars/orders")
    /**
     * Built by hand with no version segment, unlike the fields around it.
     */
    val batchURI: String = "${API_SSL_URL}/batch"
    val userURI: String = getServiceURI("user")
    val deviceURI: String = getServiceURI("user/device")
    val v2DeviceURI: String = getV2ServiceURI("devices")
    val propertiesURI: String = getServiceURI("properties")
    /**
     * getAuthEmailURI adds the auth/email/ prefix, so this yields API_SSL_URL +
     * "/v1/auth/email/registration".
     */
    val authEmailRegisterURI: String = getAuthEmailURI("registration")
    val authEmailTokenSendURI: String = getAuthEmailURI("token/send")
    val authsURI: String = getServiceURI("auths")
    /**
     * Sign-in needs the v2 segment, so it uses getV2ServiceURI directly, since getAuthEmailURI
     * always builds v1.
     */
    val authEmailSigninURI: String = getV2ServiceURI("auth/email/signin")
    val authEmailChangeURI: String = getAuthEmailURI("change")
    val authEmailPasswordForgotURI: String = getAuthEmailURI("password/forgot")
    val authEmailPasswordChangeURI: String = getAuthEmailURI("password/change")
    val memorialdayURI: String = getV2ServiceURI("memorialdays")
    val adsLogsURI: String = getServiceURI("tta/logs")
    val adsMolocoCreativesURI: String = getServiceURI("tta/mlc/creatives")
    val todayAlarmURI: String = getServiceURI("daily_event_notices")

    val eventAttachmentFilePresignedUrlsURI: String =
        getServiceURI("events/files/presigned_urls")

    val emailSignUpURI: String = getServiceURI("auth/email/signup")
    val facebookSignUpURI: String = getServiceURI("auth/facebook/signup")
    val facebookSignInURI: String = getServiceURI("auth/facebook/signin")
    val facebookConnectURI: String = getServiceURI("auth/facebook/connect")
    val facebookDisconnectURI: String = getServiceURI("auth/facebook/disconnect")
    /**
     * Both Apple addresses are built on WEB_URL rather than the API host, and they carry no
     * version segment.
     */
    val appleAuthURI: String = WEB_URL + "/auth/apple/redirect"
    val appleCallbackURI: String =
        WEB_URL + "/auth/apple/android_callback"
    val appleSignUpURI: String = getServiceURI("auth/apple/signup")
    val appleSignInURI: String = getServiceURI("auth/apple/signin")
    val appleConnectURI: String = getServiceURI("auth/apple/connect")
    val appleDisconnectURI: String = getServiceURI("auth/apple/disconnect")
    val userSettingURI: String = getServiceURI("user/setting")
    val ogpURI: String = getServiceURI("ogp")

    val locationDetect: String = getServiceURI("location_detect")
    val appLaunchURI: String = getServiceURI("app_launch")

    /**
     * Only Korean and Japanese get their own page. Any other language, such as Locale.FRENCH,
     * yields WEB_URL + "/intl/en/apps/terms/privacy-kr".
     */
    @JvmStatic
    fun getKoreaPrivacyPolicyURI(locale: Locale): String {
        val uriLang: String = when (locale.language) {
            "ko" ->
                "ko"

            "ja" ->
                "ja"

            else ->
                "en"
        }
        return WEB_URL + "/intl/" + uriLang + "/apps/terms/privacy-kr"
    }

    /**
     * Checks four invite shapes in turn: the custom scheme with host inv and no path, two short
     * https forms under segment s, and the long https form under invitations.
     */
    fun isInviteURI(uri: Uri): Boolean {
        if (uri.scheme == CUSTOM_SCHEME) {
            val path = uri.path
            // A null path and an empty path count alike, so a custom link with host inv and path
            // /x is rejected here.
            if ((path == null || path.isEmpty()) && uri.host == "inv") {
                return true
            }
        }
        // For example, https on HOST_WEB_SHORT with path /s/abc has segments [s, abc] and matches.
        if ((
            uri.scheme == "https" && uri.host == HOST_WEB_SHORT &&
                uri.pathSegments.size == 2 && uri.pathSegments[0] == "s"
            )
        ) {
            return true
        }
        // The three-segment short form needs p as its second segment, as in /s/p/abc.
        if ((
            uri.scheme == "https" && uri.host == HOST_WEB_SHORT &&
                uri.pathSegments.size == 3 && uri.pathSegments[0] == "s" &&
                uri.pathSegments[1] == "p"
            )
        ) {
            return true
        }
        // Exactly two segments must be present, as in /invitations/abc. Both /invitations alone
        // and deeper paths fail.
        return uri.scheme == "https" && uri.host == HOST_WEB &&
            uri.pathSegments.size == 2 && uri.pathSegments[0] == "invitations"
    }

    /**
     * True for either web form of a public calendar link. The custom-scheme form is checked
     * separately by isNorroTiaURI.
     */
    fun isNorroTiaWebURI(uri: Uri): Boolean {
        return isNorroTiaShortWebURI(uri) || isNorroTiaLongWebURI(uri)
    }

    /**
     * Accepts a first segment of pc or p followed by exactly one more, as in /p/abc. A
     * three-segment path such as /p/abc/def is what isPublicEventWebURI accepts instead.
     */
    private fun isNorroTiaShortWebURI(uri: Uri): Boolean {
        return (
            uri.scheme == "https" && uri.host == HOST_WEB_SHORT &&
                uri.pathSegments.size == 2 &&
                (uri.pathSegments[0] == "pc" || uri.pathSegments[0] == "p")
            )
    }

    /**
     * The long form needs exactly /public_calendars/ followed by one segment on HOST_WEB.
     */
    private fun isNorroTiaLongWebURI(uri: Uri): Boolean {
        return (
            uri.scheme == "https" && uri.host == HOST_WEB &&
                uri.pathSegments.size == 2 && uri.pathSegments[0] == "public_calendars"
            )
    }

    /**
     * On the custom scheme, public_calendars is the host, so only one segment follows, as in /abc.
     * A two-segment path is the form isPublicEventOldURI accepts.
     */
    fun isNorroTiaURI(uri: Uri): Boolean {
        return uri.scheme == CUSTOM_SCHEME && uri.host == "public_calendars" &&
            uri.pathSegments.size == 1
    }

    private const val V1 = "v1"
    private const val V2 = "v2"

    /**
     * Appends a fixed section path to the localized support base. For example, language in gives a
     * base ending in /hc/id.
     */
    fun quickStartURI(localeManager: LocaleManager): String {
        return getSupportCenterURI(localeManager) + "/sections/115000034742"
    }

    /**
     * Matches LocaleManager.language against full keys such as zh-TW. Anything unlisted, including
     * zh-HK, falls back to en-us, even though getSupportCenterURI maps zh-HK to zh-tw.
     */
    fun invitedGuideURI(localeManager: LocaleManager): String {
        return when (localeManager.language) {
            "de" -> "https://support.sharedcalendar.example/hc/de/articles/900006199983"
            "es" -> "https://support.sharedcalendar.example/hc/es/articles/900006199983"
            "fr" -> "https://support.sharedcalendar.example/hc/fr/articles/900006199983"
            "in" -> "https://support.sharedcalendar.example/hc/id/articles/900006199983"
            "it" -> "https://support.sharedcalendar.example/hc/it-it/articles/900006199983"
            "ja" -> "https://support.sharedcalendar.example/hc/ja/articles/900006199983"
            "ko" -> "https://support.sharedcalendar.example/hc/ko/articles/900006199983"
            "ms" -> "https://support.sharedcalendar.example/hc/ms/articles/900006199983"
            "pt" -> "https://support.sharedcalendar.example/hc/pt-br/articles/900006199983"
            "th" -> "https://support.sharedcalendar.example/hc/th/articles/900006199983"
            "zh-TW" -> "https://support.sharedcalendar.example/hc/zh-tw/articles/900006199983"
            else -> "https://support.sharedcalendar.example/hc/en-us/articles/900006199983"
        }
    }

    private fun getSupportCenterURI(localeManager: LocaleManager): String {
        // Several language codes differ from the help center's segments: in becomes id, it becomes
        // it-it, pt becomes pt-br, and both zh-TW and zh-HK become zh-tw. Any unlisted value,
        // including a bare zh, gets en-us.
        val uriLang = when (localeManager.language) {
            "ja", "de", "es", "fr", "ko" -> localeManager.language
            "zh-TW", "zh-HK" -> "zh-tw"
            "in" -> "id"
            "it" -> "it-it"
            "ms", "th" -> localeManager.language
            "pt" -> "pt-br"
            else -> "en-us"
        }
        return "https://support.sharedcalendar.example/hc/$uriLang"
    }

    /**
     * Uses the Locale's language code unchanged with no fallback, so every language builds a path.
     * For example, Locale.GERMAN gives a path ending in /de/tta/.
     */
    @JvmStatic
    fun getAboutAdvertisingURI(locale: Locale): String {
        return "https://guides.sharedcalendar.example/${locale.language}/tta/"
    }

    /**
     * Only ja, de and zh-TW have their own article, and null or any other value gets en-us.
     */
    fun getAboutBirthdayEventHelpURI(language: String?): String {
        return when (language) {
            "ja" -> "https://support.sharedcalendar.example/hc/ja/articles/360000212942"
            "de" -> "https://support.sharedcalendar.example/hc/de/articles/360000212942"
            "zh-TW" -> "https://support.sharedcalendar.example/hc/zh-tw/articles/360000212942"
            else -> "https://support.sharedcalendar.example/hc/en-us/articles/360000212942"
        }
    }

    /**
     * The id is placed into the path by string templating, so a null id becomes the text null, as
     * in tta/creatives/null/bounces.
     */
    fun getAdsCreativesBouncesURI(creativeId: String?): String {
        return getServiceURI("tta/creatives/$creativeId/bounces")
    }

    fun getAdsCreativesVideoPlaysURI(creativeId: String?): String {
        return getServiceURI("tta/creatives/$creativeId/video_plays")
    }

    /**
     * The signature is inserted as given, so it must already be safe to use as a path segment.
     */
    fun getCalendarInviteAcceptURI(signature: String?): String {
        return getServiceURI("calendar/invite/$signature/accept")
    }

    fun getCalendarInviteURI(signature: String?): String {
        return getServiceURI("calendar/invite/$signature")
    }

    fun getCalendarMarkURI(calendarId: Long): String {
        return getServiceURI("calendar/$calendarId/mark")
    }

    /**
     * With isColorType true, the result ends in preset_images?type=color_palettes. With false, the
     * bare path is returned.
     */
    fun getCalendarPresetImages(isColorType: Boolean): String {
        return getServiceURI("calendars/preset_images") + if (isColorType) "?type=color_palettes" else ""
    }

    fun getCalendarSignatureURI(calendarId: Long): String {
        return getServiceURI("calendar/$calendarId/invite/signature")
    }

    fun getCalendarURI(calendarId: Long): String {
        return getServiceURI("calendar/$calendarId")
    }

    fun getCalendarUserProfileURI(calendarId: Long): String {
        return getServiceURI("calendar/$calendarId/user/profile")
    }

    /**
     * For example, calendar 7 and user 9 give API_SSL_URL + "/v1/calendar/7/user/9".
     */
    fun getCalendarUserURI(calendarId: Long, userId: Long): String {
        return getServiceURI("calendar/$calendarId/user/$userId")
    }

    fun getCalendarUsersURI(calendarId: Long): String {
        return getServiceURI("calendar/$calendarId/users")
    }

    /**
     * Always targets the ja guide page and joins the four answers as query values exactly as
     * given, so a null answer is sent as the text null.
     */
    fun getDiagnoseUsageURI(
        gender: String?,
        relationship: String?,
        children: String?,
        purpose: String?,
    ): String {
        return "$GUIDE_URL/ja/usages/recommends/?gender=$gender&relationship=$relationship&children=$children&purpose=$purpose"
    }

    fun getEventActivitiesActivesURI(calendarId: Long): String {
        return getServiceURI("calendar/$calendarId/events/activities/actives")
    }

    /**
     * There are two overloads: without activityId the path ends at activity, and the other
     * overload appends the activity id.
     */
    fun getEventActivityURI(calendarId: Long, eventId: String): String {
        return getServiceURI("calendar/$calendarId/event/$eventId/activity")
    }

    fun getEventActivityURI(calendarId: Long, eventId: String, activityId: String): String {
        return getServiceURI("calendar/$calendarId/event/$eventId/activity/$activityId")
    }

    fun getEventAttachmentFilesURI(calendarId: Long, eventId: String?): String {
        return getServiceURI("calendar/$calendarId/event/$eventId/files")
    }

    fun getEventAttendeesAPI(calendarId: Long, eventId: String?): String {
        return getServiceURI("calendar/$calendarId/event/$eventId/attendees")
    }

    fun getEventLikeURI(calendarId: Long, eventId: String?): String {
        return getServiceURI("calendar/$calendarId/event/$eventId/like")
    }

    /**
     * There are two overloads: this one ends at event, for calls that carry no event id, and the
     * other appends the event id.
     */
    fun getEventURI(calendarId: Long): String {
        return getServiceURI("calendar/$calendarId/event")
    }

    fun getEventURI(calendarId: Long, eventId: String): String {
        return getServiceURI("calendar/$calendarId/event/$eventId")
    }

    fun getEventsActivesURI(calendarId: Long): String {
        return getServiceURI("calendar/$calendarId/events/actives")
    }

    fun getEventsActivitiesURI(calendarId: Long): String {
        return getServiceURI("calendar/$calendarId/events/activities")
    }

    fun getEventsPinsURI(calendarId: Long): String {
        return getServiceURI("calendar/$calendarId/events/pins")
    }

    fun getEventsURI(calendarId: Long): String {
        return getServiceURI("calendar/$calendarId/events")
    }

    fun getLabelURI(calendarId: Long): String {
        return getServiceURI("calendar/$calendarId/labels")
    }

    /**
     * Same as getPlayStoreURI, but it fills the market-scheme template instead of the https one.
     */
    fun getPlayStoreCustomSchemeURI(packageName: String?): String {
        return String.format(URI_PLAY_STORE_CUSTOM_SCHEME, packageName)
    }

    // Returns the alias code of a public calendar URI, or null if the URI is not one.
    fun getNorroTiaAliasCode(uri: Uri): String? {
        // Every accepted form ends with the alias, so /p/abc, /pc/abc, /public_calendars/abc and
        // the custom host public_calendars with /abc all give abc.
        if (isNorroTiaWebURI(uri) || isNorroTiaURI(uri)) {
            return uri.lastPathSegment
        }
        return null
    }

    fun getPlayStoreURI(packageName: String?): String {
        return String.format(URI_PLAY_STORE, packageName)
    }

    /**
     * Builds the v1 API addresses. For example, getServiceURI("calendar/5") gives API_SSL_URL +
     * "/v1/calendar/5".
     */
    fun getServiceURI(path: String): String {
        return buildUrl(API_SSL_URL, V1, path)
    }

    /**
     * Returns the last path segment of any Uri without checking the link's shape. For /s/p/abc it
     * gives abc.
     */
    fun getSignatureFromInviteAppLinksURI(uri: Uri): String? {
        return uri.lastPathSegment
    }

    /**
     * Returns null when the link has no sig query parameter.
     */
    fun getSignatureFromInviteURI(uri: Uri): String? {
        return uri.getQueryParameter("sig")
    }

    fun getTokenInviteURI(uri: Uri): String? {
        return uri.getQueryParameter("token")
    }

    // MARK: - ローカライズされたURIの取得

    @JvmStatic
    fun getTermOfNorroTiaStoreURI(locale: Locale): String {
        // Only Japanese gets its own page, and every other language uses en. The three functions
        // below follow the same rule and differ only in their final path.
        val uriLang: String = when (locale.language) {
            "ja" ->
                "ja"

            else ->
                "en"
        }
        return WEB_URL + "/intl/" + uriLang + "/apps/terms/pubcal-store-service"
    }

    @JvmStatic
    fun getTermOfNorroTiaURI(locale: Locale): String {
        val uriLang: String = when (locale.language) {
            "ja" ->
                "ja"

            else ->
                "en"
        }
        return WEB_URL + "/intl/" + uriLang + "/apps/terms/public-calendar"
    }

    @JvmStatic
    fun getTermOfServiceURI(locale: Locale): String {
        val uriLang: String = when (locale.language) {
            "ja" ->
                "ja"

            else ->
                "en"
        }
        return WEB_URL + "/intl/" + uriLang + "/apps/terms/service"
    }

    @JvmStatic
    fun getPrivacyPolicyURI(locale: Locale): String {
        val uriLang: String = when (locale.language) {
            "ja" ->
                "ja"

            else ->
                "en"
        }
        return WEB_URL + "/intl/" + uriLang + "/apps/terms/privacy"
    }

    @JvmStatic
    fun premiumTermOfServiceURI(context: Context): String {
        // Read from a string resource rather than built from WEB_URL, so the result follows the
        // Context's resource configuration.
        return context.getString(StringResources.premium_terms_url)
    }

    fun getUsagesURI(locale: Locale): Uri {
        // Compares the whole Locale with Locale.JAPAN, which is ja_JP. A Locale with language ja
        // and no country therefore gets en.
        val uriLang = if (locale == Locale.JAPAN) "ja" else "en"
        return Uri.parse("https://$HOST_WEB/intl/$uriLang/apps/usages")
    }

    fun isUsagesURI(uri: Uri): Boolean {
        // matches requires the entire string to fit, so a trailing slash or a query makes the
        // result false. The language segment may be any text without a slash, so a path containing
        // /intl/ko/apps/usages passes.
        return Regex("https://$HOST_WEB/intl/[^/]+?/apps/usages").matches(uri.toString())
    }

    fun getUtmQueryParams(uri: Uri): UtmQueryParams {
        // Each missing parameter becomes an empty string, so UtmQueryParams never receives null.
        val utmCampaign = uri.getQueryParameter("utm_campaign")
            ?: ""
        val utmSource = uri.getQueryParameter("utm_source")
            ?: ""
        val utmMedium = uri.getQueryParameter("utm_medium")
            ?: ""
        return UtmQueryParams(utmCampaign, utmSource, utmMedium)
    }

    // MARK: - スキーム判定

    fun isInquiryURI(uri: Uri): Boolean {
        // Any path or query is ignored, and only the scheme and the host inquiry are checked.
        return uri.scheme == CUSTOM_SCHEME && uri.host == "inquiry"
    }

    // Event creation links; the shorter path forms only count when they carry a query.
    fun isPluginCreateEventURI(uri: Uri): Boolean {
        // For each of the three roots, a form with one extra segment passes without a query, such
        // as events/new/x on the custom scheme. The bare new form needs a non-empty query, such as
        // ?title=a.
        return (
            uri.scheme == CUSTOM_SCHEME && uri.host == "events" &&
                uri.pathSegments.size == 2 && uri.pathSegments[0] == "new"
            ) ||
            (
                uri.scheme == CUSTOM_SCHEME && uri.host == "events" &&
                    uri.pathSegments.size == 1 && uri.pathSegments[0] == "new" &&
                    !uri.query.isNullOrEmpty()
                ) ||
            (
                uri.scheme == "https" && uri.host == HOST_WEB_SHORT &&
                    uri.pathSegments.size == 2 && uri.pathSegments[0] == "ne"
                ) ||
            (
                uri.scheme == "https" && uri.host == HOST_WEB_SHORT &&
                    uri.pathSegments.size == 1 && uri.pathSegments[0] == "ne" &&
                    !uri.query.isNullOrEmpty()
                ) ||
            (
                uri.scheme == "https" && uri.host == HOST_WEB &&
                    uri.pathSegments.size == 3 && uri.pathSegments[0] == "events" &&
                    uri.pathSegments[1] == "new"
                ) ||
            (
                uri.scheme == "https" && uri.host == HOST_WEB &&
                    uri.pathSegments.size == 2 && uri.pathSegments[0] == "events" &&
                    uri.pathSegments[1] == "new" &&
                    !uri.query.isNullOrEmpty()
                )
    }

    /**
     * Every form accepted here also passes isNorroTiaWebURI or isNorroTiaURI, so
     * callers that test several predicates get a result that depends on their order.
     */
    fun isNorroTiaCreateURI(uri: Uri): Boolean {
        return (
            uri.scheme == CUSTOM_SCHEME && uri.host == "public_calendars" &&
                uri.pathSegments.size == 1 && uri.pathSegments[0] == "new"
            ) ||
            (
                uri.scheme == "https" && uri.host == HOST_WEB_SHORT &&
                    uri.pathSegments.size == 2 && uri.pathSegments[0] == "p" && uri.pathSegments[1] == "new"
                ) ||
            (
                uri.scheme == "https" && uri.host == HOST_WEB &&
                    uri.pathSegments.size == 2 && uri.pathSegments[0] == "public_calendars" && uri.pathSegments[1] == "new"
                )
    }

    /**
     * Any path or query after the host is accepted.
     */
    fun isRecommendedPublicCalendarsCustomScheme(uri: Uri): Boolean {
        return uri.scheme == CUSTOM_SCHEME && uri.host == "recommended_public_calendars"
    }

    fun isRecommendedPublicCalendarsUrl(uri: Uri): Boolean {
        // Only the host and the first segment are compared, so deeper paths such as
        // /recommended_public_calendars/x also pass.
        return uri.host == HOST_WEB && uri.pathSegments.isNotEmpty() && uri.pathSegments[0] == "recommended_public_calendars"
    }

    fun isNorroTiaDiscoverySales(uri: Uri): Boolean {
        // The web form is /public_calendar_discoveries/sales on HOST_WEB. In the custom-scheme
        // form, the first part moves into the host.
        return (
            uri.scheme == "https" && uri.host == HOST_WEB &&
                uri.pathSegments.size == 2 &&
                uri.pathSegments[0] == "public_calendar_discoveries" &&
                uri.pathSegments[1] == "sales"
            ) || (
            uri.scheme == CUSTOM_SCHEME && uri.host == "public_calendar_discoveries" &&
                uri.pathSegments.size == 1 &&
                uri.pathSegments[0] == "sales"
            )
    }

    fun isNorroTiaDiscoveryFollowed(uri: Uri): Boolean {
        // Three forms are accepted. The second is a single joined segment,
        // public_calendar_discoveries_followed, rather than two segments.
        return (
            uri.scheme == "https" && uri.host == HOST_WEB &&
                uri.pathSegments.size == 2 &&
                uri.pathSegments[0] == "public_calendar_discoveries" &&
                uri.pathSegments[1] == "followed"
            ) ||
            (
                uri.scheme == "https" && uri.host == HOST_WEB &&
                    uri.pathSegments.size == 1 &&
                    uri.pathSegments[0] == "public_calendar_discoveries_followed"
                ) ||
            (
                uri.scheme == CUSTOM_SCHEME && uri.host == "public_calendar_discoveries" &&
                    uri.pathSegments.size == 1 &&
                    uri.pathSegments[0] == "followed"
                )
    }

    fun isNorroTiaManagerInvite(uri: Uri): Boolean {
        // As with the inv check, null and empty paths count alike, and the !! is reached only once
        // the null test has failed.
        return uri.scheme == CUSTOM_SCHEME && uri.host == "manager_invitation" &&
            (uri.path == null || uri.path!!.isEmpty())
    }

    // MARK: - 公開カレンダー判定・パース

    fun isPublicEventOldWebURI(uri: Uri): Boolean {
        // The old short event link is /pe/ followed by one segment, such as /pe/abc.
        return uri.scheme == "https" && uri.host == HOST_WEB_SHORT &&
            uri.pathSegments.size == 2 && uri.pathSegments[0] == "pe"
    }

    /**
     * Accepts any two segments under the custom host public_calendars, such as /abc/def, without
     * checking their contents.
     */
    fun isPublicEventOldURI(uri: Uri): Boolean {
        return uri.scheme == CUSTOM_SCHEME && uri.host == "public_calendars" &&
            uri.pathSegments.size == 2
    }

    fun isPublicEventURI(uri: Uri): Boolean {
        // The web form is /public_calendars/a/events/b. On the custom scheme, public_calendars is
        // the host, so the path shrinks to /a/events/b.
        return (
            uri.scheme == "https" && uri.host == HOST_WEB &&
                uri.pathSegments.size == 4 && uri.pathSegments[0] == "public_calendars" &&
                uri.pathSegments[2] == "events"
            ) || (
            uri.scheme == CUSTOM_SCHEME && uri.host == "public_calendars" &&
                uri.pathSegments.size == 3 && uri.pathSegments[1] == "events"
            )
    }

    fun isPublicEventWebURI(uri: Uri): Boolean {
        // Needs exactly three segments, and only the first is checked, so /p/abc/def passes.
        return (
            uri.scheme == "https" && uri.host == HOST_WEB_SHORT &&
                uri.pathSegments.size == 3 && uri.pathSegments[0] == "p"
            ) || (
            uri.scheme == "https" && uri.host == HOST_WEB &&
                uri.pathSegments.size == 3 && uri.pathSegments[0] == "public_calendars"
            )
    }

    fun isSyveMexStoreDetailCustomSchemeURI(uri: Uri): Boolean {
        // With size at least 3, extra trailing segments are allowed, so /a/items/b/c passes as
        // long as items is second.
        return (
            uri.scheme == CUSTOM_SCHEME && uri.host == "public_calendar_stores" &&
                uri.pathSegments.size >= 3 && uri.pathSegments[1] == "items"
            )
    }

    fun isSyveMexStoreDetailURI(uri: Uri): Boolean {
        // True for either detail form, web or custom scheme.
        return isSyveMexStoreDetailWebURI(uri) || isSyveMexStoreDetailCustomSchemeURI(
            uri,
        )
    }

    fun isSyveMexStoreDetailWebURI(uri: Uri): Boolean {
        // The web detail form needs at least four segments, with public_calendar_stores first and
        // items third.
        return (
            uri.host == HOST_WEB && uri.pathSegments.size >= 4 &&
                uri.pathSegments[0] == "public_calendar_stores" &&
                uri.pathSegments[2] == "items"
            )
    }

    fun isSyveMexStoreURI(uri: Uri): Boolean {
        // The store list forms use exactly one custom-scheme segment or two web segments, which
        // keeps them apart from the longer detail forms.
        return isNorroTiaStoreWebURI(uri) || isNorroTiaStoreCustomSchemeURI(uri)
    }

    private fun isNorroTiaStoreCustomSchemeURI(uri: Uri): Boolean {
        return uri.scheme == CUSTOM_SCHEME &&
            uri.host == "public_calendar_stores" &&
            uri.pathSegments.size == 1
    }

    private fun isNorroTiaStoreWebURI(uri: Uri): Boolean {
        return (
            uri.host == HOST_WEB && uri.pathSegments.size == 2 &&
                uri.pathSegments[0] == "public_calendar_stores"
            )
    }

    fun isSubscriptionURI(uri: Uri): Boolean {
        // The path is compared exactly, so a trailing slash or any extra segment makes the result
        // false.
        return uri.host == HOST_WEB && uri.path == "/premium/subscription"
    }

    // MARK: - プライベート機能

    private fun buildUrl(hostUrl: String, version: String, path: String): String {
        // Joins with single slashes and trims nothing, so a hostUrl ending in a slash or a path
        // starting with one produces a double slash.
        return "$hostUrl/$version/$path"
    }

    private fun getAuthEmailURI(action: String): String {
        // Always builds v1. For example, change gives API_SSL_URL + "/v1/auth/email/change".
        return getServiceURI("auth/email/$action")
    }

    fun getV2ServiceURI(path: String): String {
        // Same join as getServiceURI but with the v2 segment. For example, devices gives
        // API_SSL_URL + "/v2/devices".
        return buildUrl(API_SSL_URL, V2, path)
    }
}
