/*
 * Chooses the new-activity popup for a home calendar: reactions received since the last
 * notification, recent visits by other members ("footprints"), or nothing. invoke returns
 * simulated results when the build is debuggable and a debug type is set. Otherwise it always runs
 * the footprint lookup first, then checks reactions using the first read marker, and returns
 * reactions in preference to a footprint. Each path keeps a per-calendar watermark so the same
 * activity is not reported twice: the local user's last access time in NewActivitiesDataStore, and
 * the latest reaction time in shared preferences.
 */
package works.jubilee.timetree.features.home.domain

import android.content.Context
import java.time.Duration
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import timber.log.Timber
import app.config3.AppEnvironment
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.R.plurals as PluralResources
import app.resources4.StringResources
import app.user.LocalUserProvider
import calendaruser.CalendarUserRepository
import designsystem.getQuantityString
import app.activities.ReactionEmoji as ReactionContent
import works.jubilee.timetree.activities.domain.model.ReactionDomainModel
import works.jubilee.timetree.activities.usecase.GetReactionsUseCase
import works.jubilee.timetree.app.composables.NotificationPopupUser
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.data.repository.readmarker.ReadMarkerRepository
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel
import works.jubilee.timetree.features.home.data.NewActivitiesDataStore
import works.jubilee.timetree.type.MicroTimestamp

/**
 * 新着のリアクションまたはあしあとを取得する
 */
class GetNewActivities @Inject constructor(
    private val context: Context,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val calendarUserRepository: CalendarUserRepository,
    private val localUserRepository: LocalUserProvider,
    private val getReactions: GetReactionsUseCase,
    private val readMarkerRepository: ReadMarkerRepository,
    private val currentTimeProvider: DateTimeProvider,
    private val newActivitiesDataStore: NewActivitiesDataStore,
    private val environmentConfig: AppEnvironment,
) : suspend (HomeCalendarModel, Boolean) -> GetNewActivities.ActivityResult2 {
    private val logger = Timber.tag("GetNewActivities")
    /**
     * Returns null when there is no local user or the local user is not a member of this calendar.
     * Other members count as visitors only if they accessed the calendar after the stored launch
     * timestamp, so the first run, with nothing stored, reports nobody. At most
     * MAX_DISPLAY_USERS_COUNT visitors are kept, in the order the repository returns them.
     */
    private suspend fun loadFootprint(calendar: HomeCalendarModel.SingleCalendar): ActivityResult2.Footprint? {
        val localUserId = localUserRepository.getUserDomainModel()?.id ?: return null
        val (localUserList, calendarUsers) = calendarUserRepository.loadByCalendarIdAsync(calendar.id)
            .partition { user -> user.id == localUserId }
        val localUser = localUserList.firstOrNull() ?: return null

        val lastAccessedAtOnLaunched = newActivitiesDataStore.getLastAccessedAtOnLaunched(calendar.id)

        val recentFootprintCalendarUsers = calendarUsers
            .asSequence()
            .filter { user ->
                lastAccessedAtOnLaunched != null && user.lastAccessedAt > lastAccessedAtOnLaunched
            }
            .take(MAX_DISPLAY_USERS_COUNT)
            .toList()

        val users = recentFootprintCalendarUsers.map { it.toUserProfile() }

        // The watermark moves to the local user's access time even when no message results, so
        // those visits are not reported on a later call.
        newActivitiesDataStore.setLastAccessedAtOnLaunched(
            calendar.id,
            localUser.lastAccessedAt,
        )

        // Null here means no visitors, or a single visitor whose visit was seven or more days ago.
        val message = buildFootprintMessage(recentFootprintCalendarUsers) ?: return null
        logger.d("message: $message")
        return ActivityResult2.Footprint(
            users = users,
            message = message,
        )
    }

    /**
     * デバッグ用に未読のリアクションやあしあとをシミュレートする
     */
    private suspend fun loadDebugActivities(calendarId: Long): ActivityResult2 {
        // Users come from loadAll rather than from the given calendar, and are capped at
        // MAX_DISPLAY_USERS_COUNT like the real paths.
        val calendarUsers = calendarUserRepository.loadAll().take(MAX_DISPLAY_USERS_COUNT)
        val users = calendarUsers.map { it.toUserProfile() }
        val debugNewActivitiesType = newActivitiesDataStore.getDebugNewActivitiesType()
        logger.d("debug mode enabled: $debugNewActivitiesType")
        return when (debugNewActivitiesType) {
            NewActivitiesType.REACTIONS -> {
                // Fixed ids with the current time; the copy changes only the content, so the
                // result shows two distinct reaction kinds.
                val heartReaction = ReactionDomainModel(
                    id = 1,
                    userId = 1,
                    activityId = "1",
                    calendarId = 1,
                    eventId = "1",
                    isLocalUserReaction = false,
                    content = ReactionContent.HEART,
                    createdAt = currentTimeProvider.get(),
                )
                ActivityResult2.Reactions(
                    reactions = listOf(
                        heartReaction,
                        heartReaction.copy(content = ReactionContent.THUMBSUP),
                    ),
                    users = users,
                )
            }

            // The single user's access time is set to now, so buildFootprintMessage takes the
            // just-now branch and returns non-null whenever at least one user exists.
            NewActivitiesType.FOOTPRINT_ONE -> ActivityResult2.Footprint(
                users = users.take(1),
                message = requireNotNull(
                    buildFootprintMessage(calendarUsers.take(1)
                        .map { it.copy(lastAccessedAt = currentTimeProvider.get()) })
                ),
            )

            // With two or three users this gives the multiple-members message; with exactly one,
            // the message depends on that user's stored access time.
            NewActivitiesType.FOOTPRINT_MULTIPLE -> ActivityResult2.Footprint(
                users = users,
                message = requireNotNull(buildFootprintMessage(calendarUsers)),
            )

            else -> ActivityResult2.NoActivity
        }
    }

    /**
     * Returns reactions only when the read marker shows a reaction newer than the last one
     * notified for this calendar. The new watermark is saved before fetching, so if the fetch
     * fails or returns nothing, those reactions are not offered again.
     */
    private suspend fun loadReactions(
        calendarId: Long,
        readMarker: ReadMarkerDomainModel,
    ): ActivityResult2.Reactions? {
        val latestReactionCreatedAt = readMarker.latestReactionCreatedAt ?: return null
        // Falls back to MicroTimestamp.MIN_VALUE when nothing is stored, so any latest reaction
        // counts as new.
        val lastReactionCreatedAt = getReactionNotifiedAt(calendarId)
        if (latestReactionCreatedAt <= lastReactionCreatedAt) {
            return null
        }
        saveReactionNotifiedAt(calendarId, latestReactionCreatedAt)

        val reactions =
            try {
                // Starting one millisecond after the stored time skips the reaction already
                // notified. For example, a stored 10:00:00.000 fetches from 10:00:00.001.
                getReactions(
                    calendarId = calendarId,
                    since = lastReactionCreatedAt.plus(1.milliseconds),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                null
            }
        if (reactions.isNullOrEmpty()) {
            return null
        }

        val calendarUsers = calendarUserRepository.loadByCalendarIdAsync(calendarId)
            .associateBy { it.id }

        // Lists the newest reactors first, one entry per user, skipping user ids that are not
        // members of the calendar, and keeping at most three.
        val users =
            reactions
                .asSequence()
                .sortedWith(ReactionCreatedAtComparator())
                .distinctBy(ReactionDomainModel::userId)
                .mapNotNull { reaction ->
                    calendarUsers[reaction.userId]
                }
                .take(MAX_DISPLAY_USERS_COUNT)
                .map { it.toUserProfile() }
                .toList()
        // Keeps the first reaction of each content kind, in the fetched order, so the popup shows
        // each emoji once.
        val reactionContents = reactions.distinctBy { it.content }
        return ActivityResult2.Reactions(
            reactions = reactionContents,
            users = users,
        )
    }

    /**
     * 最後の訪問日時からあしあとのメッセージを作る
     * @return null: 対象のユーザーがいない、または7日以上前の訪問
     */
    private fun buildFootprintMessage(recentFootprintCalendarUsers: List<CalendarUserDomainModel.RealUser>): String? {
        // Two or more users always get the fixed multiple-members text, whatever their visit
        // times. Only a single user's visit time is turned into a relative message.
        val calendarUser = if (recentFootprintCalendarUsers.size == 1) {
            recentFootprintCalendarUsers.first()
        } else if (recentFootprintCalendarUsers.size > 1) {
            return context.getString(StringResources.footprint_toast_message_multiple_members)
        } else {
            return null
        }
        // An access time later than now gives a negative duration, which falls into the just-now
        // branch.
        val durationSinceLastVisit = Duration.ofMillis(
            currentTimeProvider.get()
                .toEpochMilli()
                - calendarUser.lastAccessedAt.toEpochMilli()
        )
        val minutes = durationSinceLastVisit.toMinutes()
        val hours = durationSinceLastVisit.toHours()
        val days = durationSinceLastVisit.toDays()

        // The branches are checked in order, and each count is truncated. For example, 90 minutes
        // is not under an hour but is under a day, so hours is 1. Three days and five hours gives
        // days = 3. The count is passed twice: once to choose the plural form and once to fill the
        // format argument.
        return if (durationSinceLastVisit.toMillis() < 5.minutes.inWholeMilliseconds) {
            context.getString(StringResources.footprint_toast_message_just_now)
        } else if (durationSinceLastVisit.toMillis() < 1.hours.inWholeMilliseconds) {
            context.getQuantityString(
                PluralResources.footprint_toast_message_minutes,
                minutes.toInt(),
                minutes.toInt()
            )
        } else if (durationSinceLastVisit.toMillis() < 1.days.inWholeMilliseconds) {
            context.getQuantityString(
                PluralResources.footprint_toast_message_hours,
                hours.toInt(),
                hours.toInt()
            )
        } else if (durationSinceLastVisit.toMillis() < 7.days.inWholeMilliseconds) {
            context.getQuantityString(
                PluralResources.footprint_toast_message_days,
                days.toInt(),
                days.toInt()
            )
        } else {
            null
        }
    }

    /**
     * @return リアクションまたは足あと が新しければそれ
     */
    override suspend fun invoke(
        calendar: HomeCalendarModel,
        /**
         * 更新日時を新しくするかどうか
         */
        @Suppress("UNUSED_PARAMETER")
        updateActivitiesShownTimestamp: Boolean,
    ): ActivityResult2 {
        // The debug shortcut works only in debuggable builds, and only when a type other than NONE
        // is stored.
        if (environmentConfig.isDebuggable) {
            val debugNewActivitiesType = newActivitiesDataStore.getDebugNewActivitiesType()
            if (debugNewActivitiesType != NewActivitiesType.NONE) {
                return loadDebugActivities(calendar.id)
            }
        }

        // Footprints are computed only for a single calendar, and before reactions are checked, so
        // the footprint watermark advances even when reactions are returned.
        val footprint = when (calendar) {
            is HomeCalendarModel.SingleCalendar -> loadFootprint(calendar)
            else -> null
        }
        // Markers are loaded for every displayed calendar, but only the first marker is used,
        // paired with calendar.id.
        val readMarkers = readMarkerRepository.load(calendar.displayedCalendarIds)
        logger.d("readMarkers: size: ${readMarkers.size}")
        val reactions =
            if (readMarkers.isNotEmpty()) {
                when (calendar) {
                    is HomeCalendarModel.SingleCalendar -> {
                        loadReactions(calendar.id, readMarkers.first())
                    }

                    else -> null
                }
            } else {
                null
            }

        // Reactions take precedence; a footprint is shown only when no new reactions were found.
        return when {
            reactions != null -> {
                logger.d("Received reactions found: $reactions")
                reactions
            }

            footprint != null -> {
                logger.d("Footprint found: $footprint")
                footprint
            }

            else -> {
                logger.d("no activity")
                ActivityResult2.NoActivity
            }
        }
    }

    /**
     * 送信時刻が新しい順
     */
    private class ReactionCreatedAtComparator : Comparator<ReactionDomainModel> {
        /**
         * The arguments are compared in reverse to sort newest first.
         */
        override fun compare(
            o1: ReactionDomainModel,
            o2: ReactionDomainModel,
        ) = o2.createdAt.compareTo(o1.createdAt)
    }

    private fun getReactionNotifiedAt(calendarId: Long): MicroTimestamp {
        // The key is built per calendar; for example, id 42 gives
        // "reaction_create_notification_timestamp:42".
        val key = String.format(REACTION_CREATE_NOTIFICATION_TIMESTAMP_KEY, calendarId)
        val timestamp = sharedPreferencesHelper.getString(key, null)
        return timestamp?.let { MicroTimestamp.parse(it) } ?: MicroTimestamp.MIN_VALUE
    }

    private fun saveReactionNotifiedAt(
        calendarId: Long,
        timestamp: MicroTimestamp,
    ) {
        val key = String.format(REACTION_CREATE_NOTIFICATION_TIMESTAMP_KEY, calendarId)
        sharedPreferencesHelper.apply(key, timestamp.toString())
    }

    /**
     * id is the stored string value, and displayText is the label for the debug choice.
     */
    enum class NewActivitiesType(val id: String, val displayText: String) {
        NONE("none", "指定なし"),
        REACTIONS("received_reactions", "リアクション"),
        FOOTPRINT_ONE("footprint_one", "あしあと1人"),
        FOOTPRINT_MULTIPLE("footprint_multiple", "あしあと複数人");

        companion object {
            /**
             * Unknown or stale stored values map to NONE, which turns the debug simulation off.
             */
            fun get(value: String) = entries.find { it.id == value } ?: NONE
        }
    }

    /**
     * 新着アクティビティを表すクラス
     */
    sealed class ActivityResult2 {
        /**
         * reactions holds one entry per content kind; users holds up to three recent reactors.
         */
        data class Reactions(
            val reactions: List<ReactionDomainModel>,
            val users: List<NotificationPopupUser>,
        ) : ActivityResult2()
        /**
         * message is the already localized text chosen by buildFootprintMessage.
         */
        data class Footprint(
            val users: List<NotificationPopupUser>,
            val message: String,
        ) : ActivityResult2()
        data object NoActivity : ActivityResult2()
    }

    companion object {
        /**
         * Caps the users shown in both footprint and reaction popups, including the debug results.
         */
        private const val MAX_DISPLAY_USERS_COUNT = 3
        private const val REACTION_CREATE_NOTIFICATION_TIMESTAMP_KEY = "reaction_create_notification_timestamp:%s"
    }
}
