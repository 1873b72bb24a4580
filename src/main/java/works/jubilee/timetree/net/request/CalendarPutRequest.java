/*
 * Updates an existing calendar with an authenticated PUT to that calendar's own URI, chosen by its
 * id. The nested builder copies the calendar's fields into parameters, including push alert and
 * profile flag, which the create request does not send. It also passes the calendar itself to the
 * constructor so the target URI can be derived from it.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class CalendarPutRequest extends CommonAuthRequest {
    public CalendarPutRequest(OvenCalendar calendar, RequestParams params, CommonResponseListener listener) {
        // calendar.getId() is read here, so a null calendar fails while the request is being
        // constructed.
        super(Method.PUT, URIHelper.getCalendarURI(calendar.getId()), params, listener);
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
        public CalendarPutRequest build() {
            final RequestParams params = new RequestParams();
            params.setParamIfNotNull("name", mCalendar.getName());
            params.setParamIfNotNull("note", mCalendar.getDescription());
            params.setParamIfNotNull("color", mCalendar.getColor());
            params.setParamIfNotNull("badge", mCalendar.getBadge());
            params.setParamIfNotNull("push_alert", mCalendar.getPushAlert());
            params.setParamIfNotNull("purpose", mCalendar.getPurpose());

            // profile_flag is added only when the calendar holds a value for it.
            if (mCalendar.getProfileFlag() != null) {
                params.setParamIfNotNull("profile_flag", mCalendar.getProfileFlag());
            }

            // mCalendar must be set before build, because it supplies both the parameters above
            // and the target URI.
            return new CalendarPutRequest(mCalendar, params, mListener);
        }
    }
}
