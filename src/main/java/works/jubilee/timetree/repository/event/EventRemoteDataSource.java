/*
 * Sends event changes to the server and turns each reply back into an OvenEvent. Every operation
 * builds a request from the event's calendar id plus either the whole event (create, edit) or only
 * its id (attend, like and their reversals), then calls request(). It then takes the nested
 * "event" object from the reply and passes it to the OvenEvent JSON constructor. The class holds
 * no fields.
 */
package works.jubilee.timetree.repository.event;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.net.request.EventAttendeesDeleteSingleRequest;
import works.jubilee.timetree.net.request.EventAttendeesPostSingleRequest;
import works.jubilee.timetree.net.request.EventLikeDeleteRequest;
import works.jubilee.timetree.net.request.EventLikePostRequest;
import works.jubilee.timetree.net.request.EventPostSingleRequest;
import works.jubilee.timetree.net.request.EventPutSingleRequest;

@Singleton
class EventRemoteDataSource {

    @Inject
    EventRemoteDataSource() {
    }

    /**
     * isSilent is forwarded unchanged to the request, and the repository's create path always
     * passes false.
     */
    Single<OvenEvent> postEvent(final OvenEvent event, final boolean isSilent) {
        return new EventPostSingleRequest(event.getCalendarId(), event, isSilent).request().map(EventRemoteDataSource::unwrapPostResponse).map(OvenEvent::new);
    }

    /**
     * JSONObject.getJSONObject throws a JSONException when the key is missing or is not an object.
     * Because this runs inside map, the Single then fails with that exception instead of emitting.
     */
    private static JSONObject unwrapPostResponse(JSONObject json) throws Exception {
        return json.getJSONObject("event");
    }

    /**
     * Same shape as postEvent but uses the edit request. The returned event is the server's copy
     * and carries no local-only fields until the repository merges them back in.
     */
    Single<OvenEvent> putEvent(final OvenEvent event, final boolean isSilent) {
        return new EventPutSingleRequest(event.getCalendarId(), event, isSilent).request().map(EventRemoteDataSource::unwrapPutResponse).map(OvenEvent::new);
    }

    private static JSONObject unwrapPutResponse(JSONObject json) throws Exception {
        return json.getJSONObject("event");
    }

    /**
     * Only the calendar id and event id are sent. The reply is still a full event, unwrapped from
     * the same "event" key.
     */
    Single<OvenEvent> attendEvent(final OvenEvent event) {
        return new EventAttendeesPostSingleRequest(event.getCalendarId(), event.getId()).request().map(EventRemoteDataSource::unwrapAttendResponse).map(OvenEvent::new);
    }

    private static JSONObject unwrapAttendResponse(JSONObject json) throws Exception {
        return json.getJSONObject("event");
    }

    Single<OvenEvent> unattendEvent(final OvenEvent event) {
        return new EventAttendeesDeleteSingleRequest(event.getCalendarId(), event.getId()).request().map(EventRemoteDataSource::unwrapUnattendResponse).map(OvenEvent::new);
    }

    private static JSONObject unwrapUnattendResponse(JSONObject json) throws Exception {
        return json.getJSONObject("event");
    }

    /**
     * Like and unlike mirror attendEvent and differ only in the request class they build.
     */
    Single<OvenEvent> likeEvent(final OvenEvent event) {
        return new EventLikePostRequest(event.getCalendarId(), event.getId()).request().map(EventRemoteDataSource::unwrapLikeResponse).map(OvenEvent::new);
    }

    private static JSONObject unwrapLikeResponse(JSONObject json) throws Exception {
        return json.getJSONObject("event");
    }

    Single<OvenEvent> unlikeEvent(final OvenEvent event) {
        return new EventLikeDeleteRequest(event.getCalendarId(), event.getId()).request().map(EventRemoteDataSource::unwrapUnlikeResponse).map(OvenEvent::new);
    }

    private static JSONObject unwrapUnlikeResponse(JSONObject json) throws Exception {
        return json.getJSONObject("event");
    }

}
