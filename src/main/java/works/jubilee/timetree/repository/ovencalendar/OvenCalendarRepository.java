package works.jubilee.timetree.repository.ovencalendar;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

import works.jubilee.timetree.db.OvenCalendar;

public class OvenCalendarRepository {
    private final OvenCalendarLocalDataSource localDataSource;

    @Inject
    OvenCalendarRepository(OvenCalendarLocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }

    public Single<List<OvenCalendar>> getNewBadge(long comparisonMills) {
        return localDataSource.loadUnreadCalendars(comparisonMills);
    }
}
