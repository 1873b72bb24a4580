/*
 * Builds share messages for calendars and events and hands them to other apps. LINE and Twitter
 * are reached through URL schemes carrying a URL-encoded message, Facebook Messenger and generic
 * targets through ACTION_SEND intents, KakaoTalk through a Kakao link feed template, and email
 * through a mailto intent. Message builders read event fields and attendee names from the models
 * and wrap titles with bracketString. getLocalMajorShareApp picks the messaging app to feature
 * from locale and enabled packages, caching the answer in a static field. logFromEvent sends
 * tracking events that bucket a share by event timing, event age, calendar size, install age and
 * filled-in fields.
 */
package works.jubilee.timetree.util;

import app.calendaruser.CalendarUserKtKt;

import works.jubilee.timetree.db.OvenEventExtensionsKt;

import works.jubilee.timetree.application.AppServices;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.URIHelper;

public class ShareUtils {
    private static final String ENCODING = "UTF-8";
    /**
     * Each scheme is a prefix; shareViaUrlScheme appends the URL-encoded message directly after
     * it.
     */
    private static final String SCHEME_SEND_MESSAGE_LINE = "line://msg/text/";
    private static final String SCHEME_SEND_MESSAGE_FACEBOOK = "fb-messenger://share/message=";
    private static final String SCHEME_SEND_MESSAGE_TWITTER = "https://twitter.com/intent/tweet?text=";
    private static final String TWITTER_HASHTAG = "#planbook";
    /**
     * The first occurrence of each delimiter is stripped from the Twitter message templates, so a
     * template such as "a <b> c" reaches the user as "a b c".
     */
    private static final String TWITTER_HASHTAG_DELIMITER_L = "<";
    private static final String TWITTER_HASHTAG_DELIMITER_R = ">";

    public static void shareWithLine(Context ctx, String message) {
        shareViaUrlScheme(ctx, message, SCHEME_SEND_MESSAGE_LINE);
    }
    /**
     * Without an image URL, the feed uses a locale-chosen default image with explicit 1200x630
     * dimensions; a caller's image is sent without dimensions. Each button is added only when its
     * title is non-null, and its URL is used as given for both the web and mobile links. Neither
     * callback method acts on the send result.
     */
    public static void shareWithKakao(Context ctx, String message, String description, String imgUrl, String buttonTitle, String buttonUrl, String button2Title, String button2Url) {
        FeedTemplate.Builder builder;
        if (TextUtils.isEmpty(imgUrl)) {
            builder = FeedTemplate.newBuilder(ContentObject.newBuilder(message,
                    AppServices.getLocaleManager().isLanguageJp() ? "http://assets.planbook.example/ogp_ja-615f2f63ac97654f534b5a5fdd4e8c77.jpg" : "https://assets.planbook.example/ogp_en-78b45189a7ba30853393fd8570551e6d.jpg", LinkObject.newBuilder()
                    .setWebUrl("http://planbook.example/")
                    .setMobileWebUrl("http://planbook.example/")
                    .build())
                    .setDescrption(description).setImageWidth(1200).setImageHeight(630)
                    .build());
        } else {
            builder = FeedTemplate.newBuilder(ContentObject.newBuilder(message,
                    imgUrl, LinkObject.newBuilder()
                    .setWebUrl("http://planbook.example/")
                    .setMobileWebUrl("http://planbook.example/")
                    .build())
                    .setDescrption(description)
                    .build());
        }
        if (buttonTitle != null) {
            builder.addButton(new ButtonObject(buttonTitle, LinkObject.newBuilder()
                    .setWebUrl(buttonUrl)
                    .setMobileWebUrl(buttonUrl)
                    .build()));
        }
        if (button2Title != null) {
            builder.addButton(new ButtonObject(button2Title, LinkObject.newBuilder()
                    .setWebUrl(button2Url)
                    .setMobileWebUrl(button2Url)
                    .build()));
        }
        KakaoLinkService.getInstance().sendDefault(ctx, builder.build(), new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
            }

            @Override
            public void onSuccess(KakaoLinkResponse kakaoLinkResponse) {
            }
        });
    }

    public static void shareWithFacebookMessenger(Context ctx, String message) {
        shareWithPackageName(ctx, message, "com.facebook.orca");
    }

    public static void shareWithTwitter(Context ctx, String message) {
        shareViaUrlScheme(ctx, message, SCHEME_SEND_MESSAGE_TWITTER);
    }

    /**
     * Targets one package directly, and nothing here catches ActivityNotFoundException, so when
     * that app is missing the exception reaches the caller, unlike in shareViaUrlScheme.
     */
    public static void shareWithPackageName(Context ctx, String text, String packageName) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage(packageName);
        ctx.startActivity(intent);
    }

    /**
     * URLEncoder escapes reserved characters as UTF-8 and turns spaces into '+' before the text is
     * appended to the scheme prefix. A missing handler app is caught and only logged, so the share
     * then does nothing visible.
     */
    private static void shareViaUrlScheme(Context ctx, String message, String schemeFormat) {
        try {
            message = URLEncoder.encode(message, ENCODING);

            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(schemeFormat + message));
            ctx.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            Logger.e(e);
        } catch (ActivityNotFoundException e) {
            Logger.e(e);
        }
    }

    @javax.inject.Inject
    public ShareUtils() {
    }

    /**
     * Shares the text with the image that the content URI (of the shared media store) points at,
     * through a chooser with the given title.
     */
    public void shareWithImage(final Context ctx, final String subject, final int sendTitleResId, final Uri imageUri) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // Lets the receiving app read the image URI without holding its own permission on it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, subject);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        ctx.startActivity(Intent.createChooser(intent, ctx.getString(sendTitleResId)));
    }

    /**
     * Builds the same chooser intent as the Uri overload, but first obtains the stream Uri for the
     * file from AndroidCompatUtils.
     */
    public static void shareWithImage(final Context ctx, final String subject, final int sendTitleResId, final File imgFile) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, subject);
        intent.putExtra(Intent.EXTRA_STREAM, AndroidCompatUtils.getExternalFileUri(ctx, imgFile));
        ctx.startActivity(Intent.createChooser(intent, ctx.getString(sendTitleResId)));
    }

    /**
     * Resolves the chooser title from resources, then delegates to the String overload.
     */
    public static void shareWithOtherApp(final Context ctx, final int titleResId, final String subject) {
        shareWithOtherApp(ctx, ctx.getString(titleResId), subject);
    }

    public static void shareWithOtherApp(Context ctx, String title, String subject) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, subject);
        ctx.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Replaces whatever is on the primary clip with one plain-text item labeled text_data.
     */
    public static void copyToClipBoard(final Context ctx, final String text) {
        final ClipData.Item item = new ClipData.Item(text);
        final String[] mimeType = new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN};
        final ClipData data = new ClipData(new ClipDescription("text_data", mimeType), item);
        final ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(data);
    }

    /**
     * The Japanese template takes title and user name; the other template also takes the app
     * download URI between those two.
     */
    public static String getDefaultCalendarShareMessage(final Context ctx, final String calendarTitle, final String userName) {
        if (AppServices.getLocaleManager().isLanguageJp()) {
            return ctx.getString(R.string.share_default_calendar_message_jp, bracketString(ctx, calendarTitle), userName);
        }
        return ctx.getString(R.string.share_default_calendar_message_en, bracketString(ctx, calendarTitle), URIHelper.getAppDownloadURI(), userName);
    }

    /**
     * replaceFirst treats its argument as a regex, but '<' and '>' are literal there, so only the
     * first occurrence of each is removed.
     */
    public static String getCalendarShareMessageForTwitter(final Context ctx, final String calendarTitle, final String userName) {
        return ctx.getString(R.string.share_calendar_message_for_twitter, bracketString(ctx, calendarTitle), userName)
                .replaceFirst(TWITTER_HASHTAG_DELIMITER_L, "")
                .replaceFirst(TWITTER_HASHTAG_DELIMITER_R, "");
    }

    public static String getDefaultEventShareMessage(final Context ctx, final String eventTitle, final String userName) {
        return ctx.getString(R.string.share_default_event_message, bracketString(ctx, eventTitle), userName, URIHelper.getAppDownloadURI());
    }

    public static String getEventShareMessageForTwitter(final Context ctx, final String eventTitle, final String userName) {
        return ctx.getString(R.string.share_default_event_message_for_twitter, bracketString(ctx, eventTitle), userName)
                .replaceFirst(TWITTER_HASHTAG_DELIMITER_L, "")
                .replaceFirst(TWITTER_HASHTAG_DELIMITER_R, "");
    }

    /**
     * Builds a multi-line message in a fixed order. The title comes first. It is followed by the
     * memo, then the time (skipped for keep events), then location and URL, each only when
     * present. Next come at most three attendee names, and the footer string follows after a blank
     * line. Each attendee is loaded through loadDefaultDummy by calendar and user ID.
     */
    public static String getEventShareMessage(final Context ctx, final OvenInstance instance, int footerTextId) {
        final OvenEvent event = instance.getOvenEvent();
        final StringBuilder sb = new StringBuilder();
        sb.append(ctx.getString(R.string.share_default_event_message_title, OvenEventExtensionsKt.getDisplayTitle(event, AppServices.getApplicationContext()))).append("\n");
        if (StringUtils.isNotEmpty(event.getNote())) {
            sb.append(ctx.getString(R.string.share_default_event_message_memo, event.getNote())).append("\n");
        }
        if (!event.isKeep()) {
            sb.append("\n").append(ctx.getString(R.string.share_default_event_message_time, CalendarUtils.formatDateTime(ctx, instance))).append("\n");
        }
        if (StringUtils.isNotEmpty(event.getLocation())) {
            sb.append(ctx.getString(R.string.share_default_event_message_location, event.getLocation())).append("\n");
        }
        if (StringUtils.isNotEmpty(OvenEventExtensionsKt.getDisplayUrl(event))) {
            sb.append(ctx.getString(R.string.share_default_event_message_share_url, OvenEventExtensionsKt.getDisplayUrl(event))).append("\n");
        }
        final long[] attendeesArray = event.getAttendeesArray();
        if (attendeesArray.length > 0) {
            final StringBuilder name = new StringBuilder();
            int i = 0;
            // Trace with five attendees: indices 0 to 2 each append a name and, since more follow,
            // a separator; at index 3 the 'others' text gets 5 - 3 = 2 and the loop stops. With
            // exactly three attendees, no separator follows the last name and no 'others' text
            // appears.
            for (long calendarUserId : attendeesArray) {
                final CalendarUser user = Models.calendarUsers().loadDefaultDummy(event.getCalendarId(), calendarUserId);
                if (i >= 3) {
                    name.append(ctx.getString(R.string.share_default_event_message_attendee_others, String.valueOf(attendeesArray.length - i)));
                    break;
                } else {
                    name.append(CalendarUserKtKt.getDisplayName(user, ctx));
                    if (i < attendeesArray.length - 1) {
                        name.append(ctx.getString(R.string.share_default_event_message_attendees_separator));
                    }
                }
                i++;
            }
            // Skips the attendee line when every resolved display name came back empty.
            if (name.length() > 0) {
                sb.append(ctx.getString(R.string.share_default_event_message_attendee_listing, name.toString())).append("\n");
            }
        }
        sb.append("\n").append(ctx.getString(footerTextId));
        return sb.toString();
    }

    public static String getEventShareMessage(final Context ctx, final OvenInstance instance) {
        return getEventShareMessage(ctx, instance, R.string.share_default_event_message_time_footer);
    }

    /**
     * Shorter Twitter form with title and time, the time included even for keep events, followed
     * by the hashtag.
     */
    public static String getEventShareMessageForTwitter(final Context ctx, final OvenInstance instance) {
        final StringBuilder sb = new StringBuilder();
        sb.append(ctx.getString(R.string.share_default_event_message_title, OvenEventExtensionsKt.getDisplayTitle(instance.getOvenEvent(), ctx))).append("\n");
        sb.append(ctx.getString(R.string.share_default_event_message_time, CalendarUtils.formatDateTime(ctx, instance))).append("\n");
        sb.append(TWITTER_HASHTAG);
        return sb.toString();
    }

    /**
     * Same sections as getEventShareMessage minus the title and footer; a keep event with no memo,
     * location, URL or attendees yields an empty string.
     */
    public static String getEventShareMessageForKakao(final Context ctx, final OvenInstance instance) {
        final OvenEvent event = instance.getOvenEvent();
        final StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotEmpty(event.getNote())) {
            sb.append(ctx.getString(R.string.share_default_event_message_memo, event.getNote())).append("\n");
        }
        if (!event.isKeep()) {
            sb.append("\n").append(ctx.getString(R.string.share_default_event_message_time, CalendarUtils.formatDateTime(ctx, instance))).append("\n");
        }
        if (StringUtils.isNotEmpty(event.getLocation())) {
            sb.append(ctx.getString(R.string.share_default_event_message_location, event.getLocation())).append("\n");
        }
        if (StringUtils.isNotEmpty(OvenEventExtensionsKt.getDisplayUrl(event))) {
            sb.append(ctx.getString(R.string.share_default_event_message_share_url, OvenEventExtensionsKt.getDisplayUrl(event))).append("\n");
        }
        final long[] attendeesArray = event.getAttendeesArray();
        if (attendeesArray.length > 0) {
            final StringBuilder name = new StringBuilder();
            int i = 0;
            // Same three-name limit and 'others' count as in getEventShareMessage.
            for (long calendarUserId : attendeesArray) {
                final CalendarUser user = Models.calendarUsers().loadDefaultDummy(event.getCalendarId(), calendarUserId);
                if (i >= 3) {
                    name.append(ctx.getString(R.string.share_default_event_message_attendee_others, String.valueOf(attendeesArray.length - i)));
                    break;
                } else {
                    name.append(CalendarUserKtKt.getDisplayName(user, ctx));
                    if (i < attendeesArray.length - 1) {
                        name.append(ctx.getString(R.string.share_default_event_message_attendees_separator));
                    }
                }
                i++;
            }
            if (name.length() > 0) {
                sb.append(ctx.getString(R.string.share_default_event_message_attendee_listing, name.toString())).append("\n");
            }
        }
        return sb.toString();
    }

    public static void shareWithMail(final Context ctx, final String subject, final String content) {
        final Intent intent = new Intent();
        // ACTION_SENDTO with a bare mailto: URI matches only email clients; resolveActivity is
        // checked first, so a device without one gets a toast instead of an
        // ActivityNotFoundException.
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);

        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            ctx.startActivity(intent);
        } else {
            Toast.makeText(ctx, ctx.getString(R.string.share_email_not_exit), Toast.LENGTH_SHORT).show();
        }
    }

    public static void openFacebookPage(final Context ctx) {
        final Intent fbIntent = new Intent();
        fbIntent.setAction(Intent.ACTION_VIEW);
        // Opens the page in the Facebook app when that package is enabled, otherwise in a browser.
        if (AppManager.getInstance().isPackageEnabled("com.facebook.katana")) {
            fbIntent.setData(Uri.parse("fb://page/000000000000000"));
        } else {
            fbIntent.setData(Uri.parse("https://www.facebook.com/planbookapp"));
        }
        ctx.startActivity(fbIntent);
    }

    /**
     * Null and empty strings are returned unchanged and not wrapped, so format arguments built
     * from them may be null.
     */
    public static String bracketString(final Context ctx, final String s) {
        if (s == null || s.length() == 0)
            return s;
        return ctx.getResources().getString(R.string.enclosed_name, s);
    }

    /**
     * Values returned by getLocalMajorShareApp; UNAVAILABLE is never returned and only marks that
     * no choice has been cached yet.
     */
    public static final int MAJOR_SHARE_APP_NONE = 0;
    public static final int MAJOR_SHARE_APP_LINE = 1;
    public static final int MAJOR_SHARE_APP_KAKAOTALK = 2;
    public static final int MAJOR_SHARE_APP_FACEBOOK = 3;
    public static final int MAJOR_SHARE_APP_UNAVAILABLE = -1;

    /**
     * Holds the first computed choice and is never reset, so enabling or removing an app later in
     * the process does not change the answer.
     */
    private static int majorShareApp = MAJOR_SHARE_APP_UNAVAILABLE;

    public static int getLocalMajorShareApp() {
        if (majorShareApp != MAJOR_SHARE_APP_UNAVAILABLE) {
            return majorShareApp;
        }

        // Priority order: LINE for Japanese language or Taiwan region, then KakaoTalk for Korean,
        // then Messenger, then LINE for anyone else, else NONE. For example, a Korean locale
        // without KakaoTalk or Messenger but with LINE gets LINE from the last fallback.
        if ((AppServices.getLocaleManager().isLanguageJp() || AppServices.getLocaleManager().isRegionTw())
                && AppManager.getInstance().isPackageEnabled("jp.naver.line.android")) {
            majorShareApp = ShareUtils.MAJOR_SHARE_APP_LINE;
        } else {
            if (AppServices.getLocaleManager().isLanguageKr() && AppManager.getInstance().isPackageEnabled("com.kakao.talk")) {
                majorShareApp = ShareUtils.MAJOR_SHARE_APP_KAKAOTALK;
            } else if (AppManager.getInstance().isPackageEnabled("com.facebook.orca")) {
                majorShareApp = ShareUtils.MAJOR_SHARE_APP_FACEBOOK;
            } else if (AppManager.getInstance().isPackageEnabled("jp.naver.line.android")) {
                majorShareApp = ShareUtils.MAJOR_SHARE_APP_LINE;
            } else {
                majorShareApp = ShareUtils.MAJOR_SHARE_APP_NONE;
            }
        }

        return majorShareApp;
    }

    /**
     * Logs one general share event, then two detailed events: P1 with timing and audience buckets
     * and P2 with which fields are filled. Only the destination "line" gets its own P1/P2 actions;
     * every other destination uses the OTHER actions.
     */
    public static void logFromEvent(final String to, final OvenEvent event, final long calendarId, final TrackingPage page) {
        new TrackingBuilder(page, TrackingAction.SHARE)
                .addParam("type", OvenEventExtensionsKt.isLocalEvent(event) ? "local" : "Planbook")
                .addParam("to", to)
                .log();

        TrackingAction action_p1 = TrackingAction.SHARE_OTHER_P1;
        TrackingAction action_p2 = TrackingAction.SHARE_OTHER_P2;
        if (StringUtils.equals(to, "line")) {
            action_p1 = TrackingAction.SHARE_LINE_P1;
            action_p2 = TrackingAction.SHARE_LINE_P2;
        }

        // Negative when the event starts in the future (the 'a' buckets), positive once it has
        // started (the 'b' buckets). An event starting in two days gives about -172800000, which
        // is not below -259200000 but is below -86400000, so 'a1d'. A start exactly now gives 0
        // and falls through to 'bn'.
        final long duration =  System.currentTimeMillis() - event.getStartAt();
        final String when;
        if (duration < -604800000) { // 1week
            when = "a1w";
        } else if (duration < -259200000) { // 3days
            when = "a3d";
        } else if (duration < -86400000) { // 1day
            when = "a1d";
        } else if (duration < 0) {
            when = "an";
        } else if (duration > 604800000) { // 1week
            when = "b1w";
        } else if (duration > 259200000) { // 3days
            when = "b3d";
        } else if (duration > 86400000) { // 1day
            when = "b1d";
        } else {
            when = "bn";
        }

        final String createdAfter;
        if (OvenEventExtensionsKt.isLocalEvent(event)) {
            createdAfter = "nan";
        } else {
            // A missing creation time counts as zero elapsed, which lands in '0-10m'.
            final long diffCreated = System.currentTimeMillis() - (event.getCreatedAt() == null ? System.currentTimeMillis() : event.getCreatedAt());
            if (diffCreated <= 10 * 60 * 1000) { // 10min
                createdAfter = "0-10m";
            } else if (diffCreated <= 60 * 60 * 1000) { // 60min
                createdAfter = "10m-1h";
            } else if (diffCreated <= 6 * 60 * 60 * 1000) { // 6hour
                createdAfter = "1h-6h";
            } else if (diffCreated <= 1 * 24 * 60 * 60 * 1000) { // 1day
                createdAfter = "6h-1d";
            } else if (diffCreated <= 3 * 24 * 60 * 60 * 1000) { // 3day
                createdAfter = "1d-3d";
            } else if (diffCreated <= 7 * 24 * 60 * 60 * 1000) { // 7day
                createdAfter = "3d-7d";
            } else {
                createdAfter = "7d-";
            }
        }
        final String members;
        if (OvenEventExtensionsKt.isLocalEvent(event)) {
            members = "1";
        } else {
            // The user count is narrowed to int before bucketing; a calendar with 4 users maps to
            // '3-5'.
            final int size = (int) Models.calendarUsers().countUsers(calendarId);
            if (size <= 1) {
                members = "1";
            } else if (size <= 2) {
                members = "2";
            } else if (size <= 5) {
                members = "3-5";
            } else if (size <= 10) {
                members = "6-10";
            } else if (size <= 20) {
                members = "11-20";
            } else {
                members = "21-";
            }
        }
        // Elapsed time since the local user record was created, reported as dl_after.
        final long diffInstalled = System.currentTimeMillis() - Models.localUsers().getUser().getCreatedAt();
        final String dlAfter;
        // The day thresholds are int products that fit up to 14 days (1209600000 ms); the 30-day
        // bound uses 30L because 2592000000 ms exceeds Integer.MAX_VALUE.
        if (diffInstalled < 24 * 60 * 60 * 1000) {
            dlAfter = "0d";
        } else if (diffInstalled < 3 * 24 * 60 * 60 * 1000) {
            dlAfter = "1d-3d";
        } else if (diffInstalled < 7 * 24 * 60 * 60 * 1000) {
            dlAfter = "4d-7d";
        } else if (diffInstalled < 14 * 24 * 60 * 60 * 1000) {
            dlAfter = "1w-2w";
        } else if (diffInstalled < 30L * 24 * 60 * 60 * 1000) {
            dlAfter = "2w-1m";
        } else {
            dlAfter = "1m-";
        }
        // True when at least one user comment is stored for the event.
        final boolean isComment = Models.eventActivities().loadUserCommentByEventId(event.getId()).size() > 0;

        final TrackingBuilder builderP1 = new TrackingBuilder(page, action_p1)
                .addParam("when", when)
                .addParam("created_after", createdAfter)
                .addParam("members", members)
                .addParam("dl_after", dlAfter)
                .addParam("comment", isComment);

        // attendees is true only for two or more attendees, while the other three flags are true
        // for any non-empty value.
        final TrackingBuilder builderP2 = new TrackingBuilder(page, action_p2)
                .addParam("location", !StringUtils.isEmpty(event.getLocation()))
                .addParam("attendees", event.getAttendeesArray().length >= 2)
                .addParam("url", !StringUtils.isEmpty(event.getUrl()))
                .addParam("memo", !StringUtils.isEmpty(event.getNote()));

        // Shared events report the fixed SHARED_EVENT purpose; otherwise the calendar is loaded by
        // ID to read its purpose for both builders.
        if (event.isSharedEvent()) {
            builderP1.addParam("purpose", PurposeType.SHARED_EVENT.getKey());
            builderP2.addParam("purpose", PurposeType.SHARED_EVENT.getKey());
        } else {
            final OvenCalendar calendar = Models.getCalendarModel(calendarId).load(calendarId);
            builderP1.addParam("purpose", calendar.getPurpose());
            builderP2.addParam("purpose", calendar.getPurpose());
        }
        builderP1.log();
        builderP2.log();
    }
}
