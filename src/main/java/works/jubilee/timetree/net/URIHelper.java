/*
 * Builds the address strings the app uses and recognizes incoming deep links. Most endpoint
 * getters fill a path template with ids through String.format and hand it to joinUriSegments,
 * which puts the secure API base and the v1 segment in front; the auth getters stack more segments
 * onto getAuthURI. A few addresses skip that path: batch, terms pages, guide pages, store links
 * and the bundled license page. The is...URI checks compare an android.net.Uri's scheme, host and
 * path with the constants here, and TextUtils.equals turns any null part into a mismatch. All
 * fields are static final; the scheme and web hosts come from string resources when the class
 * loads.
 */
package works.jubilee.timetree.net;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.constant.Config;
import works.jubilee.timetree.util.Logger;

/**
 * Holds no instance state: each field and method is static and is reached through the class name.
 */
public class URIHelper {

    /**
     * Fixed download link handed back unchanged by getAppDownloadURI; no base URL or version
     * segment is added to it.
     */
    private final static String URI_DOWNLOAD = "http://timetr.ee/dl";
    /**
     * The placeholder sits directly before the host name, so the text a caller formats in becomes
     * the front part of the host rather than a path segment.
     */
    public final static String URI_NOTIFICATION = "http://%sblog.timetreeapp.com/tagged/android/rss";
    /**
     * Points into the APK's assets folder through the android_asset file path that a WebView can
     * open; getOSSLicenseURI returns it as is.
     */
    private final static String URI_OSS_LICENSE = "file:///android_asset/oss.html";
    /**
     * Both store templates take the application id; this one is the web page form, and the next is
     * the market: form opened by the store app on the device.
     */
    private final static String URI_PLAY_STORE = "https://play.google.com/store/apps/details?id=%s";
    private final static String URI_PLAY_STORE_CUSTOM_SCHEME = "market://details?id=%s";

    /**
     * Compared with TextUtils.equals in isPublicEventWebURI and isNorroTiaWebURI, which is exact
     * and case-sensitive, so a plain http link or one whose scheme is written in capitals is
     * rejected.
     */
    private static final String SCHEME_PUBLIC_EVENT_WEB = "https";
    /**
     * These values are read once, when the class is first loaded, through
     * AppServices' application context. So the class must not be touched before that context can
     * serve strings. An exception here becomes an ExceptionInInitializerError that leaves every
     * method of the class unusable. A later locale change does not update these values.
     */
    private static final String HOST_PUBLIC_EVENT_WEB = getLocalizedString(R.string.host_public_event_web);
    /**
     * Short host for web links; both web-link checks test it before HOST_PUBLIC_EVENT_WEB, so if
     * the two resources held the same host, the short-host rules would decide the result.
     */
    private static final String HOST_PUBLIC_EVENT_WEB_SHORT = getLocalizedString(R.string.host_public_event_web_short);

    /**
     * Scheme of app links. All is...URI checks except the two web ones require it, and the
     * comparison is case-sensitive, so a link whose scheme differs only in letter case is not
     * matched.
     */
    private static final String CUSTOM_SCHEME = getLocalizedString(R.string.scheme);
    /**
     * Host parts of app-scheme links, compared with Uri.getHost by the is...URI checks; a link's
     * host must equal one of them exactly.
     */
    private static final String HOST_CREATE = "create";
    private static final String HOST_INVITE = "inv";
    private static final String HOST_START = "start";
    private static final String HOST_PUBLIC_EVENT = "pe";
    private static final String HOST_PUBLIC_EVENT_LIKE = "pe_like";
    private static final String HOST_PUBLIC_EVENT_KEEP = "pe_keep";
    private static final String HOST_PUBLIC_CALENDAR = "public_calendar";

    private static final String HOST_SHARED_EVENT_INVITE = "se_inv";
    private static final String HOST_FRIEND_INVITE = "f_inv";

    private static final String HOST_MANAGER_INVITE = "manager_invitation";
    /**
     * These app-link paths carry a leading slash because they are compared with Uri.getPath, which
     * includes it; the API templates below have none because joinUriSegments supplies the
     * separator.
     */
    private static final String PATH_INVITE = "/invite";
    private static final String PATH_INVITE_ACCEPT = "/accept";

    private static final String PATH_INVITE_SEND = "/send";

    private static final String PATH_START_USAGES = "/usages";
    private static final String PATH_START_CREATE_EVENT = "/create_event";

    private static final String PATH_CREATE_EVENT = "/event";

    // batch
    private final static String PATH_BATCH = "batch";
    /**
     * Method names that getBatchMethod returns for the integer codes 0 to 3.
     */
    private final static String BATCH_METHOD_GET = "get";
    private final static String BATCH_METHOD_POST = "post";
    private final static String BATCH_METHOD_PUT = "put";
    private final static String BATCH_METHOD_DELETE = "delete";

    // event
    private final static String PATH_EVENTS = "calendar/%s/events";
    /**
     * String.format fills the placeholders from left to right. The calendar id comes first and
     * then any event or activity id, so a getter's argument order must follow its template.
     */
    private final static String PATH_EVENTS_ACTIVES = "calendar/%s/events/actives";
    private final static String PATH_EVENTS_ACTIVITIES = "calendar/%s/events/activities";
    private static final String PATH_EVENT_ACTIVITIES = "calendar/%s/event/%s/activities";
    private final static String PATH_EVENT_ACTIVITIES_ACTIVES = "calendar/%s/events/activities/actives";
    private final static String PATH_EVENT_POST = "calendar/%s/event";
    private final static String PATH_EVENT_UPDATE = "calendar/%s/event/%s";
    private final static String PATH_EVENT_LIKE = "calendar/%s/event/%s/like";
    private final static String PATH_EVENT_ACTIVITY = "calendar/%s/event/%s/activity";
    private final static String PATH_EVENT_ACTIVITY_UPDATE = "calendar/%s/event/%s/activity/%s";
    private final static String PATH_EVENT_ATTENDEES = "calendar/%s/event/%s/attendees";
    private final static String PATH_EVENT_INVITED_ATTENDEES = "calendar/%s/event/%s/invited_attendees";
    // friends
    private final static String PATH_FRIENDS = "friends";
    private final static String PATH_FRIENDS_ACTIVES = "friends/actives";
    private final static String PATH_FRIENDS_MARK = "friends/mark";
    private final static String PATH_FRIENDS_UPDATE = "friends/%s";
    private final static String PATH_FRIEND_REQUESTS = "friend_requests";
    private final static String PATH_FRIEND_REQUESTS_MARK = "friend_requests/mark";
    private final static String PATH_FRIEND_REQUESTS_UPDATE = "friend_requests/%s";

    /**
     * Version segment that joinUriSegments places between the base URL and the path; getBatchURI
     * and the terms, guide and store addresses leave it out.
     */
    private final static String V1 = "v1";

    // labels
    private static final String PATH_LABEL = "calendar/%s/labels";

    // calendars
    private final static String PATH_CALENDARS = "calendars";
    private static final String PATH_CALENDARS_ORDERS = "calendars/orders";
    private static final String PATH_CALENDAR_USER = "calendar/%s/user";
    private static final String PATH_CALENDAR_USER_UID = "calendar/%s/user/%s";
    private static final String PATH_CALENDAR_USERS = "calendar/%s/users";
    private static final String PATH_CALENDAR_USER_PROFILE = "calendar/%s/user/profile";
    private static final String PATH_CALENDAR_MARK = "calendar/%s/mark";

    // calendar
    private static final String PATH_CALENDAR = "calendar";
    /**
     * The calendar invite templates take the invite token string exactly as the caller passes it.
     */
    private static final String PATH_CALENDAR_INVITE = "calendar/invite/%s";
    private static final String PATH_CALENDAR_INVITE_ACCEPT = "calendar/invite/%s/accept";
    private static final String PATH_CALENDAR_SIGNATURE = "calendar/%s/invite/signature";

    // user
    private static final String PATH_USER = "user";
    private final static String PATH_USER_SIGNUP = "user/signup";
    private final static String PATH_USER_SESSION_REFRESH = "user/session/refresh";
    private final static String PATH_USER_TOKEN = "user/token";
    /**
     * Query parameter names that getTokenInviteURI and getSignatureFromInviteURI read from an
     * incoming link.
     */
    private final static String QUERY_TOKEN = "token";
    private final static String QUERY_SIGNATURE = "sig";
    /**
     * The placeholder takes Locale.getLanguage(), so Locale.JAPAN gives ja; the result is joined
     * to the non-SSL base without a version segment.
     */
    private final static String PATH_TERM_OF_SERVICE = "terms/%s/tos.html";
    private final static String PATH_PRIVACY_POLICY = "terms/%s/privacy.html";
    private static final String PATH_BADGES = "badges";

    // device
    private static final String PATH_DEVICE = "user/device";

    // authentications
    private static final String PATH_AUTH = "auth";
    /**
     * Single segments that the email auth getters stack after auth/email.
     */
    private static final String PATH_TOKEN = "token";
    private static final String PATH_CHANGE = "change";

    private final static String PATH_ATTACHMENTS = "attachments";

    private final static String AUTH_TYPE_EMAIL = "email";

    private static final String PATH_AUTHS = "auths";
    private static final String PATH_REGIST = "regist";
    private static final String PATH_SIGNIN = "signin";
    private static final String PATH_PASSWORD = "password";
    private static final String PATH_FORGOT = "forgot";
    private static final String PATH_OUTSIDE = "outside";

    private static final String PATH_MEMORIALDAY = "memorialday";

    private static final String PATH_INVITATIONS = "invitations";
    private static final String PATH_INVITATIONS_MARK = "invitations/mark";

    private static final String PATH_NPS = "nps_feedback";

    private static final String PATH_TODAY_ALARM = "daily_event_notices";

    public static final String PATH_FACEBOOK_FRIENDS = "facebook/friends";
    private static final String PATH_FACEBOOK_SIGNUP = "auth/facebook/signup";
    private static final String PATH_FACEBOOK_SIGNIN = "auth/facebook/signin";
    private static final String PATH_FACEBOOK_CONNECT = "auth/facebook/connect";
    private static final String PATH_FACEBOOK_DISCONNECT = "auth/facebook/disconnect";

    private static final String PATH_INVITATIONS_ACTIVITIES = "invitations/%s/event_activities";
    private static final String PATH_INVITATIONS_ATTENDEES = "invitations/%s/event_attendees";
    private static final String PATH_SEND = "send";

    private static final String PATH_PUBLIC_CALENDAR_INVITATION = "public_calendars/%s/manager_invitations";
    private static final String PATH_PUBLIC_CALENDAR_INVITATION_ACCEPT = "public_calendars/manager_invitations/%s/accept";
    private static final String PATH_PUBLIC_CALENDAR_ANALYTICS = "public_calendars/%s/analytics";

    /**
     * The tta templates take several ids: first the creative id, then a numeric id, then the event
     * id. For example, a1, 3 and e9 give tta/creatives/a1/eventizes/3/events/e9.
     */
    private static final String PATH_CATEGORY_FEEDBACKS_EVENTS = "tta/category_feedbacks/%s/events/%s";
    private static final String PATH_CREATIVES_EVENTIZES_EVENTS = "tta/creatives/%s/eventizes/%s/events/%s";
    private static final String PATH_CREATIVES_KEEPS_EVENTS = "tta/creatives/%s/keeps/%s/events/%s";
    private static final String PATH_ADS_FRAME_CONFIGS = "tta/frame_configs";
    private static final String PATH_ADS_CREATIVES = "tta/creatives/%s";
    private static final String PATH_ADS_CREATIVES_BANS = "tta/creatives/%s/bans";
    private static final String PATH_ADS_CREATIVES_LIKES = "tta/creatives/%s/likes";
    private static final String PATH_ADS_CREATIVES_IMPRESSIONS = "tta/creatives/%s/impressions";
    private static final String PATH_ADS_CREATIVES_CLICKS = "tta/creatives/%s/clicks";

    private static final String PATH_PROPERTIES = "properties";
    private static final String PATH_HELP_RECOMMEND = "help/recommend";

    /**
     * The accept template takes a friend invite token; getFriendInviteURI uses the bare collection
     * path.
     */
    private static final String PATH_FRIEND_INVITE_ACCEPT = "friend_invites/%s/accept";
    private static final String PATH_FRIEND_INVITE = "friend_invites";

    private static final String PATH_SHARED_EVENT_INVITE = "calendar/%s/event/%s/invites";
    private static final String PATH_SHARED_EVENT_INVITE_ACCEPT = "shared_event_invites/%s/accept";

    private static final String PATH_PUBLIC_CALENDAR_MARK = "public_calendars/%s/mark";
    private static final String PATH_PUBLIC_EVENT_LIST = "public_calendars/%s/public_events";
    private static final String PATH_PUBLIC_EVENT_PAST = "public_calendars/%s/public_events/past";
    private static final String PATH_PUBLIC_EVENT_LATEST = "public_calendars/%s/public_events/latest";

    private static final String PATH_PUBLIC_CALENDAR = "public_calendars";
    private static final String PATH_PUBLIC_CALENDAR_ALIAS_CODE_VALIDATION = "public_calendars/alias_validations";
    private static final String PATH_PUBLIC_CALENDAR_ALIAS_CODE = "public_calendars/alias_codes";
    private static final String PATH_PUBLIC_CALENDAR_MANAGERS = "public_calendars/%s/managers";
    private static final String PATH_PUBLIC_CALENDAR_MANAGER = "public_calendars/%s/managers/%s";
    private static final String PATH_PUBLIC_CALENDAR_MANAGER_SETTING = "public_calendars/%s/manager_settings";
    private static final String PATH_PUBLIC_CALENDAR_SUBSCRIPTIONS = "public_calendars/%s/subscriptions";

    private static final String PATH_PUBLIC_EVENTS_CREATE = "public_events";
    private static final String PATH_PUBLIC_EVENTS_PV = "public_events/%s/pv";
    private static final String PATH_PUBLIC_CALENDARS_PV = "public_calendars/%s/pv";
    private static final String PATH_PUBLIC_EVENTS = "public_events/%s";
    private static final String PATH_PUBLIC_EVENTS_LIKE = "public_events/%s/likes";
    private static final String PATH_PUBLIC_EVENTS_ANALYTICS = "public_events/%s/analytics";

    private static final String PATH_RECOMMENDS = "recommends";
    private static final String PATH_TODAY_ITEM = "today_items";
    /**
     * Guide-page segments, joined as GUIDE_URL/locale/segment, so they have no slash of their own,
     * unlike PATH_START_USAGES, which is compared with an app link's path.
     */
    public static final String PATH_START = "start";
    public static final String PATH_USAGES = "usages";

    /**
     * Resolves a string resource through the application context in its current configuration.
     * Only the static field initializers above call it, so each of those fields gets its value
     * once, at class load.
     */
    private static String getLocalizedString(int localizedStringId) {
        return AppServices.getApplicationContext().getString(localizedStringId);
    }

    /**
     * Joins base, version and path with single slashes: base A, v1 and calendars give
     * A/v1/calendars. No slash is trimmed, so a base ending in a slash or a path starting with one
     * produces a double slash.
     */
    private static String joinUriSegments(String apiUrl, String version, String path) {
        return String.format("%s/%s/%s", apiUrl, version, path);
    }

    public static String getSignUpURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_USER_SIGNUP);
    }

    public static String getUserSessionRefreshURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_USER_SESSION_REFRESH);
    }

    public static String getUserTokenURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_USER_TOKEN);
    }

    public static String getAttachmentsURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_ATTACHMENTS);
    }

    public static String getCalendarsURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_CALENDARS);
    }

    public static String getCalendarURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_CALENDAR);
    }
    /**
     * Builds on the collection address and appends the id, so 42 gives base/v1/calendar/42.
     */
    public static String getCalendarURI(long calendarId) {
        return String.format("%s/%s", getCalendarURI(), calendarId);
    }

    public static String getCalendarsOrdersURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_CALENDARS_ORDERS);
    }

    /**
     * Unlike most endpoints, the batch address has no version segment; it is just base/batch.
     */
    public static String getBatchURI() {
        return String.format("%s/%s", Config.API_SSL_URL, PATH_BATCH);
    }

    // HTTP method codes: 0 = GET, 1 = POST, 2 = PUT, 3 = DELETE
    public static String getBatchMethod(int httpMethod) {
        switch (httpMethod) {
            case 0:
                return BATCH_METHOD_GET;
            case 1:
                return BATCH_METHOD_POST;
            case 2:
                return BATCH_METHOD_PUT;
            case 3:
                return BATCH_METHOD_DELETE;
        }

        // Only the codes 0 to 3 return from the switch. Any other value, such as 4 or -1, leaves
        // it and ends here with an exception instead of a null.
        throw new UnsupportedOperationException("specified method is not supported");
    }

    public static String getCalendarMarkURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_CALENDAR_MARK, calendarId));
    }

    public static String getEventsURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_EVENTS, calendarId));
    }

    public static String getEventsActivesURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_EVENTS_ACTIVES, calendarId));
    }

    /**
     * The one-argument form fills calendar/%s/event with the calendar id alone. The two-argument
     * form below also appends the event id, so 42 and ab give calendar/42/event/ab.
     */
    public static String getEventURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_EVENT_POST, calendarId));
    }

    public static String getEventURI(long calendarId, String eventId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_EVENT_UPDATE, calendarId, eventId));
    }

    public static String getEventActivityURI(long calendarId, String eventId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_EVENT_ACTIVITY, calendarId, eventId));
    }

    public static String getEventActivityURI(long calendarId, String eventId, String activityId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_EVENT_ACTIVITY_UPDATE, calendarId, eventId, activityId));
    }

    public static String getEventLikeURI(long calendarId, String eventId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_EVENT_LIKE, calendarId, eventId));
    }

    public static String getEventAttendeesAPI(long calendarId, String eventId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_EVENT_ATTENDEES, calendarId, eventId));
    }

    public static String getEventInvitedAttendeesURI(long calendarId, String eventId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_EVENT_INVITED_ATTENDEES, calendarId, eventId));
    }

    /**
     * The friend id follows the filled template after its own slash: calendar 42, event ab and
     * friend 7 give calendar/42/event/ab/invited_attendees/7.
     */
    public static String getEventInvitedAttendeesURI(long calendarId, String eventId, long friendId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_EVENT_INVITED_ATTENDEES, calendarId, eventId) + "/" + String.valueOf(friendId));
    }

    public static String getFriendInviteURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_FRIEND_INVITE);
    }

    public static String getSharedEventInviteURI(long calendarId, String eventId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_SHARED_EVENT_INVITE, calendarId, eventId));
    }

    public static String getSharedEventInviteAcceptURI(String inviteToken) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_SHARED_EVENT_INVITE_ACCEPT, inviteToken));
    }

    public static String getFriendInviteAcceptURI(String token) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_FRIEND_INVITE_ACCEPT, token));
    }

    public static String getUserURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_USER);
    }

    public static String getBadgesURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_BADGES);
    }

    public static String getFriendsURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_FRIENDS);
    }

    public static String getFriendsActiveURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_FRIENDS_ACTIVES);
    }

    public static String getFriendsMarkURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_FRIENDS_MARK);
    }

    public static String getFriendsURI(long friendId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_FRIENDS_UPDATE, friendId));
    }

    public static String getFriendRequestsURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_FRIEND_REQUESTS);
    }

    public static String getFriendRequestsMarkURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_FRIEND_REQUESTS_MARK);
    }

    public static String getFriendRequestsURI(long friendId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_FRIEND_REQUESTS_UPDATE, friendId));
    }

    public static String getFriendRequestsAcceptURI(long friendId) {
        // The suffix is joined to the id before formatting, so the single placeholder receives
        // 7/accept and the path becomes friend_requests/7/accept. The decline getter below works
        // the same way.
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_FRIEND_REQUESTS_UPDATE, friendId + "/accept"));
    }

    public static String getFriendRequestsDeclineURI(long friendId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_FRIEND_REQUESTS_UPDATE, friendId + "/decline"));
    }

    public static String getLabelURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_LABEL, calendarId));
    }

    public static String getCalendarUserURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_CALENDAR_USER, calendarId));
    }

    /**
     * Fills both placeholders in order, calendar id then user id: 42 and 9 give
     * calendar/42/user/9.
     */
    public static String getCalendarUserURI(long calendarId, long userId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_CALENDAR_USER_UID, calendarId, userId));
    }

    public static String getCalendarUsersURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_CALENDAR_USERS, calendarId));
    }

    public static String getCalendarUserProfileURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_CALENDAR_USER_PROFILE, calendarId));
    }

    public static String getEventActivitiesURI(long calendarId, String eventId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_EVENT_ACTIVITIES, calendarId, eventId));
    }

    /**
     * Names no event. The plural events/activities path is keyed by calendar only, while
     * getEventActivitiesURI above adds one event id.
     */
    public static String getEventsActivitiesURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_EVENTS_ACTIVITIES, calendarId));
    }

    /**
     * The template has a single placeholder, so the calendar id is the only input.
     */
    public static String getEventActivitiesActivesURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_EVENT_ACTIVITIES_ACTIVES, calendarId));
    }

    /**
     * The invitation id fills the invitations template; the attendees getter below uses the same
     * id with event_attendees.
     */
    public static String getInvitationActivitiesURI(long invitationId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_INVITATIONS_ACTIVITIES, invitationId));
    }

    public static String getInvitationAttendeesURI(long invitationId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_INVITATIONS_ATTENDEES, invitationId));
    }

    public static String getCalendarSignatureURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_CALENDAR_SIGNATURE, calendarId));
    }

    public static String getCalendarInviteURI(String inviteToken) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_CALENDAR_INVITE, inviteToken));
    }

    public static String getCalendarInviteAcceptURI(String inviteToken) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_CALENDAR_INVITE_ACCEPT, inviteToken));
    }

    /**
     * Matches an app-scheme link with host inv and a path of exactly /accept. Query values such as
     * token or sig are not checked here.
     */
    public static boolean isInviteAcceptedURI(Uri uri) {
        if (uri == null) {
            return false;
        }

        // TextUtils.equals treats null as unequal to a non-null string, so a relative URI with no
        // scheme returns false here instead of throwing.
        if (!TextUtils.equals(uri.getScheme(), CUSTOM_SCHEME)) {
            return false;
        }

        if (!TextUtils.equals(uri.getPath(), PATH_INVITE_ACCEPT)) {
            return false;
        }

        if (!TextUtils.equals(uri.getHost(), HOST_INVITE)) {
            return false;
        }

        return true;
    }

    /**
     * Accepts only the bare inv link. The /accept and /send paths under the same host are left to
     * isInviteAcceptedURI and isInviteSendURI.
     */
    public static boolean isInviteURI(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (!TextUtils.equals(uri.getScheme(), CUSTOM_SCHEME)) {
            return false;
        }

        // isEmpty is true for both a null path and an empty one, so inv with nothing after it
        // passes. A trailing slash gives the path / and fails.
        if (!TextUtils.isEmpty(uri.getPath())) {
            return false;
        }

        if (!TextUtils.equals(uri.getHost(), HOST_INVITE)) {
            return false;
        }

        return true;
    }

    /**
     * Same shape as isInviteURI, but for host se_inv. Testing the host before the path changes no
     * result, because every check has to pass.
     */
    public static boolean isSharedEventInviteURI(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (!TextUtils.equals(uri.getScheme(), CUSTOM_SCHEME)) {
            return false;
        }

        if (!TextUtils.equals(uri.getHost(), HOST_SHARED_EVENT_INVITE)) {
            return false;
        }

        if (!TextUtils.isEmpty(uri.getPath())) {
            return false;
        }

        return true;
    }


    /**
     * Friend invite links use host f_inv and must have no path; the token and sig queries are read
     * separately by the getters further down.
     */
    public static boolean isFriendInvite(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (!TextUtils.equals(uri.getScheme(), CUSTOM_SCHEME)) {
            return false;
        }

        if (!TextUtils.equals(uri.getHost(), HOST_FRIEND_INVITE)) {
            return false;
        }

        if (!TextUtils.isEmpty(uri.getPath())) {
            return false;
        }

        return true;
    }

    /**
     * Manager invite links use host manager_invitation and must also have an empty path.
     */
    public static boolean isManagerInvite(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (!TextUtils.equals(uri.getScheme(), CUSTOM_SCHEME)) {
            return false;
        }

        if (!TextUtils.equals(uri.getHost(), HOST_MANAGER_INVITE)) {
            return false;
        }

        if (!TextUtils.isEmpty(uri.getPath())) {
            return false;
        }

        return true;
    }

    /**
     * Recognizes the inv link whose path is /send, the third inv form beside the bare link and the
     * /accept link.
     */
    public static boolean isInviteSendURI(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (!TextUtils.equals(uri.getScheme(), CUSTOM_SCHEME)) {
            return false;
        }
        if (!TextUtils.equals(uri.getPath(), PATH_INVITE_SEND)) {
            return false;
        }
        if (!TextUtils.equals(uri.getHost(), HOST_INVITE)) {
            return false;
        }
        return true;
    }

    /**
     * The start host carries three app links that differ only by path: /invite here, and /usages
     * and /create_event in the next two checks.
     */
    public static boolean isStartInviteURI(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (!TextUtils.equals(uri.getScheme(), CUSTOM_SCHEME)) {
            return false;
        }
        if (!TextUtils.equals(uri.getPath(), PATH_INVITE)) {
            return false;
        }
        if (!TextUtils.equals(uri.getHost(), HOST_START)) {
            return false;
        }
        return true;
    }

    public static boolean isStartUsageURI(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (!TextUtils.equals(uri.getScheme(), CUSTOM_SCHEME)) {
            return false;
        }
        if (!TextUtils.equals(uri.getPath(), PATH_START_USAGES)) {
            return false;
        }
        if (!TextUtils.equals(uri.getHost(), HOST_START)) {
            return false;
        }
        return true;
    }

    public static boolean isStartCreateEventURI(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (!TextUtils.equals(uri.getScheme(), CUSTOM_SCHEME)) {
            return false;
        }
        if (!TextUtils.equals(uri.getPath(), PATH_START_CREATE_EVENT)) {
            return false;
        }
        if (!TextUtils.equals(uri.getHost(), HOST_START)) {
            return false;
        }
        return true;
    }

    /**
     * The create host matches only together with the /event path; any other path under that host
     * returns false.
     */
    public static boolean isCreateEventURI(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (!TextUtils.equals(uri.getScheme(), CUSTOM_SCHEME)) {
            return false;
        }
        if (!TextUtils.equals(uri.getPath(), PATH_CREATE_EVENT)) {
            return false;
        }
        if (!TextUtils.equals(uri.getHost(), HOST_CREATE)) {
            return false;
        }
        return true;
    }

    /**
     * Checks only the scheme and the host pe, so any path or query is accepted. The keep and like
     * checks below work the same way with their own hosts.
     */
    public static boolean isPublicEventURI(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (!TextUtils.equals(uri.getScheme(), CUSTOM_SCHEME)) {
            return false;
        }
        if (!TextUtils.equals(uri.getHost(), HOST_PUBLIC_EVENT)) {
            return false;
        }
        return true;
    }

    public static boolean isPublicEventKeepURI(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (!TextUtils.equals(uri.getScheme(), CUSTOM_SCHEME)) {
            return false;
        }
        if (!TextUtils.equals(uri.getHost(), HOST_PUBLIC_EVENT_KEEP)) {
            return false;
        }
        return true;
    }


    public static boolean isPublicEventLikeURI(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (!TextUtils.equals(uri.getScheme(), CUSTOM_SCHEME)) {
            return false;
        }
        if (!TextUtils.equals(uri.getHost(), HOST_PUBLIC_EVENT_LIKE)) {
            return false;
        }
        return true;
    }

    /**
     * Web links are sorted into events and calendars by host and segment count. The short host is
     * tested first and returns a result directly, without falling through to the long-host test.
     */
    public static boolean isPublicEventWebURI(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (!TextUtils.equals(uri.getScheme(), SCHEME_PUBLIC_EVENT_WEB)) {
            return false;
        }

        if (TextUtils.equals(uri.getHost(), HOST_PUBLIC_EVENT_WEB_SHORT)) {
            // On the short host, an event link has exactly two segments and the first is pe, as in
            // /pe/abc. A link like /pc/abc belongs to isNorroTiaWebURI, and /pe alone fails.
            return uri.getPathSegments().size() == 2 && uri.getPathSegments().get(0).equals("pe");
        }

        if (TextUtils.equals(uri.getHost(), HOST_PUBLIC_EVENT_WEB)) {
            // On the long host, any three segments count as an event, and their content is not
            // checked. Two segments make a calendar link in isNorroTiaWebURI.
            return uri.getPathSegments().size() == 3;
        }

        return false;
    }

    /**
     * Requires the app scheme, host public_calendar and an id query parameter with a value.
     */
    public static boolean isNorroTiaURI(Uri uri) {
        if (uri == null) {
            return false;
        }

        if (!TextUtils.equals(uri.getScheme(), CUSTOM_SCHEME)) {
            return false;
        }

        if (!TextUtils.equals(uri.getHost(), HOST_PUBLIC_CALENDAR)) {
            return false;
        }

        // getQueryParameter returns the decoded value, or null when the key is missing. isEmpty
        // rejects both, so id= with nothing after it also returns false.
        if (TextUtils.isEmpty(uri.getQueryParameter("id"))) {
            return false;
        }

        return true;
    }

    /**
     * Mirrors isPublicEventWebURI for calendars: the short host needs two segments starting with
     * pc, and the long host accepts any two segments.
     */
    public static boolean isNorroTiaWebURI(Uri uri) {
        if (uri == null) {
            return false;
        }

        if (!TextUtils.equals(uri.getScheme(), SCHEME_PUBLIC_EVENT_WEB)) {
            return false;
        }

        if (TextUtils.equals(uri.getHost(), HOST_PUBLIC_EVENT_WEB_SHORT)) {
            return uri.getPathSegments().size() == 2 && uri.getPathSegments().get(0).equals("pc");
        }

        if (TextUtils.equals(uri.getHost(), HOST_PUBLIC_EVENT_WEB)) {
            return uri.getPathSegments().size() == 2;
        }

        return false;
    }

    /**
     * Reads the decoded sig query value, or null when it is absent. Unlike the is...URI checks,
     * there is no null guard, so a null uri throws NullPointerException.
     */
    public static String getSignatureFromInviteURI(Uri uri) {
        return uri.getQueryParameter(QUERY_SIGNATURE);
    }

    /**
     * Works like the signature getter above, but for the token query parameter.
     */
    public static String getTokenInviteURI(Uri uri) {
        return uri.getQueryParameter(QUERY_TOKEN);
    }

    /**
     * The application id is inserted into the web store template as given.
     */
    public static String getPlayStoreURI(String applicationId) {
        return String.format(URI_PLAY_STORE, applicationId);
    }

    public static String getPlayStoreCustomSchemeURI(String applicationId) {
        return String.format(URI_PLAY_STORE_CUSTOM_SCHEME, applicationId);
    }

    public static String getAppDownloadURI() {
        return URI_DOWNLOAD;
    }

    /**
     * Uses only the locale's language code, so Locale.JAPAN gives terms/ja/tos.html and any region
     * is dropped. The address uses the non-SSL base with no version segment, and a null locale
     * throws.
     */
    public static String getTermOfServiceURI(Locale locale) {
        final String termOfServiceURI = String.format(PATH_TERM_OF_SERVICE, locale.getLanguage());
        return String.format("%s/%s", Config.API_NON_SSL_URL, termOfServiceURI);
    }

    /**
     * Built the same way as the terms address, but ending in privacy.html.
     */
    public static String getPrivacyPolicyURI(Locale locale) {
        final String privacyPolicyURI = String.format(PATH_PRIVACY_POLICY, locale.getLanguage());
        return String.format("%s/%s", Config.API_NON_SSL_URL, privacyPolicyURI);
    }

    public static String getOSSLicenseURI() {
        return URI_OSS_LICENSE;
    }

    public static String getDeviceURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_DEVICE);
    }

    public static String getPropertiesURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_PROPERTIES);
    }

    /**
     * Appends the auth type after base/v1/auth, so email gives base/v1/auth/email. The email
     * getters below add further segments to this.
     */
    public static String getAuthURI(String authType) {
        return String.format("%s/%s", joinUriSegments(Config.API_SSL_URL, V1, PATH_AUTH), authType);
    }

    public static String getAuthEmailRegistURI() {
        return String.format("%s/%s", getAuthURI(AUTH_TYPE_EMAIL), PATH_REGIST);
    }

    public static String getAuthEmailTokenSendURI() {
        // Stacks two segments onto the email auth address, giving auth/email/token/send.
        return String.format("%s/%s/%s", getAuthURI(AUTH_TYPE_EMAIL), PATH_TOKEN, PATH_SEND);
    }

    public static String getAuthsURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_AUTHS);
    }

    public static String getAuthEmailSigninURI() {
        return String.format("%s/%s", getAuthURI(AUTH_TYPE_EMAIL), PATH_SIGNIN);
    }

    public static String getAuthEmailPasswordForgotURI() {
        return String.format("%s/%s/%s", getAuthURI(AUTH_TYPE_EMAIL), PATH_PASSWORD, PATH_FORGOT);
    }

    /**
     * Extends the forgot address by one more segment, ending in
     * auth/email/password/forgot/outside.
     */
    public static String getAuthEmailPasswordForgotOutsideURI() {
        return String.format("%s/%s", getAuthEmailPasswordForgotURI(), PATH_OUTSIDE);
    }

    public static String getAuthEmailChangeURI() {
        return String.format("%s/%s", getAuthURI(AUTH_TYPE_EMAIL), PATH_CHANGE);
    }

    /**
     * The extra password segment gives auth/email/password/change, where getEmailChangeURI gives
     * auth/email/change.
     */
    public static String getAuthEmailPasswordChangeURI() {
        return String.format("%s/%s/%s", getAuthURI(AUTH_TYPE_EMAIL), PATH_PASSWORD, PATH_CHANGE);
    }

    public static String getHelpRecommendURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_HELP_RECOMMEND);
    }

    public static String getMemorialdayURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_MEMORIALDAY);
    }

    public static String getInvitationURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_INVITATIONS);
    }

    public static String getInvitationMarkURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_INVITATIONS_MARK);
    }

    /**
     * The invitation id is formatted into its own suffix and concatenated to the collection path,
     * so 5 gives invitations/5/accept. Decline below ends in /decline instead.
     */
    public static String getInvitationAcceptURI(long invitationId) {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_INVITATIONS + String.format("/%s/accept", invitationId));
    }

    public static String getInvitationDeclineURI(long invitationId) {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_INVITATIONS + String.format("/%s/decline", invitationId));
    }

    public static String getAdsFrameConfigsURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_ADS_FRAME_CONFIGS);
    }

    /**
     * The ad id string fills the single placeholder as given. The bans, likes, impressions and
     * clicks getters use the same id with their own sub-path.
     */
    public static String getAdsCreativesURI(String adId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_ADS_CREATIVES, adId));
    }

    public static String getAdsCreativesBansURI(String adId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_ADS_CREATIVES_BANS, adId));
    }

    public static String getAdsCreativesLikesURI(String adId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_ADS_CREATIVES_LIKES, adId));
    }

    public static String getAdsCreativesImpressionsURI(String adId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_ADS_CREATIVES_IMPRESSIONS, adId));
    }

    public static String getAdsCreativesClicksURI(String adId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_ADS_CREATIVES_CLICKS, adId));
    }

    /**
     * Fills the category id, then the event id: 3 and e9 give tta/category_feedbacks/3/events/e9.
     */
    public static String getEventCategoryFeedbackURL(long categoryId, String eventId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_CATEGORY_FEEDBACKS_EVENTS, categoryId, eventId));
    }

    /**
     * Argument order matches the template: ad id, then eventize id, then event id. The keep getter
     * below uses the same order with a keep id.
     */
    public static String getAdEventizeEventURL(String adId, long eventizeId, String eventId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_CREATIVES_EVENTIZES_EVENTS, adId, eventizeId, eventId));
    }

    public static String getAdEventizeKeepURL(String adId, long keepId, String eventId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_CREATIVES_KEEPS_EVENTS, adId, keepId, eventId));
    }

    public static String getNpsURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_NPS);
    }

    public static String getTodayAlarmURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_TODAY_ALARM);
    }

    /**
     * For the same id, this gives the same string as getPublicEventEditURI further down, since
     * both fill public_events/%s.
     */
    public static String getPublicEventURI(long publicEventId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_EVENTS, publicEventId));
    }

    public static String getPublicEventLikeURI(long publicEventId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_EVENTS_LIKE, publicEventId));
    }

    public static String getPublicEventPvURI(long publicEventId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_EVENTS_PV, publicEventId));
    }

    public static String getPublicEventAnalyticsURI(long publicEventId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_EVENTS_ANALYTICS, publicEventId));
    }

    /**
     * Picks the guide language segment. zh-TW is used when isRegionTw or isRegionHk is true;
     * otherwise isLanguageJp gives ja, and anything else gives en.
     */
    public static String getUsageURI() {
        String locale;
        // The region checks come before the language check, so a user for whom both isRegionTw and
        // isLanguageJp hold is sent to zh-TW.
        if (AppServices.getLocaleManager().isRegionTw() || AppServices.getLocaleManager().isRegionHk()) {
            locale = "zh-TW";
        } else if (AppServices.getLocaleManager().isLanguageJp()) {
            // Locale.JAPAN.getLanguage() is the language code ja.
            locale = Locale.JAPAN.getLanguage();
        } else {
            locale = "en";
        }

        return String.format("%s/%s/%s", Config.GUIDE_URL, locale, PATH_USAGES);
    }

    /**
     * The language segment is fixed to ja, and the four values go straight into the query string
     * with no escaping, so callers must pass values already fit for a URL query.
     */
    public static String getDiagnoseUsageURI(String gender, String relationship, String children, String purpose) {
        return String.format("%s/ja/%s/%s/?gender=%s&relationship=%s&children=%s&purpose=%s", Config.GUIDE_URL, PATH_USAGES, PATH_RECOMMENDS, gender, relationship, children, purpose);
    }

    public static String getTodayItemURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_TODAY_ITEM);
    }

    /**
     * Starts from the device language and keeps it when isLanguageJp or isRegionTw is true.
     * isRegionHk maps to zh-TW, and any other case falls back to ja with a warning log.
     */
    public static String getBeginnerInviteURI() {
        String locale = AppServices.getLocaleManager().getLanguage();
        // isRegionHk is tested first, so it yields zh-TW even when isLanguageJp would also be
        // true.
        if (AppServices.getLocaleManager().isRegionHk()) {
            locale = "zh-TW";
        } else if (AppServices.getLocaleManager().isLanguageJp()
                || AppServices.getLocaleManager().isRegionTw()) {
            // supported as is
        } else {
            // The fallback here is ja, whereas getUsageURI above falls back to en.
            locale = Locale.JAPAN.getLanguage();
            Logger.w("not supported language");
        }

        return String.format("%s/%s/%s", Config.GUIDE_URL, locale, PATH_START);
    }

    public static String getFacebookSignUpURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_FACEBOOK_SIGNUP);
    }

    public static String getFacebookSignInURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_FACEBOOK_SIGNIN);
    }

    public static String getFacebookConnectURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_FACEBOOK_CONNECT);
    }

    public static String getFacebookDisConnectURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_FACEBOOK_DISCONNECT);
    }

    /**
     * String.valueOf produces the same digits that %s prints for a long, so this matches
     * getNorroTiaAnalyticsURI, which passes the long directly.
     */
    public static String getNorroTiaManagerSettingURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_CALENDAR_MANAGER_SETTING, String.valueOf(calendarId)));
    }

    public static String getNorroTiaManagersURI(long calendarId, long accountId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_CALENDAR_MANAGER, String.valueOf(calendarId), String.valueOf(accountId)));
    }

    /**
     * The alias code is appended after alias_validations with a slash, exactly as the caller
     * passes it.
     */
    public static String getNorroTiaAliasCodeValidationURI(String aliasCode) {
        return String.format("%s/%s", joinUriSegments(Config.API_SSL_URL, V1, PATH_PUBLIC_CALENDAR_ALIAS_CODE_VALIDATION), aliasCode);
    }

    /**
     * Appends the calendar id to the public_calendars collection, so 42 gives public_calendars/42.
     */
    public static String getNorroTiaURI(long calendarId) {
        return String.format("%s/%s", joinUriSegments(Config.API_SSL_URL, V1, PATH_PUBLIC_CALENDAR), String.valueOf(calendarId));
    }

    public static String getNorroTiaAliasCodeURI(String aliasCode) {
        return String.format("%s/%s", joinUriSegments(Config.API_SSL_URL, V1, PATH_PUBLIC_CALENDAR_ALIAS_CODE), aliasCode);
    }

    public static String getNorroTiaSubscriptionsURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_CALENDAR_SUBSCRIPTIONS, String.valueOf(calendarId)));
    }

    public static String getNorroTiaMarkURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_CALENDAR_MARK, String.valueOf(calendarId)));
    }

    public static String getPublicEventListURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_EVENT_LIST, String.valueOf(calendarId)));
    }

    public static String getPublicEventPastURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_EVENT_PAST, String.valueOf(calendarId)));
    }

    public static String getPublicEventLatestURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_EVENT_LATEST, String.valueOf(calendarId)));
    }

    public static String getNorroTiaInvitationURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_CALENDAR_INVITATION, String.valueOf(calendarId)));
    }

    public static String getNorroTiaInviteAcceptURI(String inviteToken) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_CALENDAR_INVITATION_ACCEPT, inviteToken));
    }

    public static String getNorroTiaAnalyticsURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_CALENDAR_ANALYTICS, calendarId));
    }

    public static String getNorroTiaPvURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_CALENDARS_PV, calendarId));
    }

    /**
     * Returns the same string as getNorroTiaCreateURI below: both are the bare public_calendars
     * collection.
     */
    public static String getPublicCalendarsURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_PUBLIC_CALENDAR);
    }

    public static String getNorroTiaCreateURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_PUBLIC_CALENDAR);
    }


    public static String getPublicEventCreateURI() {
        return joinUriSegments(Config.API_SSL_URL, V1, PATH_PUBLIC_EVENTS_CREATE);
    }

    /**
     * For the same id, this gives the same string as getPublicEventURI, since both fill
     * public_events/%s.
     */
    public static String getPublicEventEditURI(long eventId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_EVENTS, String.valueOf(eventId)));
    }

    /**
     * Builds a calendar's managers collection; getNorroTiaManagersURI above adds an account id to
     * reach a single manager.
     */
    public static String getNorroTiaMangersURI(long calendarId) {
        return joinUriSegments(Config.API_SSL_URL, V1, String.format(PATH_PUBLIC_CALENDAR_MANAGERS, String.valueOf(calendarId)));
    }
}
