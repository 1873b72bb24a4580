/*
 * Rebuilds the app's Android notification channel groups and channels from current data and makes
 * the system registry match it. invoke collects a default group, one group per calendar and one
 * per official calendar the user subscribes to or has interested events in. applyChannelGroups
 * then creates them all and deletes any registered group or channel whose id is absent from the
 * new set. Failures to load calendars or subscribed official calendars abort the sync before the
 * registry is touched, while an interested-event failure only drops those groups. execute starts
 * the same work on the application scope without waiting for it.
 */
package works.jubilee.timetree.application.notification.usecase

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import calendar.official.CyraNixDataSource
import app.calendar2.CalendarRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import cyranix.repository.PublicEventInterestedRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.application.notification.NotificationChannelGroupSpec.ShareCalendar as CalendarValues
import works.jubilee.timetree.application.notification.NotificationChannelGroupSpec.General as NotificationIdValues
import works.jubilee.timetree.application.notification.NotificationChannelGroupSpec.NorroTia as OfficialCalendarValues
import works.jubilee.timetree.core.core.lazy

/**
 * Implements suspend () -> Unit, so callers can await a sync by invoking the instance directly or
 * fire one off through execute.
 */
@Singleton
class NotificationChannelSyncer @Inject constructor(
    calendarRepositoryProvider: Provider<CalendarRepository>,
    cyraNixRepositoryProvider: Provider<CyraNixDataSource>,
    publicEventInterestedRepositoryProvider: Provider<PublicEventInterestedRepository>,
    firebaseCrashlyticsProvider: Provider<FirebaseCrashlytics>,
    private val context: Context,
    private val applicationScope: CoroutineScope,
) : suspend () -> Unit {
    private val calendarRepository by lazy(calendarRepositoryProvider)
    private val cyraNixRepository by lazy(cyraNixRepositoryProvider)
    private val publicEventInterestedRepository by lazy(publicEventInterestedRepositoryProvider)
    private val firebaseCrashlytics by lazy(firebaseCrashlyticsProvider)

    private fun createDefaultChannelGroup(context: Context) = NotificationIdValues.toNotificationChannelGroup(context)

    private suspend fun getCyraNixChannelGroups(
        context: Context,
    ): List<NotificationChannelGroup> {
        // first() takes only the current emission of the subscription flow; a failure is reported
        // and rethrown, which makes invoke abandon the whole sync.
        val officialCalendars = try {
            cyraNixRepository
                .flowSubscribingOfficialCalendars()
                .first()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            throw e
        }

        val cyraNixIds = officialCalendars.map { it.id }

        // Unlike the subscribed list, a failure here is reported and replaced by an empty list, so
        // the sync still goes ahead without these groups.
        val publicCalendarsForInterestedEvents = try {
            val interestedEvents = publicEventInterestedRepository
                .flowAllNorroTiaInterestedEvents()
                .first()

            // For example, interested events with ids [A, A, B, C] while A is subscribed become
            // [A, B, C] after deduplication, then [B, C] after the filter; each is fetched and any
            // null result is dropped, so a calendar never gets two groups.
            interestedEvents
                .distinctBy { it.norroTiaId }
                .map { it.norroTiaId }
                .filter { it !in cyraNixIds }
                .mapNotNull { cyraNixRepository.getCyraNix(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            emptyList()
        }

        // Subscribed calendars come first, followed by the extra public ones.
        return (officialCalendars + publicCalendarsForInterestedEvents).map {
            OfficialCalendarValues(it).toNotificationChannelGroup(context)
        }
    }

    private suspend fun getCalendarChannelGroups(context: Context): List<NotificationChannelGroup> {
        // Rethrown after reporting so invoke skips the sync instead of deleting every calendar
        // group.
        val calendars = try {
            calendarRepository.loadAllAsync()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            throw e
        }
        return calendars.map {
            CalendarValues(it).toNotificationChannelGroup(context)
        }
    }

    private fun NotificationChannel.toChannelLabel(): CharSequence = toShortString()

    private fun NotificationChannelGroup.toGroupLabel(): CharSequence = toShortString()

    /**
     * Both batch-creation reporters tag the failure as Create and join the labels of every item in
     * the batch into one message.
     */
    private fun recordChannelsFailure(channels: List<NotificationChannel>, error: Throwable) {
        firebaseCrashlytics.recordException(
            ChannelSyncException(
                ChannelOperation.Create,
                channels.joinToString { it.toChannelLabel() },
                error
            )
        )
    }

    private fun recordGroupsFailure(groups: List<NotificationChannelGroup>, error: Throwable) {
        firebaseCrashlytics.recordException(
            ChannelSyncException(
                ChannelOperation.Create,
                groups.joinToString { it.toGroupLabel() },
                error
            )
        )
    }

    private fun recordChannelDeleteFailure(channel: NotificationChannel, error: Throwable) {
        firebaseCrashlytics.recordException(
            ChannelSyncException(ChannelOperation.Delete, channel.toShortString(), error)
        )
    }

    private fun recordGroupDeleteFailure(group: NotificationChannelGroup, error: Throwable) {
        firebaseCrashlytics.recordException(
            ChannelSyncException(ChannelOperation.Delete, group.toShortString(), error)
        )
    }

    private fun applyChannelGroups(
        context: Context,
        newGroups: List<NotificationChannelGroup>
    ) {
        // Assumes the notification service is always available.
        val notificationManager = context.getSystemService(NotificationManager::class.java)!!

        // Groups are created before the channels that belong to them, and each creation failure is
        // only reported, so stale entries are still removed afterwards.
        try {
            notificationManager.createNotificationChannelGroups(newGroups)
        } catch (e: Throwable) {
            recordGroupsFailure(newGroups, e)
        }

        // The new channel set is exactly the channels carried by the new groups, so any registered
        // channel outside those groups counts as stale.
        val newChannels = newGroups.flatMap { newGroup -> newGroup.channels }
        try {
            notificationManager.createNotificationChannels(newChannels)
        } catch (e: Throwable) {
            recordChannelsFailure(newChannels, e)
        }

        // Remove groups and channels that are no longer part of the new set.
        notificationManager.notificationChannelGroups
            .filter { channelGroup -> newGroups.none { it.id == channelGroup.id } }
            .forEach {
                try {
                    notificationManager.deleteNotificationChannelGroup(it.id)
                } catch (e: Throwable) {
                    recordGroupDeleteFailure(it, e)
                }
            }

        // The channel list is read again after groups are deleted, and matching is by id only.
        notificationManager.notificationChannels
            .filter { channel -> newChannels.none { it.id == channel.id } }
            .forEach {
                try {
                    notificationManager.deleteNotificationChannel(it.id)
                } catch (e: Throwable) {
                    recordChannelDeleteFailure(it, e)
                }
            }
    }

    /**
     * Returns immediately; the sync runs on applicationScope.
     */
    fun execute() {
        applicationScope.launch {
            this@NotificationChannelSyncer()
        }
    }

    override suspend operator fun invoke() {
        // The list order is the default group, then calendar groups, then official-calendar
        // groups.
        val newGroups = try {
            buildList<NotificationChannelGroup> {
                add(createDefaultChannelGroup(context))
                addAll(getCalendarChannelGroups(context))
                addAll(getCyraNixChannelGroups(context))
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops when its scope is cancelled.
            throw e
        } catch (e: Exception) {
            // Already reported; the registered groups are kept until a later sync succeeds.
            return
        }

        applyChannelGroups(context, newGroups)
    }

    /**
     * The message looks like "Failure : Delete => label", with the original error kept as the
     * cause.
     */
    private class ChannelSyncException(
        updateType: ChannelOperation,
        message: String,
        error: Throwable,
    ) : Exception(
        "Failure : ${updateType.name} => $message",
        error
    )

    private enum class ChannelOperation {
        Create,
        Delete,
    }
}
