/*
 * Posts feedback on an event's category to the server through a request object and exposes only
 * whether it completed or failed.
 */
package works.jubilee.timetree.repository.eventfeedback;

import io.reactivex.Completable;

import javax.inject.Inject;
import javax.inject.Singleton;

import works.jubilee.timetree.net.request.EventCategoryFeedbackPostRequest;

@Singleton
public class EventFeedbackRemoteDataSource {

    @Inject
    EventFeedbackRemoteDataSource() {

    }

    public Completable postFeedback(long eventId, String eventCategoryCode, String comment) {
        // ignoreElement drops the response value, so subscribers see only completion or the error.
        return new EventCategoryFeedbackPostRequest(eventId, eventCategoryCode, comment)
                .request()
                .ignoreElement();
    }
}
