/*
 * Deletes one activity of an event with an authenticated DELETE whose URI is built from the
 * calendar, event and activity ids. The nested builder gathers the three ids and the listener
 * through chained setters, and build passes them to the constructor.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;

public class EventActivityDeleteRequest extends CommonAuthRequest {
    public EventActivityDeleteRequest(long calendarId, String eventId, String activityId, CommonResponseListener listener) {
        super(Method.DELETE, URIHelper.getEventActivityURI(calendarId, eventId, activityId), listener);
    }

    public static class Builder extends CommonRequest.Builder {
        /**
         * Unset fields keep Java defaults: 0 for the calendar id and null for the other fields.
         * build passes them on as they are.
         */
        long mCalendarId;
        String mEventId;
        String mActivityId;
        CommonResponseListener mListener;

        public Builder setResponseListener(final CommonResponseListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setCalendarId(final long calendarId) {
            mCalendarId = calendarId;
            return this;
        }

        public Builder setEventId(final String eventId) {
            mEventId = eventId;
            return this;
        }

        public Builder setActivityId(final String activityId) {
            mActivityId = activityId;
            return this;
        }

        @Override
        public CommonRequest build() {
            return new EventActivityDeleteRequest(mCalendarId, mEventId, mActivityId, mListener);
        }
    }
}
