/*
 * A suspend function object that joins a user list and an instant into a pair through
 * ActivitiesViewModel.pairOf, for use as a combining function.
 */
package works.jubilee.timetree.activities.ui

import org.threeten.bp.Instant as Instant2
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel.RealUser

internal object PairConstructorRef : suspend (List<RealUser>, Instant2) -> Pair<List<RealUser>, Instant2> {
    override suspend fun invoke(
        first: List<RealUser>,
        second: Instant2
    ): Pair<List<RealUser>, Instant2> = ActivitiesViewModel.pairOf(first, second)
}
