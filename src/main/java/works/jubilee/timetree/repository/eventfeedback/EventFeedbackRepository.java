/*
 * Decides whether to ask the user for feedback on an event and records when that prompt was shown.
 * checkEvent applies a series of guards in order: network connectivity, an account at least 31
 * days old, Japanese as the target language, a non-null event that is neither a birthday nor a
 * child event, and the user being the event's author. If all pass, feedback is shown only when
 * this event has no history yet, at least 8 detail opens have been counted, and no history row is
 * newer than 7 days. saveShownEvent and addEventDetailOpenCount write the state that those checks
 * read.
 */
package works.jubilee.timetree.repository.eventfeedback;

import com.annimon.stream.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.DeviceManager;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.LocalUserModel;

@Singleton
public class EventFeedbackRepository {

    /**
     * 31 days is 2,678,400,000 ms, measured from the user's createdAt.
     */
    private static final long FIRST_MIN_ELAPSED_MILLIS = TimeUnit.DAYS.toMillis(31);

    /**
     * 7 days is 604,800,000 ms, measured from the newest history row's createdAt.
     */
    private static final long INTERVAL_MIN_ELAPSED_MILLIS = TimeUnit.DAYS.toMillis(7);

    private final EventFeedbackRemoteDataSource eventFeedbackRemoteDataSource;

    private final EventFeedbackLocalDataSource eventFeedbackLocalDataSource;

    private final LocalUserModel localUserModel;

    private final AppManager appManager;

    private final DeviceManager deviceManager;

    @Inject
    EventFeedbackRepository(final EventFeedbackRemoteDataSource eventFeedbackRemoteDataSource,
                            final EventFeedbackLocalDataSource eventFeedbackLocalDataSource,
                            final LocalUserModel localUserModel,
                            final AppManager appManager,
                            final DeviceManager deviceManager) {
        this.eventFeedbackRemoteDataSource = eventFeedbackRemoteDataSource;
        this.eventFeedbackLocalDataSource = eventFeedbackLocalDataSource;
        this.localUserModel = localUserModel;
        this.appManager = appManager;
        this.deviceManager = deviceManager;
    }

    /**
     * The history row is written before the counter is reset. If the write fails, andThen never
     * subscribes to the reset, so the count is kept.
     */
    public Completable saveShownEvent(final String eventId) {
        return eventFeedbackLocalDataSource
                .createHistory(eventId)
                .flatMapCompletable(eventFeedbackLocalDataSource::saveHistory)
                .andThen(eventFeedbackLocalDataSource.resetOpenCount());
    }

    public Completable sendFeedback(long eventId, String eventCategoryCode, String comment) {
        return eventFeedbackRemoteDataSource.postFeedback(eventId, eventCategoryCode, comment);
    }

    /**
     * The blocking local reads inside shouldShowFeedback run on whichever thread subscribes.
     */
    public Single<Boolean> checkEvent(final OvenEvent event) {
        return Single.fromCallable(() -> shouldShowFeedback(event));
    }

    private Boolean shouldShowFeedback(final OvenEvent event) {
        if (!deviceManager.isNetworkConnected()) {
            return false;
        }

        // Example: an account created 30 days ago gives a difference below 31 days, so the result
        // is false.
        if (localUserModel.getUser() == null ||
                (System.currentTimeMillis() - localUserModel.getUser().getCreatedAt()) < FIRST_MIN_ELAPSED_MILLIS) {
            return false;
        }

        if (!appManager.isTargetLanguage(Locale.JAPANESE.getLanguage())) {
            return false;
        }

        if (event == null) {
            return false;
        }

        if (event.isBirthday() || event.isChild()) {
            return false;
        }

        // The user is looked up again here; only events the current user authored can qualify.
        if (localUserModel.getUser() == null || event.getAuthorId() != localUserModel.getUser().getId()) {
            return false;
        }

        // Example: with no history for this event, a count of 8 and a latest row 3 days old, the
        // map yields true, the negation gives false, and nothing is shown. With no rows at all,
        // orElse(false) is negated to true.
        return !hasFeedbackHistory(event.getId()).blockingGet() &&
                eventFeedbackLocalDataSource.getEventDetailOpenCount() >= 8 &&
                !Optional
                        .ofNullable(eventFeedbackLocalDataSource.getLatestHistory().blockingGet())
                        .flatMap(optional -> optional)
                        .map(latestHistory -> (System.currentTimeMillis() - latestHistory.getCreatedAt()) < INTERVAL_MIN_ELAPSED_MILLIS)
                        .orElse(false);
    }

    /**
     * This is true only when a row for the id exists; query errors also give false, because
     * queryHistory maps them to empty.
     */
    private Single<Boolean> hasFeedbackHistory(final String taggedEventId) {
        return eventFeedbackLocalDataSource
                .queryHistory(taggedEventId)
                .flatMap(optional -> Single.just(optional.isPresent()));
    }

    public void addEventDetailOpenCount() {
        eventFeedbackLocalDataSource.incrementEventDetailOpenCount();
    }
}
