/*
 * Turns each pair of calendar users and fetch instant into footprint entries. It stores them in
 * the view model state, then signals downstream with Unit. Users are ordered most recently
 * accessed first. A user whose last access falls within five minutes before the fetch instant is
 * marked active.
 */
package works.jubilee.timetree.activities.ui

import app.footprint.FootprintUser
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.Instant as Instant2
import works.jubilee.timetree.core.datetime.toTimeAgoFormat
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel.RealUser
import kotlin.time.Duration.Companion.minutes

internal class FootprintUsersCollector(
    private val downstream: FlowCollector<Unit>,
    private val viewModel: ActivitiesViewModel,
) : FlowCollector<Pair<List<RealUser>, Instant2>> {
    override suspend fun emit(value: Pair<List<RealUser>, Instant2>) {
        val (users, lastFetchedAt) = value
        val currentUserId = viewModel.localUserRepository.getUserDomainModel()?.id
        // For example, a fetch at 12:00 gives a threshold of 11:55, and only accesses strictly
        // later than that count as active.
        val activeThreshold = lastFetchedAt.minusMillis(5.minutes.inWholeMilliseconds)
        // With zero or one user, takeIf yields null and the elvis gives an empty list. Sorting
        // uses the stored lastAccessedAt, so the local user's override below does not change the
        // order.
        val footprintUsers = users
            .takeIf { it.size > 1 }
            ?.sortedWith(LastAccessedComparator())
            ?.map { user ->
                // The local user's own entry counts as accessed at fetch time.
                val lastAccessedAt = if (currentUserId == user.id) {
                    lastFetchedAt
                } else {
                    user.lastAccessedAt
                }
                FootprintUser(
                    calendarId = user.calendarId,
                    userId = user.id,
                    name = user.name,
                    profileIconImageUrl = user.profileIconImageUri?.thumbnailUrl,
                    isActive = lastAccessedAt > activeThreshold,
                    lastActiveTimeAgo = lastAccessedAt.toTimeAgoFormat(
                        viewModel.application.applicationContext,
                        lastFetchedAt,
                    ),
                )
            } ?: emptyList()

        // The state is set before the downstream emit, so anything resuming after Unit sees the
        // new list.
        viewModel.setState(FootprintUsersStateUpdater(footprintUsers))
        downstream.emit(Unit)
    }
}
