/*
 * Builds and posts the app's status-bar notifications for push messages, reminders and local
 * events, all on the one "default" channel. Most public notify methods first check the global push
 * setting, and where a calendar or event is given, that calendar's push flag and whether that
 * event is already on screen. They then build a launch Intent with extras, wrap it in a builder
 * through createNotificationBuilder, and pass the result to showNotification. That happens either
 * at once or after an Rx load of a user thumbnail or a shared-calendar icon. showNotification
 * drops a notification whose ticker is empty and stores the time it posted, which shouldAlertNow
 * reads to decide whether the next notification vibrates.
 */
package works.jubilee.timetree.application;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import androidx.appcompat.app.AppCompatActivity;

import com.zendesk.sdk.R;
import org.apache.commons.lang3.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.domain.DisposableObserverAdapter;
import works.jubilee.timetree.domain.GetNorroTiaNotificationIcon;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.core.navigation.OpenEventDetailOption;
import works.jubilee.timetree.starter.AppStarter;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingPage;

public class NotificationHelper {

    /**
     * Every builder here, including the one in notifyUpdatingMessage, posts to this channel id,
     * and createNotificationChannel2 registers it on Android O and later.
     */
    private static final String CHANNEL_ID_DEFAULT = "default";

    /**
     * Ids fall in separate bands so that kinds never replace each other: random ids 0–9999, this
     * shared id, the updating id 10002, public events 20000–29999 and calendar managers
     * 30000–39999 (for non-negative source ids). Every notification posted with the shared id
     * replaces the previous one.
     */
    private static final int NOTIFICATION_ID_DEFAULT = 10001;
    private static final int NOTIFICATION_ID_UPDATING = 10002;

    /**
     * Width of each id band, used as the modulus when mapping times or ids into a band.
     */
    private static final int NOTIFICATION_UNIQUE_ID_RANGE = 10000;
    private static final int NOTIFICATION_PUBLIC_EVENT_ID_MIN = 20000;
    private static final int NOTIFICATION_PUBLIC_EVENT_ID_RANGE = NOTIFICATION_UNIQUE_ID_RANGE;

    private static final int NOTIFICATION_PUBLIC_CALENDAR_MANAGER_ID_MIN = 30000;
    private static final int NOTIFICATION_PUBLIC_CALENDAR_MANAGER_ID_RANGE = NOTIFICATION_UNIQUE_ID_RANGE;

    public static void notifyOfficialNotification(String gcmMessage) {
        if (isPushAlertEnabled()) {
            // When this returns false, nothing is shown, even with push alerts enabled.
            // DeviceStatus is the built device helper (AppNotificationManager imports it as
            // DeviceManager); this check reads only Build.MODEL, so a plain instance answers as the
            // injected singleton does.
            if (!new DeviceStatus(getContext()).enableNotificationBigContent()) {
                return;
            }

            Intent intent = AppStarter.Companion.newSplashIntent(getContext(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
            final String title = AppServices.getApplicationContext().getString(R.string.app_name);
            // The push text is both body and ticker, so an empty gcmMessage is dropped later by
            // showNotification.
            final String message = gcmMessage;
            final String ticker = gcmMessage;
            NotificationCompat.Builder notificationBuilder = createNotificationBuilder(title, message, ticker, intent);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(OvenApplication.getInstance()
                    .getResources(), R.drawable.ic_notification_default_large));

            showNotification(notificationBuilder.build(), NOTIFICATION_ID_DEFAULT);
        }
    }

    /**
     * 通知タブの設定を問わずに通知を表示する
     */
    public static void notifyForce(String title, String message) {
        // Unlike notify, this skips the isPushAlertEnabled check, and it shares the default id, so
        // it replaces any earlier default-id notification.
        String ticker = message;
        Intent intent = AppStarter.Companion.newSplashIntent(getContext(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
        showIntentNotification(title, message, ticker, intent, NOTIFICATION_ID_DEFAULT);
    }

    /**
     * Shown only while push alerts are on globally; the referer travels as an extra on the splash
     * intent.
     */
    public static void notify(String title, String gcmMessage, TrackingPage referer) {
        if (isPushAlertEnabled()) {
            Intent intent = AppStarter.Companion.newSplashIntent(getContext(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(BaseActivity.EXTRA_REFERER, referer);

            final String message = gcmMessage;
            final String ticker = gcmMessage;
            showIntentNotification(title, message, ticker, intent, NOTIFICATION_ID_DEFAULT);
        }
    }

    public static void notifyEventMessage(String title, String gcmMessage, long calendarId, String eventId, long userId, TrackingPage referer) {
        // The message shows only when push is on globally, the calendar's own push flag is on, and
        // the user is not already on this event's detail screen.
        if (isPushAlertEnabled() && isPushAlertOnForCalendar(calendarId) && isNotViewingEvent(eventId)) {
            Intent intent = AppStarter.Companion.newIntentForEventDetail(getContext(), calendarId, eventId, OpenEventDetailOption.Companion.invoke(false, false));

            final String message = gcmMessage;
            final String ticker = gcmMessage;

            NotificationCompat.Builder notificationBuilder = createNotificationBuilder(title, message, ticker, intent);
            // This runs after createNotificationBuilder has already made the content PendingIntent
            // from the intent, and it then builds a separate reply PendingIntent from the same
            // intent with the focus extras added.
            addCommentAction(notificationBuilder, intent, NOTIFICATION_ID_DEFAULT);
            // The notification is posted later from the thumbnail callback, so this method returns
            // before anything is shown.
            attachUserThumbnailAndShow(notificationBuilder, calendarId, userId, NOTIFICATION_ID_DEFAULT);
        }
    }

    public static void notifyEventPublicEventMessage(String title, String gcmMessage, long calendarId, String eventId, long userId, long publicEventId, TrackingPage referer) {
        if (isPushAlertEnabled() && isPushAlertOnForCalendar(calendarId) && isNotViewingEvent(eventId)) {
            Intent intent = AppStarter.Companion.newIntentForEventDetail(getContext(), calendarId, eventId, OpenEventDetailOption.Companion.invoke(false, false));

            final String message = gcmMessage;
            final String ticker = gcmMessage;

            // For example, publicEventId 123456 gives 3456 + 20000 = 23456, so a new message about
            // the same public event replaces the earlier one.
            final int notificationId = publicEventNotificationId(publicEventId);

            NotificationCompat.Builder notificationBuilder = createNotificationBuilder(title, message, ticker, intent);
            addCommentAction(notificationBuilder, intent, notificationId);
            attachUserThumbnailAndShow(notificationBuilder, calendarId, userId, notificationId);
        }
    }

    public static void notifyNorroTiaManagerMessage(String title, String gcmMessage, long norroTiaId, long publicEventId, long managerId, TrackingPage referer) {
        // No push-setting check is made here, and the message is shown only after the calendar
        // icon lookup in attachCalendarIconAndShow finishes.
        Intent intent = AppStarter.Companion.newSplashIntent(getContext(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("open_public_calendar_id", norroTiaId);
        intent.putExtra("open_public_event_id", publicEventId);

        final String message = gcmMessage;
        // The title serves as the ticker, so an empty title, not an empty message, is what makes
        // showNotification drop it.
        final String ticker = title;

        final int notificationId = norroTiaManagerNotificationId(norroTiaId);

        NotificationCompat.Builder notificationBuilder = createNotificationBuilder(title, message, ticker, intent);
        attachCalendarIconAndShow(notificationBuilder, norroTiaId, publicEventId, managerId, notificationId);

    }

    public static void notifyNorroTiaAnalyticsMessage(String title, String gcmMessage, long norroTiaId, TrackingPage referer) {
        // No push-setting check; the title doubles as ticker and the default id replaces any
        // earlier default-id notification.
        Intent intent = AppStarter.Companion.newSplashIntent(getContext(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("open_public_calendar_id", norroTiaId);
        intent.putExtra("open_public_calendar_analytics_help", true);

        showIntentNotification(title, gcmMessage, title, intent, NOTIFICATION_ID_DEFAULT);
    }

    public static void notifyReminderMessage(String title, String gcmMessage, long calendarId, String eventId, TrackingPage referer) {
        if (isPushAlertEnabled() && isPushAlertOnForCalendar(calendarId)) {
            // A time-derived id keeps separate reminders from replacing each other, unless two are
            // shown a multiple of 10000 ms apart.
            int notificationId = randomNotificationId();
            Intent intent = AppStarter.Companion.newIntentForEventDetail(getContext(), calendarId, eventId, OpenEventDetailOption.Companion.invoke(false, false));

            final String message = gcmMessage;
            final String ticker = gcmMessage;
            NotificationCompat.Builder notificationBuilder = createNotificationBuilder(title, message, ticker, intent);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(OvenApplication.getInstance()
                    .getResources(), R.drawable.ic_notification_reminder_large));

            showNotification(notificationBuilder.build(), notificationId);
        }
    }

    public static void notifyDeletedEventMessage(String title, String message, long calendarId, String eventId, java.io.Serializable tabType, TrackingPage referer) {
        if (isPushAlertEnabled() && isPushAlertOnForCalendar(calendarId)) {
            Intent intent = AppStarter.Companion.newIntentForEventDetail(getContext(), calendarId, eventId, OpenEventDetailOption.Companion.invoke(false, false));
            // The tab value is passed through as a Serializable extra without being read here.
            intent.putExtra("show_selected_tab", tabType);

            String ticker = message;
            showIntentNotification(title, message, ticker, intent, NOTIFICATION_ID_DEFAULT);
        }
    }

    /**
     * Mutates the given intent by adding the focus and cancel extras, then attaches a reply action
     * that opens it. The cancel extra carries the same id the notification is posted under.
     */
    private static void addCommentAction(NotificationCompat.Builder notificationBuilder, Intent openAndFocusCommentIntent, int notificationId) {
        openAndFocusCommentIntent.putExtra("focus_comment", true);
        openAndFocusCommentIntent.putExtra("cancel_notification_id", notificationId);
        // The request code is the notification's id, so each reply button still showing keeps
        // the extras of its own notification.
        PendingIntent openAndFocusCommentPendingIntent = PendingIntent.getActivity(getContext(), notificationId, openAndFocusCommentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.addAction(R.drawable.ic_notification_reply,
                AppServices.getApplicationContext().getString(R.string.reply),
                openAndFocusCommentPendingIntent);
    }

    public static void notifyLocalReminderMessage(String title, String gcmMessage, long eventId, TrackingPage referer) {
        // The calendar id -10 is used both for the push check, where isPushAlertOnForCalendar
        // looks it up among merged calendars, and for the event-detail intent; the numeric event
        // id is turned into a string for that intent.
        if (isPushAlertEnabled() && isPushAlertOnForCalendar(-10)) {
            Intent intent = AppStarter.Companion.newIntentForEventDetail(getContext(), -10, String.valueOf(eventId), OpenEventDetailOption.Companion.invoke(false, false));

            int notificationId = randomNotificationId();

            final String message = gcmMessage;
            final String ticker = gcmMessage;
            NotificationCompat.Builder notificationBuilder = createNotificationBuilder(title, message, ticker, intent);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(OvenApplication.getInstance()
                    .getResources(), R.drawable.ic_notification_reminder_large));

            showNotification(notificationBuilder.build(), notificationId);
        }
    }

    public static void notifyCalendarUserMessage(String title, String gcmMessage, long calendarId, long userId, TrackingPage referer) {
        if (isPushAlertEnabled() && isPushAlertOnForCalendar(calendarId)) {
            // This splash intent overload takes the calendar id and a true flag in addition to the
            // launch flags.
            Intent intent = AppStarter.Companion.newSplashIntent(getContext(), calendarId, true, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            final String message = gcmMessage;
            final String ticker = gcmMessage;
            NotificationCompat.Builder notificationBuilder = createNotificationBuilder(title, message, ticker, intent);
            attachUserThumbnailAndShow(notificationBuilder, calendarId, userId, NOTIFICATION_ID_DEFAULT);
        }
    }

    /**
     * フレンドリクエストの通知を表示します
     *
     * @param title      タイトル
     * @param gcmMessage 通知メッセージ
     */
    public static void notifyFriendRequestMessage(String title, String gcmMessage, long calendarId, long userId, TrackingPage referer) {
        // isNotInInbox returns true, so in practice only the global push setting gates this.
        if (isPushAlertEnabled() && isNotInInbox()) {
            Intent intent = AppStarter.Companion.newSplashIntent(getContext(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
            final String message = gcmMessage;
            final String ticker = gcmMessage;
            NotificationCompat.Builder notificationBuilder = createNotificationBuilder(title, message, ticker, intent);
            attachUserThumbnailAndShow(notificationBuilder, calendarId, userId, NOTIFICATION_ID_DEFAULT);
        }
    }

    /**
     * 共有イベント招待の通知を表示します
     *
     * @param title      タイトル
     * @param gcmMessage 通知メッセージ
     */
    public static void notifySharedEventInvitationMessage(String title, String gcmMessage, long calendarId, long userId, TrackingPage referer) {
        if (isPushAlertEnabled() && isNotInInbox()) {
            Intent intent = AppStarter.Companion.newSplashIntent(getContext(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
            final String message = gcmMessage;
            final String ticker = gcmMessage;
            NotificationCompat.Builder notificationBuilder = createNotificationBuilder(title, message, ticker, intent);
            attachUserThumbnailAndShow(notificationBuilder, calendarId, userId, NOTIFICATION_ID_DEFAULT);
        }
    }

    public static void notifyTodayAlarm(String title, String gcmMessage, TrackingPage referer, int alarmCount) {
        if (isPushAlertEnabled()) {
            Intent intent = AppStarter.Companion.newSplashIntent(getContext(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(BaseActivity.EXTRA_REFERER, referer);
            // The alarm count rides on the splash intent; the large icon is swapped for the today
            // icon before posting under the shared id.
            intent.putExtra("today_alarm_count", alarmCount);

            final String message = gcmMessage;
            final String ticker = gcmMessage;
            NotificationCompat.Builder notificationBuilder = createNotificationBuilder(title, message, ticker, intent);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(OvenApplication.getInstance()
                    .getResources(), R.drawable.ic_notification_today_large));

            showNotification(notificationBuilder.build(), NOTIFICATION_ID_DEFAULT);
        }
    }

    /**
     * The offline intro's local notification: the app opens on the offline intro with its message's id.
     */
    public static void showNotification(String title, String message, TrackingPage referer, int offlineIntroId) {
        if (isPushAlertEnabled()) {
            Intent intent = AppStarter.Companion.newSplashIntent(getContext(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(BaseActivity.EXTRA_REFERER, referer);
            intent.putExtra(works.jubilee.timetree.ui.OfflineIntroActivity.EXTRA_SHOW_OFFLINE_INTRO_ID, offlineIntroId);
            showIntentNotification(title, message, message, intent, NOTIFICATION_ID_DEFAULT);
        }
    }

    public static void notifyFacebookMessage(String title, String gcmMessage, TrackingPage referer, Bundle facebookData) {
        if (isPushAlertEnabled()) {
            Intent intent = AppStarter.Companion.newSplashIntent(getContext(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(BaseActivity.EXTRA_REFERER, referer);
            // The Bundle is forwarded unchanged as the "facebook_data" extra.
            intent.putExtra("facebook_data", facebookData);

            final String message = gcmMessage;
            final String ticker = gcmMessage;
            showIntentNotification(title, message, ticker, intent, NOTIFICATION_ID_DEFAULT);
        }
    }

    /**
     * Shortcut for notifications that need no icon change: build with defaults and post at once.
     */
    private static void showIntentNotification(String title, String message, String ticker, Intent intent, int id) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder(title, message, ticker, intent);
        showNotification(notificationBuilder.build(), id);
    }

    private static void showNotification(Notification notification, int notificationId) {
        // The check relies on the ticker given to setTicker; a null or empty ticker means nothing
        // is posted and latestNoticedAt is left untouched.
        if (notification.tickerText == null || StringUtils.isEmpty(notification.tickerText.toString())) {
            Logger.d("Ticker text of notification is empty. Ignore.");
            return;
        }

        NotificationManager notificationManager = (NotificationManager) getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, notification);
        // Recorded only after a successful post; shouldAlertNow compares against it to suppress
        // vibration for a burst of notifications.
        AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.latestNoticedAt,
                System.currentTimeMillis());
    }

    /**
     * The builder is shared with both callbacks, and exactly one of them posts: success replaces
     * the large icon, while failure posts with the default large icon from
     * createNotificationBuilder.
     */
    private static void attachUserThumbnailAndShow(NotificationCompat.Builder notificationBuilder, long calendarId, long userId, int notificationId) {
        // The user comes from loadDefaultDummy for this calendar and user id, and its thumbnail is
        // loaded with the schedulers applied by RxUtils.applySingleSchedulers.
        CalendarUser calendarUser = Models.calendarUsers().loadDefaultDummy(calendarId, userId);
        ImageUtils.loadUserThumbnailBitmap(AppServices.getApplicationContext(), calendarUser)
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(
                        bitmap -> setLargeIconAndShow(notificationBuilder, notificationId, bitmap),
                        throwable -> showWithError(notificationBuilder, notificationId, throwable)
                );
    }

    private static void setLargeIconAndShow(NotificationCompat.Builder notificationBuilder, int notificationId, Bitmap bitmap) throws Exception {
        notificationBuilder.setLargeIcon(bitmap);
        showNotification(notificationBuilder.build(), notificationId);
    }

    /**
     * The notification still goes out on a thumbnail failure; the error is only logged afterwards.
     */
    private static void showWithError(NotificationCompat.Builder notificationBuilder, int notificationId, Throwable throwable) throws Exception {
        showNotification(notificationBuilder.build(), notificationId);
        RxUtils.logError(throwable);
    }

    /**
     * A norroTiaId of 0 skips the icon lookup and shows the bundled shared-calendar icon
     * right away.
     */
    private static void attachCalendarIconAndShow(NotificationCompat.Builder notificationBuilder, long norroTiaId, long publicEventId, long managerId, int notificationId) {
        if (norroTiaId == 0L) {
            showWithFallbackIcon(notificationBuilder, notificationId);
        } else {
            // The icon URL is fetched on the io scheduler and delivered on the main thread. On a
            // URL, the image is loaded at the notification's large-icon size. A bitmap, a load
            // error or an empty result each end in showWithFallbackIcon, as does an error from the
            // lookup itself.
            new GetNorroTiaNotificationIcon().execute(new DisposableObserverAdapter<String>() {
                @Override
                public void onNext(String url) {
                    final int iconSizePx = getContext().getResources().getDimensionPixelOffset(R.dimen.notification_large_icon_size);
                    ImageUtils.loadImage(getContext(), url, iconSizePx, iconSizePx, 2)
                            .compose(RxUtils.applyMaybeSchedulers())
                            .subscribe(bitmap -> setLargeIconAndShow(notificationBuilder, notificationId, bitmap),
                                    throwable -> showWithFallbackIcon(notificationBuilder, notificationId),
                                    () -> showWithFallbackIcon(notificationBuilder, notificationId));
                }

                // Shadows the outer setLargeIconAndShow: besides setting the bitmap it marks the
                // builder with the "icon" extra so that showWithFallbackIcon keeps this bitmap
                // instead of replacing it.
                private void setLargeIconAndShow(NotificationCompat.Builder notificationBuilder, int notificationId, Bitmap bitmap) throws Exception {
                    notificationBuilder.setLargeIcon(bitmap);
                    Bundle extras = new Bundle();
                    extras.putBoolean("icon", true);
                    // setExtras replaces the builder's whole extras bundle, leaving only the
                    // "icon" flag.
                    notificationBuilder.setExtras(extras);
                    showWithFallbackIcon(notificationBuilder, notificationId);
                }

                @Override
                public void onError(Throwable e) {
                    showWithFallbackIcon(notificationBuilder, notificationId);
                }
            }, new GetNorroTiaNotificationIcon.Params(AppServices.getApplicationContext(), norroTiaId, publicEventId, managerId), Schedulers.io(), AndroidSchedulers.mainThread());
        }
    }

    /**
     * On versions before O channels do not exist, so nothing is done; from O on, notifications
     * posted to CHANNEL_ID_DEFAULT need this channel created first.
     */
    static void createNotificationChannel2(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID_DEFAULT, context.getString(R.string.notification_channel_default), NotificationManager.IMPORTANCE_DEFAULT);
        // Private visibility hides the notification's content on a secure lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    private static void showWithFallbackIcon(NotificationCompat.Builder notificationBuilder, int notificationId) {
        // The flag is set only by the inner setLargeIconAndShow, so every path without a loaded
        // bitmap gets the bundled shared-calendar icon.
        if (!notificationBuilder.getExtras().getBoolean("icon", false)) {
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(AppServices.getApplicationContext().getResources(), R.drawable.ic_notification_shared_calendar));
        }
        showNotification(notificationBuilder.build(), notificationId);
    }

    private static int randomNotificationId() {
        // For example, a time ending in ...123456789 ms gives 6789; the result is always 0–9999
        // because the time is positive.
        return (int) (System.currentTimeMillis() % NOTIFICATION_UNIQUE_ID_RANGE);
    }

    private static int publicEventNotificationId(long publicEventId) {
        // The id is reduced modulo 10000 and shifted into the 20000 band, so public events 5 and
        // 10005 share id 20005.
        return (int) (publicEventId % NOTIFICATION_PUBLIC_EVENT_ID_RANGE) + NOTIFICATION_PUBLIC_EVENT_ID_MIN;
    }

    private static int norroTiaManagerNotificationId(long norroTiaId) {
        // For example, norroTiaId 70042 gives 42 + 30000 = 30042.
        return (int) (norroTiaId % NOTIFICATION_PUBLIC_CALENDAR_MANAGER_ID_RANGE) + NOTIFICATION_PUBLIC_CALENDAR_MANAGER_ID_MIN;
    }

    private static NotificationCompat.Builder createNotificationBuilder(String title, String message, String ticker, Intent intent) {
        // Casting the current time to int gives each call a different request code, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's pending intent extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(),
                (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int defaults;
        // Vibration comes only from shouldAlertNow. Otherwise sound and lights are used in normal
        // ringer mode, and lights alone in silent or vibrate mode.
        if (shouldAlertNow()) {
            defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        } else {
            AudioManager audioManager = (AudioManager) AppServices.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
            } else {
                defaults = Notification.DEFAULT_LIGHTS;
            }
        }

        // Every builder starts with high priority, a big-text style of the same message, the
        // default large icon and auto-cancel on tap; callers may then replace the large icon or
        // add actions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), CHANNEL_ID_DEFAULT)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification_default)
                .setContentText(message)
                .setContentTitle(title)
                .setTicker(ticker)
                .setLargeIcon(getDefaultLargeIcon())
                .setDefaults(defaults)
                .setColor(AndroidCompatUtils.getResourceColor(getContext(), R.color.oven_magenta_500))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message)
                )
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);

        return builder;
    }

    /**
     * No push-setting check is made, and the fixed id 10002 lets cancelUpdatingMessage remove
     * exactly this notification.
     */
    public static void notifyUpdatingMessage() {
        String title = getContext().getString(R.string.version_updating);
        String ticker = title;
        // An empty intent with request code 0 gives a tap target that opens nothing in particular;
        // FLAG_UPDATE_CURRENT reuses the same PendingIntent each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(),
                0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getContext(), CHANNEL_ID_DEFAULT)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setSmallIcon(android.R.drawable.ic_popup_sync)
                .setContentTitle(title)
                .setTicker(ticker)
                .setColor(AndroidCompatUtils.getResourceColor(getContext(), R.color.oven_blue_500))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Posted straight through NotificationManager rather than showNotification, so there is no
        // ticker check and latestNoticedAt is not updated.
        notificationManager.notify(NOTIFICATION_ID_UPDATING, notificationBuilder.build());
    }

    public static void cancelUpdatingMessage() {
        NotificationManager notificationManager = (NotificationManager) getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(NOTIFICATION_ID_UPDATING);
    }

    private static Context getContext() {
        // The application context lets these static methods run from services and callbacks with
        // no activity.
        return AppServices.getApplicationContext();
    }

    private static Bitmap getDefaultLargeIcon() {
        // Decodes a bundled drawable by its raw resource id; createNotificationBuilder sets it as
        // every builder's starting large icon.
        return BitmapFactory.decodeResource(getContext().getResources(),
                2131230991);
    }

    /**
     * For example, if the last notification was posted at t and this one is built at t + 800 ms,
     * the gap is not over 1000 ms, so the new one does not vibrate. A missing timestamp reads as
     * 0, so the first one may vibrate.
     */
    private static boolean shouldAlertNow() {
        long latestAlertTime = AppServices.getSharedPreferencesHelper().getLong(
                PreferencesKeySet.latestNoticedAt, 0);
        return AppManager.getInstance().isPushAlertEnabled()
                && AppManager.getInstance().isVibrationEnabled()
                && System.currentTimeMillis() - latestAlertTime > 1000;
    }

    private static boolean isPushAlertEnabled() {
        return AppManager.getInstance().isPushAlertEnabled();
    }

    private static boolean isPushAlertOnForCalendar(long calendarId) {
        // No signed-in user means no calendar notifications at all.
        if (Models.localUsers().getUser() == null) {
            return false;
        }

        if (calendarId == Models.localUsers().getUser().getCalendarId()) {
            // 自分のカレンダーの通知はオン
            return true;
        }

        OvenCalendar ovenCalendar;
        // Id -10 is looked up among merged calendars and every other id among the user's
        // calendars; a calendar not found in either yields false.
        if (calendarId == -10L) {
            ovenCalendar = Models.mergedCalendars().load(calendarId);
        } else {
            ovenCalendar = Models.ovenCalendars().load(calendarId);
        }

        if (ovenCalendar == null) {
            Logger.w("calendar not found");
            return false;
        }

        return ovenCalendar.getPushAlert();
    }

    /**
     * Returns false only when the foreground screen is DetailEventActivity showing this exact
     * event id; a null eventId always allows the notification.
     */
    private static boolean isNotViewingEvent(String eventId) {
        AppCompatActivity currentActivity = OvenApplication.getInstance().getCurrentActivity();
        if (currentActivity instanceof DetailEventActivity) {
            DetailEventActivity detailEventActivity = (DetailEventActivity) currentActivity;
            if (eventId != null && eventId.equals(detailEventActivity.getEventId())) {
                // そのイベントを見ている場合は通知を出さない
                return false;
            }
        }
        return true;
    }

    private static boolean isNotInInbox() {
        // The older inbox screen (friend and shared-event requests) is not part of the program, so
        // no current activity is the inbox.
        return true;
    }
}
