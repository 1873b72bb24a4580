/*
 * Builds the request URLs the app calls and the help, terms and store links it opens, and
 * recognizes incoming deep links. API, chat, web and guide bases are read from the environment
 * config once, when the object is first used, and held in vals. Every fixed endpoint is a property
 * computed during that same initialization. Helpers join a base, a version segment and a path. The
 * is* predicates test an android.net.Uri by scheme, host, path-segment count and specific
 * segments, and several accept overlapping shapes, so the order in which callers test them decides
 * which one wins.
 */
package works.jubilee.timetree.net

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import app.resources4.StringResources
import works.jubilee.timetree.application.AppDependencies
import works.jubilee.timetree.core.locale.LocaleManager
import java.net.URI
import java.util.Locale
import java.util.regex.Pattern

@SuppressLint("DiscouragedApi")
object ApiUrls {
  private const val V1: String = "v1"
  private const val V2: String = "v2"

  /**
   * Holds the same value as the literal "timetree" used in isPluginCreateEventURI, so the two must
   * be changed together.
   */
  private val CUSTOM_SCHEME: String = "timetree" // custom URL scheme
  private val HOST_WEB: String = "calendar-web.example"
  const val MOLOCO_AD_SERVER_URI: String = "https://adservfnt-asia.adsmoloco.com/adserver/v1"

  @JvmField
  val HOST_WEB_SHORT: String = "cal-short.example"

  // Paths
  const val PATH_USAGES: String = "usages"

  // Google Play Store
  private const val URI_PLAY_STORE: String = "https://play.google.com/store/apps/details?id=%s"
  /**
   * The %s placeholder takes the package name in getPlayStoreCustomSchemeURI, just as
   * URI_PLAY_STORE does in getPlayStoreURI.
   */
  private const val URI_PLAY_STORE_CUSTOM_SCHEME: String = "market://details?id=%s"

  /**
   * Object properties initialize top to bottom. These base URLs must stay above every property
   * that calls getServiceURI, getV2ServiceURI or buildURI, or those calls would read them before
   * they are set. They are copied once, so later changes to the environment config are not
   * reflected here.
   */
  private val API_SSL_URL: String = AppDependencies.environmentConfig.apiSSLUrl
  private val CHAT_SSL_URL: String = AppDependencies.environmentConfig.chatSSLUrl
  private val WEB_URL: String = AppDependencies.environmentConfig.webUrl
  private val WEB_SHORT_URL: String = AppDependencies.environmentConfig.webShortUrl
  private val GUIDE_URL: String = AppDependencies.environmentConfig.guideUrl

  /**
   * Chat endpoints use the chat host rather than API_SSL_URL and are finished per calendar by the
   * getCalendarChat* and get*ReadMarkers* helpers.
   */
  private val calendarChatURI: String = buildURI(CHAT_SSL_URL, V1, "calendars")

  private val calendarChatV2URI: String = buildURI(CHAT_SSL_URL, V2, "calendars")

  val signUpURI: String = getServiceURI("user/signup")
  val v2SessionsRefreshURI: String = getV2ServiceURI("sessions/refresh")
  @JvmStatic
  val attachmentsURI: String = getServiceURI("attachments")
  val calendarURI: String = getServiceURI("calendar")
  val calendarsURI: String = getServiceURI("calendars")
  val calendarsOrdersURI: String = getServiceURI("calendars/orders")
  /**
   * Unlike the getServiceURI endpoints, this adds no version segment, giving "<api base>/batch".
   */
  val batchURI: String = API_SSL_URL + "/batch"
  val userURI: String = getServiceURI("user")
  val norroTiaSupportedVersionURI: String = WEB_URL + "/public_calendar/supported_versions.json"
  val deviceURI: String = getServiceURI("user/device")
  val v2DeviceURI: String = getV2ServiceURI("devices")
  val propertiesURI: String = getServiceURI("properties")
  val authEmailRegisterURI: String = getAuthEmailURI("registration")
  val authEmailTokenSendURI: String = getAuthEmailURI("token/send")
  val authsURI: String = getServiceURI("auths")
  val authEmailSigninURI: String = getAuthEmailURI("signin")
  val authEmailChangeURI: String = getAuthEmailURI("change")
  val authEmailPasswordForgotURI: String = getAuthEmailURI("password/forgot")
  val authEmailPasswordChangeURI: String = getAuthEmailURI("password/change")
  val memorialdayURI: String = getV2ServiceURI("memorialdays")
  val adsLogsURI: String = getServiceURI("tta/logs")
  val adsMolocoCreativesURI: String = getServiceURI("tta/mlc/creatives")
  val todayAlarmURI: String = getServiceURI("daily_event_notices")
  val eventAttachmentFilePresignedUrlsURI: String = getServiceURI("events/files/presigned_urls")

  // Auth
  val emailSignUpURI: String = getServiceURI("auth/email/signup")
  val facebookSignUpURI: String = getServiceURI("auth/facebook/signup")
  val facebookSignInURI: String = getServiceURI("auth/facebook/signin")
  val facebookConnectURI: String = getServiceURI("auth/facebook/connect")
  val facebookDisconnectURI: String = getServiceURI("auth/facebook/disconnect")
  /**
   * The two Apple redirect URLs live on the web host, while the matching signup, signin, connect
   * and disconnect calls go to the v1 API.
   */
  val appleAuthURI: String = WEB_URL + "/auth/apple/redirect"
  val appleCallbackURI: String = WEB_URL + "/auth/apple/android_callback"
  val appleSignUpURI: String = getServiceURI("auth/apple/signup")
  val appleSignInURI: String = getServiceURI("auth/apple/signin")
  val appleConnectURI: String = getServiceURI("auth/apple/connect")
  val appleDisconnectURI: String = getServiceURI("auth/apple/disconnect")

  val pluginClickCountsURI: String = getServiceURI("plugin_click_counts")
  val userSettingURI: String = getServiceURI("user/setting")
  val ogpURI: String = getServiceURI("ogp")
  val locationDetect: String = getServiceURI("location_detect")
  val oAuthAuthorizeURI: String = getServiceURI("oauth/authorize")
  val connectInstalledOAuthAppsURI: String = getServiceURI("connect/installed/oauth_apps")
  val appLaunchURI: String = getServiceURI("app_launch")

  private val connectStoreURI: String = WEB_URL + "/connect"

  val giftAccessToken: String = getServiceURI("gift/access_token")

  val giftReadMarkers: String = getServiceURI("gift/read_markers")

  val giftLatestReceived: String = getServiceURI("gift/latest_received")

  /**
   * Adds the auth/email/ prefix, so getAuthEmailURI("signin") gives "<api
   * base>/v1/auth/email/signin".
   */
  private fun getAuthEmailURI(path: String): String =
    getServiceURI("auth/email/$path")

  /**
   * Plain concatenation with single slashes. A trailing slash on baseUrl or a leading slash on
   * path would produce a double slash.
   */
  private fun buildURI(baseUrl: String, version: String, path: String): String =
    "$baseUrl/$version/$path"

  /**
   * Maps the locale manager's language to a help-center locale path. Only the cases listed below
   * get their own page, and anything else falls back to en-us.
   */
  private fun getLocalizedSupportURI(localeManager: LocaleManager): String {
    val baseURI = "https://helpcenter.example/hc/"

    // Seven languages pass through unchanged, a few are rewritten (for example "pt" becomes
    // "pt-br", giving ".../hc/pt-br"), and "zh-CN" or any unlisted code becomes "en-us".
    val locale: String = when (localeManager.language) {
      "de", "es", "fr", "ja", "ko", "ms", "th" -> localeManager.language

      "in" -> "id"
      "it" -> "it-it"
      "pt" -> "pt-br"
      "zh-TW", "zh-HK" -> "zh-tw"
      else -> "en-us"
    }

    return "$baseURI$locale"
  }

  /**
   * Uses a fixed host rather than WEB_URL, so the result does not change with the environment
   * config, unlike getPrivacyPolicyURI and its siblings.
   */
  @JvmStatic
  fun chatTermOfServiceURI(localeManager: LocaleManager): String {
    val baseURI = "https://calendar-web.example/intl"

    // Use Japanese version only when Japanese locale, other locales use English version
    val locale: String =
      if (localeManager.isLanguageJp) "ja"
      else "en"

    return "$baseURI/$locale/terms/chat"
  }

  fun isPluginCreateEventURI(uri: Uri): Boolean =
    (uri.scheme == "timetree"
            && uri.host == "events"
            && uri.pathSegments.size == 2
            && uri.pathSegments[0] == "new")
            || (uri.scheme == "timetree"
            && uri.host == "events"
            && uri.pathSegments.size == 1
            && uri.pathSegments[0] == "new"
            && !uri.query.isNullOrEmpty())
            || (uri.scheme == "https"
            && uri.host == HOST_WEB_SHORT
            && uri.pathSegments.size == 2
            && uri.pathSegments[0] == "ne")
            || (uri.scheme == "https"
            && uri.host == HOST_WEB_SHORT
            && uri.pathSegments.size == 1
            && uri.pathSegments[0] == "ne"
            && !uri.query.isNullOrEmpty())
            || (uri.scheme == "https"
            && uri.host == HOST_WEB
            && uri.pathSegments.size == 3
            && uri.pathSegments[0] == "events"
            && uri.pathSegments[1] == "new")
            || (uri.scheme == "https"
            && uri.host == HOST_WEB
            && uri.pathSegments.size == 2
            && uri.pathSegments[0] == "events"
            && uri.pathSegments[1] == "new"
            && !uri.query.isNullOrEmpty())

  /**
   * && binds tighter than ||, so each commented block is one whole alternative. The custom-scheme
   * form also passes isNorroTiaURI, and the short-host form also passes
   * isPublicEventWebURI's sibling check for calendars. Whichever test a caller runs first decides
   * the outcome.
   */
  fun isNorroTiaCreateURI(uri: Uri): Boolean {
    // custom scheme: public_calendars/new
    return uri.scheme == CUSTOM_SCHEME
            && uri.host == "public_calendars"
            && uri.pathSegments.size == 1
            && uri.pathSegments[0] == "new"
            // short host: /p/new
            || uri.scheme == "https"
            && uri.host == HOST_WEB_SHORT
            && uri.pathSegments.size == 2
            && uri.pathSegments[0] == "p"
            && uri.pathSegments[1] == "new"
            // web host: /public_calendars/new
            || uri.scheme == "https"
            && uri.host == HOST_WEB
            && uri.pathSegments.size == 2
            && uri.pathSegments[0] == "public_calendars"
            && uri.pathSegments[1] == "new"
  }

  /**
   * Shared by almost every endpoint here: the path is appended after "<API_SSL_URL>/v1/", with no
   * encoding and no slash trimming.
   */
  fun getServiceURI(path: String): String = buildURI(API_SSL_URL, V1, path)

  /**
   * Same as getServiceURI but under the v2 segment, as used by the sessions, devices and
   * memorial-day endpoints.
   */
  fun getV2ServiceURI(path: String): String = buildURI(API_SSL_URL, V2, path)

  /**
   * Passes the locale's language code straight into the path, with no fallback, so every language
   * maps to its own directory.
   */
  @JvmStatic
  fun getAboutAdvertisingURI(locale: Locale): String {
    val lang = locale.language
    return "https://manuals.example/$lang/tta/"
  }

  /**
   * Only a locale whose language is "ja" gets the Japanese page, and every other language,
   * regional variants included, gets "en". getTermOfNorroTiaURI and getTermOfServiceURI follow the
   * same rule.
   */
  @JvmStatic
  fun getPrivacyPolicyURI(locale: Locale): String {
    val lang = if (locale.language == "ja") "ja" else "en"
    return "$WEB_URL/intl/$lang/apps/terms/privacy"
  }

  @JvmStatic
  fun getTermOfNorroTiaURI(locale: Locale): String {
    val lang = if (locale.language == "ja") "ja" else "en"
    return "$WEB_URL/intl/$lang/apps/terms/public-calendar"
  }

  @JvmStatic
  fun getTermOfServiceURI(locale: Locale): String {
    val lang = if (locale.language == "ja") "ja" else "en"
    return "$WEB_URL/intl/$lang/apps/terms/service"
  }

  /**
   * Unlike the other terms links, this one comes from a string resource, so it can differ by the
   * resource configuration of the context passed in.
   */
  @JvmStatic
  fun premiumTermOfServiceURI(context: Context): String =
    context.getString(StringResources.premium_terms_url)

  /**
   * Compares the whole tag, so "zh-TW" matches but "zh" or "zh-HK" falls to en-us, as does a null
   * language.
   */
  fun getAboutBirthdayEventHelpURI(language: String?): String =
    when (language) {
      "ja" -> "https://helpcenter.example/hc/ja/articles/360000212942"
      "zh-TW" -> "https://helpcenter.example/hc/zh-tw/articles/360000212942"
      "de" -> "https://helpcenter.example/hc/de/articles/360000212942"
      else -> "https://helpcenter.example/hc/en-us/articles/360000212942"
    }

  /**
   * The creative id becomes a middle path segment, so an id that contains "/" would add segments.
   */
  fun getAdsCreativesBouncesURI(creativeId: String?): String =
    getServiceURI("tta/creatives/$creativeId/bounces")

  fun getAdsCreativesVideoPlaysURI(creativeId: String?): String =
    getServiceURI("tta/creatives/$creativeId/video_plays")

  /**
   * All of these chat helpers share the v1 chat base and differ only in the tail after the
   * calendar id.
   */
  fun getCalendarChatMessagesImagesPresignedPostsURI(calendarId: Long): String =
    "$calendarChatURI/$calendarId/messages/images/presigned_posts"

  fun getCalendarChatMessagesImagesURI(calendarId: Long): String =
    "$calendarChatURI/$calendarId/messages/images"

  fun getCalendarChatMessagesURI(calendarId: Long): String =
    "$calendarChatURI/$calendarId/messages"

  /**
   * The only chat helper on the v2 chat base. It gives "<chat base>/v2/calendars/<id>/messages".
   */
  fun getCalendarChatMessagesV2URI(calendarId: Long): String =
    "$calendarChatV2URI/$calendarId/messages"

  fun getCalendarInviteAcceptURI(signature: String?): String =
    getServiceURI("calendar/invite/$signature/accept")

  fun getCalendarInviteURI(signature: String?): String =
    getServiceURI("calendar/invite/$signature")

  // ColorPalette
  fun getCalendarPresetImages(isColorType: Boolean): String =
    getServiceURI("calendars/preset_images") + (if (isColorType) "?type=color_palettes" else "")

  fun getCalendarMarkURI(calendarId: Long): String =
    getServiceURI("calendar/$calendarId/mark")

  fun getCalendarSignatureURI(calendarId: Long): String =
    getServiceURI("calendar/$calendarId/invite/signature")

  fun getCalendarUserProfileURI(calendarId: Long): String =
    getServiceURI("calendar/$calendarId/user/profile")

  fun getCalendarUserURI(calendarId: Long, userId: Long): String =
    getServiceURI("calendar/$calendarId/user/$userId")

  fun getCalendarUsersURI(calendarId: Long): String =
    getServiceURI("calendar/$calendarId/users")

  fun getCalendarURI(calendarId: Long): String = getServiceURI("calendar/$calendarId")

  fun getChatActivityReadMarkersMeURI(calendarId: Long): String =
    "$calendarChatURI/$calendarId/activity_read_markers/me"

  fun getChatReadMarkersMeURI(calendarId: Long): String =
    "$calendarChatURI/$calendarId/chat_read_markers/me"

  fun getChatReadMarkersOtherURI(calendarId: Long): String =
    "$calendarChatURI/$calendarId/read_markers/others"

  fun getConnectInstalledOAuthAppsURI(id: Long): String =
    getServiceURI("connect/installed/oauth_apps/$id")

  /**
   * Always targets the Japanese guide path. The four values fill the query in the order gender,
   * relationship, children, purpose.
   */
  fun getDiagnoseUsageURI(
    gender: String?,
    relationship: String?,
    children: String?,
    purpose: String?,
  ): String =
    "$GUIDE_URL/ja/usages/recommends/?gender=$gender&relationship=$relationship&children=$children&purpose=$purpose"

  /**
   * Returns null when the input cannot be parsed instead of throwing.
   */
  fun getEncodedWebURL(url: String?): String? =
    try {
      URI(url).toASCIIString()
    } catch (_: Throwable) {
      // Catches any Throwable, which covers a null url as well as a syntax error such as an
      // unescaped space.
      null
    }

  fun getEventActivitiesActivesURI(calendarId: Long): String =
    getServiceURI("calendar/${calendarId}/events/activities/actives")

  fun getEventActivityURI(calendarId: Long, eventId: String): String =
    getServiceURI("calendar/$calendarId/event/$eventId/activity")

  fun getEventActivityURI(calendarId: Long, eventId: String, activityId: String): String =
    getServiceURI("calendar/$calendarId/event/$eventId/activity/$activityId")

  fun getEventAttachmentFilesURI(calendarId: Long, eventId: String?): String =
    getServiceURI("calendar/$calendarId/event/$eventId/files")

  fun getEventAttendeesAPI(calendarId: Long, eventId: String?): String =
    getServiceURI("calendar/$calendarId/event/$eventId/attendees")

  fun getEventLikeURI(calendarId: Long, eventId: String?): String =
    getServiceURI("calendar/$calendarId/event/$eventId/like")

  fun getEventURI(calendarId: Long): String = getServiceURI("calendar/$calendarId/event")

  fun getEventURI(calendarId: Long, eventId: String): String =
    getServiceURI("calendar/$calendarId/event/$eventId")

  fun getEventsActivesURI(calendarId: Long): String =
    getServiceURI("calendar/$calendarId/events/actives")

  fun getEventsActivitiesURI(calendarId: Long): String =
    getServiceURI("calendar/$calendarId/events/activities")

  fun getEventsPinsURI(calendarId: Long): String =
    getServiceURI("calendar/$calendarId/events/pins")

  fun getEventsURI(calendarId: Long): String =
    getServiceURI("calendar/$calendarId/events")

  /**
   * Builds the same string as getServiceURI("gift/config") without calling it.
   */
  fun getGiftConfigURI(): String =
    "$API_SSL_URL/$V1/gift/config"

  fun getLabelURI(calendarId: Long): String =
    getServiceURI("calendar/$calendarId/labels")

  fun getPlayStoreCustomSchemeURI(packageName: String?): String =
    String.format(URI_PLAY_STORE_CUSTOM_SCHEME, packageName)

  fun getPlayStoreURI(packageName: String?): String =
    String.format(URI_PLAY_STORE, packageName)

  fun getSignatureFromInviteAppLinksURI(uri: Uri): String? =
    uri.lastPathSegment

  /**
   * For the custom-scheme invite, which isInviteURI requires to have an empty path, the signature
   * can only come from the "sig" query parameter.
   */
  fun getSignatureFromInviteURI(uri: Uri): String? =
    uri.getQueryParameter("sig")

  fun getTokenInviteURI(uri: Uri): String? =
    uri.getQueryParameter("token")

  /**
   * Compares the whole Locale, so only ja_JP yields "ja". A bare Locale("ja") is not equal to
   * Locale.JAPAN and gets "en".
   */
  fun getUsagesURI(locale: Locale): Uri {
    val lang = if (locale == Locale.JAPAN) "ja" else "en"
    return Uri.parse("https://$HOST_WEB/intl/$lang/apps/$PATH_USAGES")
  }

  /**
   * Accepts the web, short-host and custom-scheme calendar forms and returns their last segment,
   * for example "/pc/abc" gives "abc". "/p/new" also passes and yields "new", so callers that care
   * must check isNorroTiaCreateURI first.
   */
  fun getNorroTiaAliasCode(uri: Uri): String? {
    if (isNorroTiaWebURI(uri) || isNorroTiaURI(uri)) {
      return uri.lastPathSegment
    }

    return null
  }

  /**
   * Uses the same language table as getLocalizedSupportURI, except that only "zh-TW" maps to zh-tw
   * here and "zh-HK" falls back to en-us.
   */
  fun invitedGuideURI(localeManager: LocaleManager): String {
    val baseURI = "https://helpcenter.example/hc/"
    val articlePath = "articles/900006199983"

    val locale: String = when (localeManager.language) {
      "de", "es", "fr", "ja", "ko", "ms", "th" -> localeManager.language

      "in" -> "id"
      "it" -> "it-it"
      "pt" -> "pt-br"
      "zh-TW" -> "zh-tw"
      else -> "en-us"
    }

    return "$baseURI$locale/$articlePath"
  }

  /**
   * No scheme check is done, so both http and https links to the web host whose first segment is
   * "gift" match.
   */
  fun isGiftURI(uri: Uri): Boolean =
    uri.host == HOST_WEB && uri.pathSegments.size > 0 && uri.pathSegments[0] == "gift"

  fun isInquiryURI(uri: Uri): Boolean =
    uri.scheme == CUSTOM_SCHEME && uri.host == "inquiry"

  /**
   * The custom-scheme form must have no path at all, while the https forms are recognized by their
   * first segment and segment count. For example, /s/<sig> and /s/p/<sig> pass on the short host,
   * and /invitations/<id> passes on the web host.
   */
  fun isInviteURI(uri: Uri): Boolean =
    (uri.scheme == CUSTOM_SCHEME
            && uri.path.isNullOrEmpty()
            && uri.host == "inv")
            || (uri.scheme == "https"
            && uri.host == HOST_WEB_SHORT
            && uri.pathSegments.size == 2
            && uri.pathSegments[0] == "s")
            || (uri.scheme == "https"
            && uri.host == HOST_WEB_SHORT
            && uri.pathSegments.size == 3
            && uri.pathSegments[0] == "s"
            && uri.pathSegments[1] == "p")
            || (uri.scheme == "https"
            && uri.host == HOST_WEB
            && uri.pathSegments.size == 2
            && uri.pathSegments[0] == "invitations")

  /**
   * Checks the full string against either web base followed by /oauth/authorize and a query, then
   * requires client_id, redirect_uri and response_type=code. For example,
   * "...?client_id=a&redirect_uri=b&response_type=token" returns false.
   */
  fun isOAuthAppAuthorizeURI(uri: Uri): Boolean {
    // Require authorize endpoint
    val regCase = "^(${Pattern.quote(WEB_URL)}|${Pattern.quote(WEB_SHORT_URL)})/oauth/authorize\\?.*$"
    // Pattern.quote makes the dots in the base URLs literal. The pattern is compiled again on each
    // call.
    val pattern: Pattern = Pattern.compile(regCase)

    // find() with ^ and $ anchors behaves like a whole-string match, so a prefix or suffix around
    // the base fails.
    val matcher = pattern.matcher(uri.toString())
    if (!matcher.find()) return false

    // Require OAuth parameters
    val queryParameterClientId = uri.getQueryParameter("client_id")
    // Empty values are rejected just like missing ones.
    if (queryParameterClientId.isNullOrEmpty()) return false

    val redirectUri = uri.getQueryParameter("redirect_uri")
    if (redirectUri.isNullOrEmpty()) return false

    val responseType = uri.getQueryParameter("response_type")
    // Any response type other than exactly "code", including a missing one, is rejected.
    if (responseType != "code") return false

    return true
  }

  /**
   * Requires an empty path, so manager_invitation with any trailing segment does not match.
   */
  fun isNorroTiaManagerInvite(uri: Uri): Boolean =
    uri.scheme == CUSTOM_SCHEME
            && uri.host == "manager_invitation"
            && uri.path.isNullOrEmpty()

  /**
   * Any single segment passes, including "new", which isNorroTiaCreateURI also accepts.
   */
  fun isNorroTiaURI(uri: Uri): Boolean =
    uri.scheme == CUSTOM_SCHEME
            && uri.host == "public_calendars"
            && uri.pathSegments.size == 1

  /**
   * Combines the two https forms, while the custom-scheme form is left to isNorroTiaURI.
   */
  fun isNorroTiaWebURI(uri: Uri): Boolean =
    uri.isShortWebNorroTiaURI || uri.isMainWebNorroTiaURI

  /**
   * Matches exactly two segments, so the three-segment and four-segment event links under
   * public_calendars fall to isPublicEventWebURI and isPublicEventURI instead.
   */
  private val Uri.isMainWebNorroTiaURI: Boolean
    get() {
      // web host: /public_calendars/{aliasCode}
      return this.scheme == "https"
              && this.host == HOST_WEB
              && this.pathSegments.size == 2
              && this.pathSegments[0] == "public_calendars"
    }

  /**
   * Both "p" and "pc" are accepted. "/p/new" also passes isNorroTiaCreateURI.
   */
  private val Uri.isShortWebNorroTiaURI: Boolean
    get() {
      // short host: /p/{aliasCode} or /pc/{aliasCode}
      return this.scheme == "https"
              && this.host == HOST_WEB_SHORT
              && this.pathSegments.size == 2
              && (this.pathSegments[0] == "pc" || this.pathSegments[0] == "p")
    }

  /**
   * Custom-scheme links with exactly two segments after public_calendars. Three segments with
   * "events" in the middle go to isPublicEventURI instead.
   */
  fun isPublicEventOldURI(uri: Uri): Boolean {
    // old custom scheme: public_calendars with two path segments
    return uri.scheme == CUSTOM_SCHEME
            && uri.host == "public_calendars"
            && uri.pathSegments.size == 2
  }

  /**
   * Only the "pe" prefix with exactly one following segment matches.
   */
  fun isPublicEventOldWebURI(uri: Uri): Boolean {
    // short host: /pe/{signature}
    return uri.scheme == "https"
            && uri.host == HOST_WEB_SHORT
            && uri.pathSegments.size == 2
            && uri.pathSegments[0] == "pe"
  }

  fun isPublicEventURI(uri: Uri): Boolean {
    // deep link
    // web host: /public_calendars/{aliasCode}/events/...
    if (uri.scheme == "https"
      && uri.host == HOST_WEB
      && uri.pathSegments.size == 4
      && uri.pathSegments[0] == "public_calendars"
      && uri.pathSegments[2] == "events"
    ) {
      return true
    }

    // custom scheme: public_calendars/{aliasCode}/events/...
    return uri.scheme == CUSTOM_SCHEME
            && uri.host == "public_calendars"
            && uri.pathSegments.size == 3
            && uri.pathSegments[1] == "events"
  }

  /**
   * Three segments under the "p" or "public_calendars" prefix. Two segments belong to
   * isNorroTiaWebURI and four to isPublicEventURI.
   */
  fun isPublicEventWebURI(uri: Uri): Boolean {
    // short host: /p/ followed by two segments
    if (uri.scheme == "https"
      && uri.host == HOST_WEB_SHORT
      && uri.pathSegments.size == 3
      && uri.pathSegments[0] == "p"
    ) {
      return true
    }

    // web host: /public_calendars/ followed by two segments
    return uri.scheme == "https"
            && uri.host == HOST_WEB
            && uri.pathSegments.size == 3
            && uri.pathSegments[0] == "public_calendars"
  }

  /**
   * Any path or query is accepted, since only the scheme and host are compared.
   */
  fun isRecommendedNorroTia(uri: Uri): Boolean =
    uri.scheme == CUSTOM_SCHEME
            && uri.host == "recommended_public_calendars"

  /**
   * Requires an exact path, so a trailing slash or any extra segment fails. The scheme is not
   * checked.
   */
  fun isSubscriptionURI(uri: Uri): Boolean =
    uri.host == HOST_WEB && uri.path == "/premium/subscription"

  fun isUsagesURI(uri: Uri): Boolean {
    val url = uri.toString()
    val regex = "https://$HOST_WEB/intl/[^/]+?/apps/$PATH_USAGES".toRegex()
    return regex.matches(url)
  }

  /**
   * Appends the section path to the localized help-center base, giving for example
   * ".../hc/en-us/sections/115000034742".
   */
  fun quickStartURI(localeManager: LocaleManager): String {
    val baseURI = getLocalizedSupportURI(localeManager)
    val articlePath = "sections/115000034742"

    return "$baseURI/$articlePath"
  }
}
