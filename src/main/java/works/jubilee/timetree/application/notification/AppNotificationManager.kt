/*
 * Builds and posts the app's Android notifications, one public entry point per kind of message:
 * reminders, event and calendar updates, album posts, daily alarms, gifts and news. Most entry
 * points first check gates: the global push setting, the calendar's `pushAlert` flag, and for
 * reminders the attendee filter. A passing entry point builds a `NotificationCompat.Builder`
 * through `createBuilder` and may swap the large icon or style. It then hands the result to
 * `notify(context, notification, id)`, which drops it unless ticker text, OS permission, app-level
 * enablement and a non-silenced channel all allow it. Each successful post stores
 * `latest_noticed_at`, which `createBuilder` reads to choose between loud and quieter sound,
 * vibration and light defaults.
 */
package works.jubilee.timetree.application.notification

import app.analytics.AnalyticsEvent
import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.resources.AppStrings
import app.calendar4.ShareTarget
import app.calendaruser.badgeType
import app.calendar.user.CalendarUserDefaults
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.toBitmap
import coil3.transform.CircleCropTransformation
import app.res.ColorResources as ColorRes
import works.jubilee.timetree.starter.AppStarter as SplashIntents
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.resource.DimensionRes
import app.resources3.DrawableIds
import app.notification.NotificationBuilder
import pendingintent.BroadcastIntents
import app.prefs.SharedPreferencesHelper
import app.resources4.StringResources
import timber.log.Timber
import works.jubilee.timetree.application.DeviceStatus as DeviceManager
import works.jubilee.timetree.obvero.domain.WelroLioMapper.Companion.toCalendarUserDomainModel
import works.jubilee.timetree.obvero.usecase.GetWelroLioUseCase
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.navigation.OpenEventDetailOption
import works.jubilee.timetree.core.ui.util.BadgeLoader
import works.jubilee.timetree.data.state.OpenedEventState
import works.jubilee.timetree.data.state.NotificationSettingsStore as PushState
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.features.home.HomeStarter.Companion.withOpenTab
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.model.OvenCalendarRepository
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper.Companion.toCalendarUser
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.accountdetail.AccountDetailActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity

/**
 * Singleton, so every caller shares one instance. All collaborators arrive as `Provider`s and are
 * only reached through the `lazy` delegates below, never from the constructor body.
 */
@Singleton
class AppNotificationManager @Inject constructor(
    eventDisplayStateProvider: Provider<OpenedEventState>,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    pushStateProvider: Provider<PushState>,
    deviceManagerProvider: Provider<DeviceManager>,
    appIntentProviderProvider: Provider<AppStarter>,
    ovenCalendarsProvider: Provider<OvenCalendarRepository>,
    localUserRepositoryProvider: Provider<LocalUserRepositoryImpl>,
    mergedCalendarsProvider: Provider<MergedCalendarModel>,
    calendarUserRepositoryProvider: Provider<CalendarUserRepository>,
    getWelroLioFromLocalSourceProvider: Provider<GetWelroLioUseCase>,
    badgeLoaderProvider: Provider<BadgeLoader>
) : NotificationBuilder {
    /**
     * Each dependency is read through the project's `lazy` helper over its `Provider`. The methods
     * below use only these fields, never the `Provider` parameters directly.
     */
    private val eventDisplayState by lazy(eventDisplayStateProvider)
    private val sharedPreferencesHelper by lazy(sharedPreferencesHelperProvider)
    private val pushState by lazy(pushStateProvider)
    private val deviceManager by lazy(deviceManagerProvider)
    private val appIntentProvider by lazy(appIntentProviderProvider)
    private val ovenCalendars by lazy(ovenCalendarsProvider)
    private val localUserRepository by lazy(localUserRepositoryProvider)
    private val mergedCalendars by lazy(mergedCalendarsProvider)
    private val calendarUserRepository by lazy(calendarUserRepositoryProvider)
    private val getWelroLioFromLocalSource by lazy(getWelroLioFromLocalSourceProvider)
    private val badgeLoader by lazy(badgeLoaderProvider)

    /**
     * Posts under `NOTIFICATION_ID_DEFAULT`. Any earlier notification posted with that id, from
     * any entry point using it, is replaced rather than stacked.
     */
    override fun notify(context: Context, notification: Notification) {
        notify(context, notification, NOTIFICATION_ID_DEFAULT)
    }

    // 現在時刻から NOTIFICATION_UNIQUE_ID_RANGE 未満の ID を生成する
    private fun generateNotificationId(): Int {
        // Takes the millisecond clock modulo 10000, giving 0..9999. For example, 123456789 ms
        // gives 6789. Ids therefore repeat every 10,000 ms, and they can never equal
        // `NOTIFICATION_ID_DEFAULT` (10001).
        return (System.currentTimeMillis() % NOTIFICATION_UNIQUE_ID_RANGE).toInt()
    }

    private fun addCommentAction(
        context: Context,
        builder: NotificationCompat.Builder,
        intent: Intent,
        notificationId: Int
    ) {
        // Request code 0 with `FLAG_UPDATE_CURRENT` means a later comment action with an equal
        // intent reuses this `PendingIntent` and overwrites its extras. The intent carries
        // `notificationId` via `withCancelNotificationId`.
        val pendingIntent = BroadcastIntents.getActivity(
            context,
            0,
            with(AppStarter) { intent.withCancelNotificationId(notificationId) },
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Adds a chat-icon action button whose tap opens the same screen as the notification body.
        builder.addAction(
            DrawableIds.noti_chat,
            context.getString(StringResources.notification_action_comment),
            pendingIntent
        )
    }

    /**
     * Returns true only if a local user exists, the calendar can be loaded, and that calendar's
     * `pushAlert` is on. A missing user or calendar yields false, so the notification is dropped.
     */
    private fun canNotifyCalendar(calendarId: Long): Boolean {
        // Without a local user, no calendar-scoped notification passes this gate.
        localUserRepository.user ?: return false
        // -10 はマージされたカレンダー
        val calendar = if (calendarId == -10L)
            // The merged id is loaded from `MergedCalendarModel`; every other id comes from
            // `OvenCalendarRepository`.
            mergedCalendars.load(calendarId)
        else
            ovenCalendars.load(calendarId)
        if (calendar == null) {
            Timber.w("calendar not found")
            return false
        }
        return calendar.pushAlert
    }

    /**
     * True when no event is marked as open, or when the open event differs from `eventId`. It
     * suppresses update notifications for the event the user is currently showing.
     */
    private fun isEventNotOpened(eventId: String): Boolean {
        val openedEventId = eventDisplayState.openedEventId
        return openedEventId == null || openedEventId != eventId
    }

    private fun isPushEnabled(): Boolean {
        return pushState.isPushAlertEnabled
    }

    /**
     * Loud means all three of: push alerts on, vibration on, and more than 1000 ms since the last
     * successful post. The stored value defaults to 0, so the very first notification always
     * qualifies when both settings are on. For example, with a last post at t and a new one at
     * t+800, the result is false, and `createBuilder` falls back to the ringer-mode check.
     */
    private fun isLoudNotificationAllowed(): Boolean {
        // 前回通知から一定時間以上経過している
        val lastNoticedAt = sharedPreferencesHelper.getLong("latest_noticed_at", 0)

        return pushState.isPushAlertEnabled
            && pushState.isVibrationEnabled
            && System.currentTimeMillis() - lastNoticedAt > 1000
    }

    private fun postNotification(
        context: Context,
        channelId: String,
        title: String,
        message: String,
        tickerMessage: String,
        intent: Intent,
        notificationId: Int
    ) {
        // Builds with the Intent-taking `createBuilder` overload and posts with the supplied id.
        // It applies no gates of its own.
        val builder = createBuilder(context, channelId, title, message, tickerMessage, intent)
        val noti = builder.build()
        notify(context, noti, notificationId)
    }

    /**
     * Resolves the author's `CalendarUser`, tries to set the author's badge as a circular large
     * icon, then posts. If the icon cannot be loaded, the notification is still posted with
     * whatever large icon the builder already had.
     */
    @SuppressLint("CheckResult")
    private suspend fun notifyWithUserIcon(
        context: Context,
        builder: NotificationCompat.Builder,
        calendarId: Long,
        userId: Long?,
        authorType: ShareTarget,
        notificationId: Int,
    ) {
        val calendarUser: CalendarUser? = if (userId != null) {
            // Virtual members come from the `GetWelroLioUseCase` source and are mapped twice into
            // a `CalendarUser`. If that lookup returns null, the generic unknown user from
            // `CalendarUserDefaults` is used instead.
            if (authorType == ShareTarget.VIRTUAL_MEMBER) {
                getWelroLioFromLocalSource(calendarId, userId)?.let {
                    it.toCalendarUserDomainModel()
                }?.let {
                    it.toCalendarUser(context)
                } ?: CalendarUserDefaults.unknownUser(context)
            } else {
                // All other author types go through the repository's with-default loader.
                calendarUserRepository.loadByIdAsyncWithDefault(calendarId, userId)
            }
        } else null

        val iconSize = context.resources.getDimensionPixelSize(DimensionRes.notification_large_icon)
        // A null `calendarUser` happens only when `userId` was null. Then the builder's current
        // large icon, the launcher icon from `createBuilder`, is kept.
        if (calendarUser == null) {
            val noti = builder.build()
            notify(context, noti, notificationId)
            return
        }

        // Badge decoding runs on the IO dispatcher, with a circle crop at the notification
        // large-icon dimension in pixels.
        val iconBitmap = withContext(Dispatchers.IO) {
            try {
                badgeLoader.badgeAsBitmap(
                    context,
                    calendarUser.badgeType,
                    calendarUser.badge,
                ) {
                    transformations(CircleCropTransformation())
                    size(iconSize)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        }

        // The builder's existing large icon is replaced only when a bitmap was actually produced.
        if (iconBitmap != null) builder.setLargeIcon(iconBitmap)

        val noti = builder.build()
        notify(context, noti, notificationId)
    }

    /**
     * Loads `attachmentUrl` through Coil's singleton `ImageLoader`. It returns null when the
     * request yields no image or throws, and rethrows only cancellation.
     */
    private suspend fun loadAttachmentBitmap(context: Context, attachmentUrl: Uri): Bitmap? {
        return try {
            val request = ImageRequest.Builder(context)
                .data(attachmentUrl)
                .build()
            val imageLoader = SingletonImageLoader.get(context)
            imageLoader.execute(request).image?.toBitmap()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Skips the push-setting gate that the other entry points apply. It still goes through
     * `notify`'s ticker, permission and channel checks, and opens the splash screen.
     */
    fun notifyForce(
        context: Context,
        channelId: String,
        title: String,
        message: String
    ) {
        val intent = SplashIntents.newSplashIntent(context)
        val noti = createBuilder(context, channelId, title, message, message, intent).build()
        notify(context, noti, NOTIFICATION_ID_DEFAULT)
    }

    /**
     * Convenience overload that opens the splash screen. Gating and posting happen in the
     * Intent-taking `notify` below.
     */
    fun notify(context: Context, channelId: String, title: String, message: String) {
        val intent = SplashIntents.newSplashIntent(context)
        notify(context, channelId, title, message, intent)
    }

    fun notifyReminderMessage(
        context: Context,
        title: String,
        message: String,
        calendarId: Long,
        eventId: String,
        isEventAttended: Boolean
    ) {
        // Requires three gates in order: push enabled, calendar `pushAlert` on, and the attendee
        // filter passing. Short-circuiting means the calendar is loaded by `canNotifyCalendar`
        // before `filterNotAttendingEvent` loads it again.
        if (!isPushEnabled() || !canNotifyCalendar(calendarId) || !filterNotAttendingEvent(
                calendarId,
                isEventAttended
            )
        ) {
            return
        }

        // A time-based id lets several reminders coexist instead of replacing one another.
        val notificationId = generateNotificationId()
        val intent = SplashIntents.newIntentForEventDetail(context, calendarId, eventId)
        val channelId = NotificationChannelSpec.EventReminderChannel(calendarId).channelId
        val builder = createBuilder(context, channelId, title, message, message, intent)
        // Replaces the launcher icon that `createBuilder` set with the reminder artwork.
        builder.setLargeIcon(
            BitmapFactory.decodeResource(context.resources, DrawableIds.notification_reminder)
        )
        val noti = builder.build()
        notify(context, noti, notificationId)
    }

    /**
     * Reminder for an event on the merged calendar (id -10). It checks that calendar's `pushAlert`
     * but applies no attendee filter.
     */
    fun notifyLocalReminderMessage(
        context: Context,
        title: String,
        message: String,
        eventId: Long
    ) {
        if (!isPushEnabled() || !canNotifyCalendar(-10L)) {
            return
        }

        // The numeric event id is converted to a String because the event-detail intent takes
        // string ids.
        val intent =
            SplashIntents.newIntentForEventDetail(context, -10L, eventId.toString())
        val notificationId = generateNotificationId()

        val builder = createBuilder(
            context,
            NotificationChannelSpec.OSCalendarReminder.channelId,
            title,
            message,
            message,
            intent
        )
        builder.setLargeIcon(
            BitmapFactory.decodeResource(context.resources, DrawableIds.notification_reminder)
        )
        val noti = builder.build()

        notify(context, noti, notificationId)
    }

    /**
     * Same gating as `notifyReminderMessage`, but the calendar id comes from `instance`. Tapping
     * opens `DetailEventActivity` directly with the comment area focused, rather than going
     * through the splash intent.
     */
    fun notifyCountReminderMessage(
        context: Context,
        title: String,
        message: String,
        instance: OvenInstance,
        isEventAttended: Boolean
    ) {
        val calendarId = instance.calendarId
        if (!isPushEnabled() || !canNotifyCalendar(calendarId) || !filterNotAttendingEvent(
                calendarId,
                isEventAttended
            )
        ) {
            return
        }

        val notificationId = generateNotificationId()
        val intent = DetailEventActivity.createIntent(
            context,
            instance,
            OpenEventDetailOption(isFocusComment = true),
            false
        )
        val channelId = NotificationChannelSpec.EventReminderChannel(calendarId).channelId
        val builder = createBuilder(context, channelId, title, message, message, intent)
        builder.setLargeIcon(
            BitmapFactory.decodeResource(context.resources, DrawableIds.notification_reminder)
        )
        val noti = builder.build()
        notify(context, noti, notificationId)
    }

    suspend fun notifyEventMessage(
        context: Context,
        title: String,
        message: String,
        calendarId: Long,
        eventId: String,
        userId: Long
    ) {
        // Also suppressed while the user is viewing this same event, via `eventDisplayState`.
        if (!isPushEnabled() || !canNotifyCalendar(calendarId) || !isEventNotOpened(eventId)) {
            return
        }

        val intent = SplashIntents.newIntentForEventDetail(
            context, calendarId, eventId,
            OpenEventDetailOption(isFocusComment = true)
        )
        val channelId = NotificationChannelSpec.EventUpdateChannel(calendarId).channelId
        val builder = createBuilder(context, channelId, title, message, message, intent)
        // The comment action reuses the body intent, which already requests comment focus. It is
        // tied to the default id, matching the id this notification is posted under.
        addCommentAction(context, builder, intent, NOTIFICATION_ID_DEFAULT)
        // Suspends while the author lookup and icon load run. The post happens inside
        // `notifyWithUserIcon`, always with the default id, so each new event update replaces the
        // previous one.
        notifyWithUserIcon(
            context,
            builder,
            calendarId,
            userId,
            ShareTarget.USER,
            NOTIFICATION_ID_DEFAULT
        )
    }

    fun notifyDeletedEventMessage(
        context: Context,
        title: String,
        message: String,
        calendarId: Long
    ) {
        if (!isPushEnabled() || !canNotifyCalendar(calendarId)) {
            return
        }

        // Deleted-event and reaction notifications share the same shape: calendar gates, the
        // new-activities screen of the calendar, the event-update channel, and the default id.
        val intent = SplashIntents.newIntentForNewActivities(context, calendarId)
        val channelId = NotificationChannelSpec.EventUpdateChannel(calendarId).channelId
        val noti = createBuilder(context, channelId, title, message, message, intent).build()
        notify(context, noti, NOTIFICATION_ID_DEFAULT)
    }

    fun notifyReactionMessage(
        context: Context,
        title: String,
        message: String,
        calendarId: Long
    ) {
        if (!isPushEnabled() || !canNotifyCalendar(calendarId)) {
            return
        }

        val intent = SplashIntents.newIntentForNewActivities(context, calendarId)
        val channelId = NotificationChannelSpec.EventUpdateChannel(calendarId).channelId
        val noti = createBuilder(context, channelId, title, message, message, intent).build()
        notify(context, noti, NOTIFICATION_ID_DEFAULT)
    }

    suspend fun notifyCalendarUserMessage(
        context: Context,
        title: String,
        message: String,
        calendarId: Long,
        userId: Long?,
        authorType: ShareTarget
    ) {
        if (!isPushEnabled() || !canNotifyCalendar(calendarId)) {
            return
        }

        // メンバーのある画面にする
        val pendingIntent = appIntentProvider.newPendingIntentForMemberList(
            context,
            calendarId,
            System.currentTimeMillis().toInt(),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val channelId = NotificationChannelSpec.CalendarUpdateChannel(calendarId).channelId
        val builder = createBuilder(context, channelId, title, message, message, pendingIntent)
        // The author may be a virtual member, in which case the icon comes from the virtual-member
        // source. A null `userId` posts without an author icon.
        notifyWithUserIcon(context, builder, calendarId, userId, authorType, NOTIFICATION_ID_DEFAULT)
    }

    fun notifyCalendarSummaryMessage(
        context: Context,
        title: String,
        message: String,
        calendarId: Long
    ) {
        if (!isPushEnabled() || !canNotifyCalendar(calendarId)) {
            return
        }

        // Opens the splash screen for `calendarId`. A time-based id keeps summaries for different
        // calendars from replacing each other.
        val intent = SplashIntents.newSplashIntent(context, calendarId, false)
        val channelId = NotificationChannelSpec.CalendarUpdateChannel(calendarId).channelId
        val builder = createBuilder(context, channelId, title, message, message, intent)
        val noti = builder.build()
        val notificationId = generateNotificationId()
        notify(context, noti, notificationId)
    }

    suspend fun notifyAlbumMessage(
        context: Context,
        title: String,
        message: String,
        calendarId: Long,
        attachmentUrl: Uri
    ) {
        if (!isPushEnabled() || !canNotifyCalendar(calendarId)) {
            return
        }

        val intent = appIntentProvider
            .homeIntent(calendarId)
            .withOpenTab(HomeTab.Album)

        val channelId = NotificationChannelSpec.CalendarUpdateChannel(calendarId).channelId

        // Loaded before building, so the image can serve as both large icon and big picture. If
        // loading fails, null clears the launcher icon `createBuilder` set.
        val iconBitmap = loadAttachmentBitmap(context, attachmentUrl)

        val builder = createBuilder(context, channelId, title, message, message, intent)
            .setLargeIcon(iconBitmap)
            .setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(iconBitmap)
                    .bigLargeIcon(null as Bitmap?)
            )
        notify(context, builder.build(), NOTIFICATION_ID_DEFAULT)
    }

    /**
     * Needs only the global push setting, with no calendar gate. It uses the Today channel and
     * icon and posts under the default id.
     */
    fun notifyTodayAlarm(context: Context, title: String, message: String) {
        if (!isPushEnabled()) {
            return
        }

        val intent = SplashIntents.newSplashIntent(context)
        val channelId = NotificationChannelSpec.Today.channelId
        val builder = createBuilder(context, channelId, title, message, message, intent)
        builder.setLargeIcon(
            BitmapFactory.decodeResource(context.resources, DrawableIds.notification_today)
        )
        val noti = builder.build()
        notify(context, noti, NOTIFICATION_ID_DEFAULT)
    }

    fun notifyTodayInterestedEventAlarm(
        context: Context,
        title: String,
        message: String,
        calendarId: Long,
        eventId: String,
        recurrenceStartAt: Long? = null
    ) {
        if (!isPushEnabled()) {
            return
        }

        val notificationId = generateNotificationId()
        // The back stack is home for `calendarId` followed by the public event detail. Pressing
        // back from the detail screen returns to home rather than exiting.
        val pendingIntent =
            TaskStackBuilder.create(context)
                .addNextIntent(
                    appIntentProvider.homeIntentForCyraNix(
                        calendarId,
                        AnalyticsEvent.NorroTiaMonthlyOpen.Referer.Other
                    )
                )
                .addNextIntent(
                    PublicEventDetailActivity.createIntent(
                        context,
                        calendarId,
                        eventId,
                        AnalyticsEvent.PublicEventDetailOpen.DetailReferer.Event,
                        date = recurrenceStartAt ?: 0
                    )
                )
                .getPendingIntent(
                    System.currentTimeMillis().toInt(),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
        val channelId = NotificationChannelSpec.NorroTiaChannel(calendarId).channelId
        val builder = createBuilder(context, channelId, title, message, message, pendingIntent!!)
        builder.setLargeIcon(
            BitmapFactory.decodeResource(context.resources, DrawableIds.notification_today)
        )
        val noti = builder.build()
        notify(context, noti, notificationId)
    }

    /**
     * Returns true when the notification may be shown. The merged calendar and calendars that
     * cannot be loaded always pass. When a calendar's `alertFilterAttendee` is on, only attended
     * events pass: with the filter on and `isEventAttended` false, the result is false and the
     * reminder is skipped.
     */
    fun filterNotAttendingEvent(calendarId: Long, isEventAttended: Boolean): Boolean {
        // -10 はマージされたカレンダー
        if (calendarId == -10L) {
            return true
        }

        val calendar = ovenCalendars.load(calendarId) ?: return true

        return if (calendar.alertFilterAttendee) {
            isEventAttended
        } else true
    }

    private fun createNorroTiaLuckyNumberIntent(
        context: Context,
        norroTiaId: Long
    ): PendingIntent {
        // Time-based request code, immutable, with update-current, mirroring the other per-call
        // `PendingIntent`s.
        return appIntentProvider.newPendingIntentForNorroTia(
            context,
            norroTiaId,
            AnalyticsEvent.NorroTiaDetailShow.Referer.Notification,
            System.currentTimeMillis().toInt(),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Applies no push-setting or calendar gate before building. The channel is keyed by
     * `norroTiaId`, and the post uses the default id.
     */
    fun notifyNorroTiaLuckyNumberMessage(
        context: Context,
        title: String,
        message: String,
        norroTiaId: Long
    ) {
        val intent = createNorroTiaLuckyNumberIntent(context, norroTiaId)

        val channelId = NotificationChannelSpec.NorroTiaChannel(norroTiaId).channelId
        val builder = createBuilder(context, channelId, title, message, message, intent)
        val noti = builder.build()

        notify(context, noti)
    }

    /**
     * A gift reminder (GiftNotificationAlarm): opening it shows its gift page.
     */
    fun notifyGiftCampaignMessage(
        context: Context,
        notification: works.jubilee.timetree.application.alarm.GiftCampaignNotification
    ) {
        // Goes through the Intent-taking `notify`, so it is dropped when push alerts are off and
        // shares the default id with other such posts.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(notification.giftUrl))
        notify(context, NotificationChannelSpec.GiftNotifications.channelId, notification.title, notification.message, intent)
    }

    fun notifyOfficialNotification(context: Context, message: String) {
        // Besides the push setting, it requires `deviceManager.enableNotificationBigContent()` to
        // be true. The title is always the app name.
        if (!isPushEnabled() || !deviceManager.enableNotificationBigContent()) {
            return
        }

        val intent = SplashIntents.newSplashIntent(context)
        val channelId = NotificationChannelSpec.News.channelId
        val title = context.getString(AppStrings.app_name)
        val builder = createBuilder(
            context,
            channelId,
            title,
            message,
            message,
            intent
        )
        builder.setLargeIcon(
            BitmapFactory.decodeResource(context.resources, DrawableIds.notification_news)
        )
        val noti = builder.build()
        notify(context, noti)
    }

    fun notifyRegisteringEmailNotification(context: Context, title: String, message: String) {
        if (!isPushEnabled()) {
            return
        }

        // Tapping opens the account detail screen. The post uses the News channel and the default
        // id.
        val intent = AccountDetailActivity.newIntent(context)
        val channelId = NotificationChannelSpec.News.channelId
        val builder = createBuilder(context, channelId, title, message, message, intent)
        val noti = builder.build()
        notify(context, noti)
    }

    /**
     * Every entry point's builder comes from here. It sets high priority for pre-channel devices,
     * the launcher bitmap as a default large icon that callers may replace, and big-text style so
     * long messages expand. Auto-cancel removes the notification when tapped. The ticker is set
     * from `tickerMessage`, and `notify` rejects notifications without one.
     */
    override fun createBuilder(
        context: Context,
        channelId: String,
        title: String,
        message: String,
        tickerMessage: String,
        contentIntent: PendingIntent
    ): NotificationCompat.Builder {
        // Defaults go to a louder set when `isLoudNotificationAllowed` passes. Otherwise sound is
        // kept only when the ringer is in normal mode; in silent or vibrate mode, only lights
        // remain.
        val defaults = if (isLoudNotificationAllowed()) {
            NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS or NotificationCompat.DEFAULT_SOUND
        } else {
            val audioManager = context.getSystemService(AudioManager::class.java)!!
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS
            } else {
                NotificationCompat.DEFAULT_LIGHTS
            }
        }

        val builder =
            NotificationCompat.Builder(context, channelId)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(contentIntent)
                .setSmallIcon(DrawableIds.notification)
                .setContentText(message)
                .setContentTitle(title)
                .setTicker(tickerMessage)
                .setLargeIcon(getDefaultLargeIcon(context))
                .setDefaults(defaults)
                .setColor(ContextCompat.getColor(context, ColorRes.text_primary))
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
        return builder
    }

    private fun getDefaultLargeIcon(context: Context): Bitmap {
        return BitmapFactory.decodeResource(context.resources, DrawableIds.notification_ic_launcher)
    }

    /**
     * The push-setting gate sits here, so every Intent-based convenience entry point, including
     * the gift and splash overloads, honours it.
     */
    fun notify(context: Context, channelId: String, title: String, message: String, intent: Intent) {
        if (!isPushEnabled()) {
            return
        }
        postNotification(
            context,
            channelId,
            title,
            message,
            message,
            intent,
            NOTIFICATION_ID_DEFAULT
        )
    }

    /**
     * Final gate for every post. A null or empty ticker is silently dropped, which happens
     * whenever a caller passed an empty message. On Android 13 and later, the `POST_NOTIFICATIONS`
     * permission must be granted.
     */
    fun notify(context: Context, notification: Notification, notificationId: Int) {
        if (notification.tickerText == null || TextUtils.isEmpty(notification.tickerText.toString())) {
            Timber.d("Ticker text of notification is empty. Ignore.")
            return
        }

        val notifManagerCompat = NotificationManagerCompat.from(context)

        val postNotificationAllowed = when {
            //  Android 13 から通知を出すのに権限が必要なので使用状況を判別
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> true
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED -> true

            else -> false
        }

        // App-level switch from system settings, checked in addition to the runtime permission.
        val notificationEnabled = notifManagerCompat.areNotificationsEnabled()

        // チャンネルが存在し、重要度が NONE でない場合のみ許可
        val channelAllowed = notifManagerCompat.getNotificationChannel(notification.channelId)
            ?.takeIf { it.importance != NotificationManagerCompat.IMPORTANCE_NONE } != null

        if (postNotificationAllowed && notificationEnabled && channelAllowed) {
            // The timestamp is stored only after a successful post. `isLoudNotificationAllowed`
            // measures its 1000 ms gap from this value.
            notifManagerCompat.notify(notificationId, notification)
            sharedPreferencesHelper.apply(
                "latest_noticed_at",
                System.currentTimeMillis()
            )
        } else {
            Timber.d("Notification permission is not granted. Ignore.")
        }
    }

    companion object {
        /**
         * Fixed id used by most entry points; it lies outside the 0..9999 range of generated ids.
         */
        private const val NOTIFICATION_ID_DEFAULT = 10001
        /**
         * Modulus for `generateNotificationId`; it must stay at or below `NOTIFICATION_ID_DEFAULT`
         * to avoid collisions.
         */
        private const val NOTIFICATION_UNIQUE_ID_RANGE = 10000
    }
}
