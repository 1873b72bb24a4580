/*
 * Turns stored entries that have not been notified yet into one system notification, then removes
 * them from storage. invoke runs only under the Japanese locale and reads pending rows from
 * NotificationDao. It keeps the first row per calendarId, then only rows whose CyraNix record
 * reports isFollower, stopping at each empty stage. buildNotification combines channel, title, a
 * message from the first kept row and a pending intent. showNotification posts it, and only
 * afterwards are all rows first read deleted.
 */
package works.jubilee.timetree.norrotia.discovery.usecase

import app.analytics.AnalyticsEvent
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.TaskStackBuilder
import calendar.official.CyraNixDataSource
import app.entity.NorroTiaDiscoveryNotificationEntity
import javax.inject.Inject
import app.notification.NotificationBuilder
import org.jetbrains.annotations.VisibleForTesting
import works.jubilee.timetree.R
import timber.log.Timber
import works.jubilee.timetree.application.notification.NotificationChannelSpec
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.database.dao.NotificationDao
import works.jubilee.timetree.norrotia.discovery.ui.DiscoveryTab
import works.jubilee.timetree.norrotia.discovery.ui.NorroTiaDiscoveryActivity

class NotifyNorroTiaDiscoveryNotificationUseCase
    @Inject
    constructor(
        private val localeManager: LocaleManager,
        private val norroTiaDiscoveryNotificationDao: NotificationDao,
        private val cyraNixRepository: CyraNixDataSource,
        private val context: Context,
        private val appIntentProvider: AppStarter,
        private val notificationNotifier: NotificationBuilder,
    ) {
        // Each early return leaves every stored row in place, so rows skipped for locale or
        // because none is followed stay for a later call.
        suspend operator fun invoke() {
            Timber.tag("NorroTiaDiscoveryNotification").d("NotifyNorroTiaDiscoveryNotificationUseCase.invoke")
            if (!localeManager.isLanguageJp) {
                Timber.tag("NorroTiaDiscoveryNotification")
                    .d("The user is not using the Japanese locale so they skip the notification.")
                return
            }

            val entities = norroTiaDiscoveryNotificationDao.selectNotNotified()
            Timber.tag("NorroTiaDiscoveryNotification").d("entities: $entities")
            if (entities.isEmpty()) {
                Timber.tag("NorroTiaDiscoveryNotification").d("No public calendar updates found.")
                return
            }

            // The fold pairs a set of seen ids with the output list; Set.add returns false for a
            // repeat, so for ids 5, 7, 5 the rows kept are the first 5 and the 7, in order. The
            // filter then drops rows whose calendar lookup gives null or a non-follower.
            val selectedEntities =
                // Remove duplicates.
                entities.fold(
                    mutableSetOf<Long>() to mutableListOf<NorroTiaDiscoveryNotificationEntity>(),
                ) { (ids, acc), entity ->
                    if (ids.add(entity.calendarId)) {
                        acc.add(entity)
                    }
                    ids to acc
                }.second
                    // Select calendars that the user is following at the moment.
                    .filter { cyraNixRepository.getCyraNix(it.calendarId)?.isFollower == true }
            if (selectedEntities.isEmpty()) {
                Timber.tag("NorroTiaDiscoveryNotification").d("No following public calendar updates found.")
                return
            }
            // Posting comes before deletion, so if building or posting throws, no rows are
            // deleted.
            showNotification(selectedEntities)
            // Deletes the full list read at the start, not only the selected rows, so duplicates
            // and rows for unfollowed calendars are cleared too.
            deleteNotified(entities = entities)
        }

        // Each call builds a fresh notification with a new pending intent from
        // createPendingIntent.
        private fun buildNotification(entities: List<NorroTiaDiscoveryNotificationEntity>) =
            notificationNotifier.createBuilder(
                context = context,
                channelId = getNotificationChannelId(),
                title = getNotificationTitle(),
                message = getNotificationMessage(entities = entities),
                contentIntent = createPendingIntent(context),
            )
                .build()

        private suspend fun deleteNotified(entities: List<NorroTiaDiscoveryNotificationEntity>) {
            Timber.tag("NorroTiaDiscoveryNotification").d("deleteNotified: $entities")
            norroTiaDiscoveryNotificationDao.deleteNotified(entities)
        }

        private fun getNotificationChannelId() = NotificationChannelSpec.NorroTiaDiscovery.channelId

        private fun getNotificationTitle() =
            context.getString(R.string.notification_title_public_calendar_discovery_notification)

        private fun showNotification(entities: List<NorroTiaDiscoveryNotificationEntity>) {
            Timber.tag("NorroTiaDiscoveryNotification").d("notify: $entities")
            notificationNotifier.notify(
                context = context,
                notification = buildNotification(entities = entities),
            )
        }

        @VisibleForTesting
        internal fun createPendingIntent(
            context: Context,
        ): PendingIntent {
            // Home sits under the discovery activity opened on the FOLLOWED tab with the
            // Notification referrer, so going back lands on home. The request code is the current
            // time in milliseconds cut to Int, and a null PendingIntent becomes
            // IllegalArgumentException.
            return TaskStackBuilder.create(context)
                .addNextIntent(appIntentProvider.homeIntent())
                .addNextIntent(
                    NorroTiaDiscoveryActivity.createIntent(
                        context = context,
                        tab = DiscoveryTab.FOLLOWED,
                        referrer = AnalyticsEvent.PubcalDiscoveryFollowedShowEvent.PubcalDiscoveryFollowedShowReferer.Notification.value,
                    ),
                )
                .getPendingIntent(
                    System.currentTimeMillis().toInt(),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
                ?: throw IllegalArgumentException("Required value was null.")
        }

        // Needs a non-empty list, since first() throws NoSuchElementException otherwise; only the
        // first row's calendarName appears and the size just picks the single or multi string, so
        // [A, B, C] gives the multi string filled with A.
        @VisibleForTesting
        internal fun getNotificationMessage(
            entities: List<NorroTiaDiscoveryNotificationEntity>,
        ) =
            entities.first().calendarName.let { name ->
                if (entities.size == 1) {
                    context.getString(
                        R.string.notification_body_public_calendar_discovery_notification_single_calendar,
                        name,
                    )
                } else {
                    context.getString(
                        R.string.notification_body_public_calendar_discovery_notification_multi_calendars,
                        name,
                    )
                }
            }
    }
