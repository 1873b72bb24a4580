/*
 * Creates a calendar by sending an authenticated POST to the calendar collection URI. Callers set
 * a calendar object and a listener on the nested builder and then call build. Build copies the
 * calendar's fields into request parameters and hands them, with the listener, to the constructor.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class CalendarPostRequest extends CommonAuthRequest {
    public CalendarPostRequest(final RequestParams params, final CommonResponseListener listener) {
        super(Method.POST, URIHelper.getCalendarURI(), params, listener);
    }

    public static class Builder extends CommonRequest.Builder {
        private OvenCalendar mCalendar;
        private CommonResponseListener mListener;

        public Builder setCalendar(final OvenCalendar calendar) {
            mCalendar = calendar;
            return this;
        }

        public Builder setResponseListener(final CommonResponseListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public CalendarPostRequest build() {
            final RequestParams params = new RequestParams();
            // setCalendar must be called before build, because mCalendar is dereferenced here. The
            // description is sent under the key "note".
            params.setParamIfNotNull("name", mCalendar.getName());
            params.setParamIfNotNull("note", mCalendar.getDescription());
            params.setParamIfNotNull("color", mCalendar.getColor());
            params.setParamIfNotNull("badge", mCalendar.getBadge());
            params.setParamIfNotNull("purpose", mCalendar.getPurpose());

            // The listener may be left unset, in which case null is passed on.
            return new CalendarPostRequest(params, mListener);
        }
    }
}
