/*
 * Supplies two singleton suspend helpers for the home activities feed: one opens an event's detail
 * screen and one shows a member's profile sheet. To open an event, it turns the start time into
 * UTC millis, loads the matching instance and starts the detail activity only when the instance
 * exists. Any failure other than cancellation is ignored. To open a profile, it loads the calendar
 * user and maps it to the domain model, then shows a bottom sheet; a null at either step means
 * nothing is shown. The two helpers share no state.
 */
package works.jubilee.timetree.di.feature.home

import dagger.Module
import dagger.Provides

import android.content.Context
import app.footprint.CalendarType
import app.footprint.EventCategory
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import app.analytics.AnalyticsEvent
import works.jubilee.timetree.activities.usecase.EventOpener
import works.jubilee.timetree.activities.usecase.ProfileOpener
import works.jubilee.timetree.obvero.ui.MemberDisplayHelper
import works.jubilee.timetree.obvero.ui.MemberProfileBottomSheet
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.domain.LoadInstanceUseCase
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import java.util.concurrent.CancellationException
import javax.inject.Singleton

@Module
class ActivitiesModule {

    /**
     * One EventOpener per component; its only state is the injected use case, so calls made at the
     * same time don't interfere.
     */
    @Singleton
    @Provides
    fun providesOpenEvent(
        getOvenInstance: LoadInstanceUseCase
    ): EventOpener = object : EventOpener {
        override suspend fun openEvent(
            context: Context,
            fromMergedCalendar: Boolean,
            calendarId: Long,
            eventId: String,
            startAt: ZonedDateTime,
            category: EventCategory,
            type: CalendarType
        ) {
            try {
                // The start time keeps its instant but moves to UTC before its millis are read,
                // e.g. 09:00 at +09:00 becomes 00:00 UTC.
                val instance = getOvenInstance.executeAsync(
                    LoadInstanceUseCase.LoadInstanceParams(
                        calendarId,
                        eventId,
                        startAt.withZoneSameInstant(ZoneOffset.UTC).millis
                    )
                )
                // A missing instance is not an error: the call just returns without opening
                // anything.
                if (instance != null) {
                    context.startActivity(
                        DetailEventActivity.createIntent(
                            context,
                            instance,
                            fromMergedCalendar,
                            AnalyticsEvent.EventDetail.DetailReferer.Activity
                        )
                    )
                }
            } catch (ce: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops; without this, the general
                // catch below would swallow it.
                throw ce
            } catch (e: Exception) {
                // 失敗時は何もしない
            }
        }
    }

    /**
     * Unlike openEvent, this helper has no try/catch, so failures from loading or mapping reach
     * the caller.
     */
    @Singleton
    @Provides
    fun providesOpenProfile(
        calendarUserRepository: CalendarUserRepository,
        calendarUserToDomainModelMapper: CalendarUserDomainMapper,
        localUserRepository: LocalUserRepositoryImpl,
        calendarMemberListHelper: MemberDisplayHelper,
    ): ProfileOpener = object : ProfileOpener {
        override suspend fun openProfile(context: Context, calendarId: Long, userId: Long) {
            // Both a null load result and a null mapping result end the call with no sheet shown.
            val member = calendarUserRepository.loadByIdAsync(calendarId, userId)
            member?.let { currentMember ->
                calendarUserToDomainModelMapper(currentMember)?.let { calendarUser ->
                    createBottomSheetWithComposeContent(context) {
                        // The edit action is offered only when userId matches the local user, and
                        // it edits the already mapped calendarUser.
                        MemberProfileBottomSheet(
                            member = calendarUser,
                            showEdit = localUserRepository.isUserIdEqual(userId),
                        ) { calendarMemberListHelper.editProfile(context, calendarUser) }
                    }.show()
                }
            }
        }
    }
}
