/*
 * Rebuilds the app's notification channel groups from four sources: a fixed general group, a gift
 * group only when giftConfig allows it, one group per calendar, and one group per official
 * calendar from cyraNixRepository. It then makes the groups and channels registered with the
 * system match that list. Callers either invoke it as a suspend function or call execute to launch
 * it on applicationScope. If either calendar load fails, invoke skips the whole sync, so nothing
 * is created or deleted. Otherwise syncNotificationChannelGroups creates groups, then channels,
 * then deletes stale groups, then stale channels; each failing platform call is reported to
 * Crashlytics and the remaining steps still run.
 */
package works.jubilee.timetree.application.notification

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import app.elvidex.CyraNixRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.gift.domain.GiftAvailabilityChecker
import works.jubilee.timetree.repository.calendar.CalendarRepository
import kotlinx.coroutines.flow.first

/**
 * Implements suspend () -> Unit, so an instance can be called directly like a suspend function.
 */
@Singleton
class NotificationChannelSynchronizer @Inject constructor(
    calendarRepositoryProvider: Provider<CalendarRepository>,
    cyraNixRepositoryProvider: Provider<CyraNixRepository>,
    firebaseCrashlyticsProvider: Provider<FirebaseCrashlytics>,
    giftConfigProvider: Provider<GiftAvailabilityChecker>,
    private val context: Context,
    private val applicationScope: CoroutineScope,
) : suspend () -> Unit {
    private val calendarRepository by lazy(calendarRepositoryProvider)
    private val cyraNixRepository by lazy(cyraNixRepositoryProvider)
    private val firebaseCrashlytics by lazy(firebaseCrashlyticsProvider)
    private val giftConfig by lazy(giftConfigProvider)

    fun execute() {
        // Fire-and-forget: the launched sync runs within applicationScope rather than the caller's
        // scope, and execute returns before it finishes.
        applicationScope.launch { invoke() }
    }

    private fun buildMainChannelGroup(context: Context): NotificationChannelGroup {
        return NotificationChannelGroupSpec.GeneralChannelGroup.toNotificationChannelGroup(context)
    }

    private suspend fun buildGiftChannelGroup(context: Context): NotificationChannelGroup? {
        // canShowGift suspends. When it returns false, the null entry is dropped by filterNotNull
        // in invoke, so a previously registered gift group is deleted during the sync.
        return if (giftConfig.canShowGift()) {
            NotificationChannelGroupSpec.GiftChannelGroup.toNotificationChannelGroup(context)
        } else {
            null
        }
    }

    private suspend fun loadCyraNixGroups(context: Context): List<NotificationChannelGroup> {
        // Failures are reported and rethrown; cancellation is propagated.
        val officialCalendars = try {
            // first() takes only the current emission of the subscription flow, so this returns a
            // snapshot instead of collecting forever.
            cyraNixRepository.flowSubscribingOfficialCalendars().first()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            throw e
        }
        // Groups keep the order in which the repository returned the official calendars.
        val calendarNotificationGroups = officialCalendars.map {
            NotificationChannelGroupSpec.NorroTiaChannelGroup(it).toNotificationChannelGroup(context)
        }
        return calendarNotificationGroups
    }

    private suspend fun loadCalendarGroups(context: Context): List<NotificationChannelGroup> {
        // Failures are reported and rethrown; cancellation is propagated.
        val calendars = try {
            calendarRepository.loadAllAsync()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            throw e
        }
        val calendarNotificationGroups = calendars.map {
            NotificationChannelGroupSpec.CalendarChannelGroup(it).toNotificationChannelGroup(context)
        }
        return calendarNotificationGroups
    }

    override suspend fun invoke() {
        val loadedGroups = try {
            // Calendar groups are loaded before the other groups; if the calendar load fails,
            // loadCyraNixGroups is never called.
            loadCalendarGroups(context) + loadCyraNixGroups(context)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Already reported; the registered groups are kept until a later sync succeeds.
            return
        }
        // The general group is listed first, then the gift group, then the loaded groups.
        val newGroups = listOf(
            buildMainChannelGroup(context),
            buildGiftChannelGroup(context),
        ) + loadedGroups
        syncNotificationChannelGroups(context, newGroups.filterNotNull())
    }

    /**
     * Only the name of this value appears in the exception message.
     */
    private enum class ChannelUpdateType { Create, Delete; }

    /**
     * For example, a failed delete produces the message "Failure : Delete => " followed by the
     * item's short string.
     */
    private class ChannelUpdateException(
        updateType: ChannelUpdateType,
        message: String,
        error: Throwable
    ) : Exception("Failure : ${updateType.name} => $message", error)

    private fun reportChannelsFailure(channels: List<NotificationChannel>, error: Throwable) {
        /**
         * Both create-failure reporters tag the report with Create and join every item with the
         * default separator, so one report covers the whole batch.
         */
        firebaseCrashlytics.recordException(ChannelUpdateException(ChannelUpdateType.Create, channels.joinToString { it.toShortString() }, error))
    }

    private fun reportGroupsFailure(groups: List<NotificationChannelGroup>, error: Throwable) {
        firebaseCrashlytics.recordException(ChannelUpdateException(ChannelUpdateType.Create, groups.joinToString { it.toShortString() }, error))
    }

    private fun reportChannelDeleteFailure(channel: NotificationChannel, error: Throwable) {
        firebaseCrashlytics.recordException(ChannelUpdateException(ChannelUpdateType.Delete, channel.toShortString(), error))
    }

    private fun reportGroupDeleteFailure(group: NotificationChannelGroup, error: Throwable) {
        firebaseCrashlytics.recordException(ChannelUpdateException(ChannelUpdateType.Delete, group.toShortString(), error))
    }

    // Creates the given groups and their channels, then deletes every registered group
    // and channel whose id is no longer among them.
    private fun syncNotificationChannelGroups(
        context: Context,
        newGroups: List<NotificationChannelGroup>,
    ) {
        val notificationManager =
            context.getSystemService(NotificationManager::class.java)
        try {
            // Groups are created before channels because Android requires a channel's group to
            // exist when the channel is registered.
            notificationManager.createNotificationChannelGroups(
                newGroups
            )
        } catch (error: Throwable) {
            reportGroupsFailure(newGroups, error)
        }

        // Channels come only from each group's own channels list, so a group with no channels adds
        // none.
        val newChannels = newGroups.flatMap {
            it.channels
        }
        try {
            notificationManager.createNotificationChannels(
                newChannels
            )
        } catch (error: Throwable) {
            reportChannelsFailure(newChannels, error)
        }

        // Groups are matched by id only. For example, with A and B registered and A and C new, B
        // is deleted while A and C remain.
        notificationManager.notificationChannelGroups.filter { oldGroup ->
            newGroups.none { newGroup -> newGroup.id == oldGroup.id }
        }.forEach { outdatedGroup ->
            try {
                // On Android, deleting a group also removes its channels, so the channel pass
                // below may find fewer stale channels.
                notificationManager.deleteNotificationChannelGroup(outdatedGroup.id)
            } catch (error: Throwable) {
                reportGroupDeleteFailure(outdatedGroup, error)
            }
        }

        // Any registered channel whose id is not in newChannels is deleted, including channels
        // that belong to no group.
        notificationManager.notificationChannels.filter { oldChannel ->
            newChannels.none { newChannel -> newChannel.id == oldChannel.id }
        }.forEach { outdatedChannel ->
            try {
                notificationManager.deleteNotificationChannel(outdatedChannel.id)
            } catch (error: Throwable) {
                reportChannelDeleteFailure(outdatedChannel, error)
            }
        }
    }
}
