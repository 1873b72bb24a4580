/*
 * Turns server JSON into OvenEvent, CalendarUser and Attendee objects, grouped in small immutable
 * holder classes. For each attendee entry a user is built from its "user" object, and an Attendee
 * is created linking the event id, that user's id and the entry's "status". parseEventsResponse
 * runs the single-event parser for each array element and flattens the users and attendees of all
 * events into shared lists, with no de-duplication. Missing required keys surface as JSONException
 * to the caller.
 */
package works.jubilee.timetree.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.Attendee;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;

public class ResponseHelper {

    /**
     * Result of parsing one event's attendee list, with the users list and attendees list filled
     * in the same order.
     */
    public static class AttendeeUsersResponse {
        public final List<CalendarUser> users;
        public final List<Attendee> attendees;

        AttendeeUsersResponse(List<CalendarUser> users, List<Attendee> attendees) {
            this.users = users;
            this.attendees = attendees;
        }
    }

    /**
     * Combined result for many events. Users and attendees from all events are in one list each,
     * so the same user can appear more than once.
     */
    public static class EventsResponse {
        public final List<OvenEvent> events;
        public final List<CalendarUser> users;
        public final List<Attendee> attendees;

        private EventsResponse(List<OvenEvent> events, List<CalendarUser> users,
                               List<Attendee> attendees) {
            this.events = events;
            this.users = users;
            this.attendees = attendees;
        }
    }

    public static class EventResponse {
        public final OvenEvent event;
        public final List<CalendarUser> users;
        public final List<Attendee> attendees;

        private EventResponse(OvenEvent event, List<CalendarUser> users,
                              List<Attendee> attendees) {
            this.event = event;
            this.users = users;
            this.attendees = attendees;
        }
    }

    /**
     * Unlike buildEventResponse, this also stores the status on each CalendarUser. It uses the
     * eventId passed in, not one read from the JSON.
     */
    public static AttendeeUsersResponse parseAttendeeUsersResponse(
            JSONArray calendarUsers, String eventId, long nowMillis) throws JSONException {
        List<CalendarUser> users = new ArrayList<>();
        List<Attendee> attendees = new ArrayList<>();

        JSONObject calendarUserJson;
        JSONObject userJson;
        CalendarUser user;
        for (int i = 0; i < calendarUsers.length(); i++) {
            calendarUserJson = calendarUsers.getJSONObject(i);
            userJson = calendarUserJson.getJSONObject("user");
            int status = calendarUserJson.getInt("status");

            user = new CalendarUser(userJson, nowMillis);
            user.setAttendeeStatus(status);
            users.add(user);
            attendees.add(new Attendee(eventId, user.getId(), status));
        }

        return new AttendeeUsersResponse(users, attendees);
    }

    public static EventsResponse parseEventsResponse(JSONArray eventArray, long nowMillis)
            throws JSONException {
        List<OvenEvent> events = new ArrayList<>();
        List<CalendarUser> users = new ArrayList<>();
        List<Attendee> attendees = new ArrayList<>();

        JSONObject eventJson;
        EventResponse eventResponse;
        for (int i = 0; i < eventArray.length(); i++) {
            eventJson = eventArray.getJSONObject(i);
            // The first JSON error stops the whole parse, so no partial result is returned.
            eventResponse = parseEventResponse(eventJson, nowMillis);
            events.add(eventResponse.event);
            users.addAll(eventResponse.users);
            attendees.addAll(eventResponse.attendees);
        }

        return new EventsResponse(events, users, attendees);
    }

    public static EventResponse parseEventResponse(JSONObject eventJson, long nowMillis)
            throws JSONException {
        OvenEvent event = new OvenEvent(eventJson);
        return buildEventResponse(event, eventJson, nowMillis);
    }

    /**
     * As above, with the event put in the given calendar.
     */
    public static EventResponse parseEventResponse(
            JSONObject eventJson, long nowMillis, long calendarId) throws JSONException {
        // The calendar id is set before the response is built, overriding whatever the OvenEvent
        // constructor read.
        OvenEvent event = new OvenEvent(eventJson);
        event.setCalendarId(calendarId);
        return buildEventResponse(event, eventJson, nowMillis);
    }

    private static EventResponse buildEventResponse(
            OvenEvent event, JSONObject eventJson, long nowMillis) throws JSONException {
        List<CalendarUser> users = new ArrayList<>();
        List<Attendee> attendees = new ArrayList<>();

        // A missing or JSON-null "attendee_users" gives empty user and attendee lists instead of
        // an error.
        if (!eventJson.isNull("attendee_users")) {
            JSONArray calendarUsers = eventJson.getJSONArray("attendee_users");
            JSONObject calendarUserJson;
            JSONObject userJson;
            CalendarUser user;
            for (int j = 0; j < calendarUsers.length(); j++) {
                calendarUserJson = calendarUsers.getJSONObject(j);
                userJson = calendarUserJson.getJSONObject("user");
                user = new CalendarUser(userJson, nowMillis);
                users.add(user);
                int status = calendarUserJson.getInt("status");
                // The Attendee takes its event id from the parsed OvenEvent, so it must come after
                // the event is constructed.
                attendees.add(new Attendee(event.getId(), user.getId(), status));
            }
        }

        return new EventResponse(event, users, attendees);
    }

}
