/*
 * Updates a user's profile within one calendar using an authenticated PUT. The nested builder
 * turns a calendar user into parameters: name, badge with its badge type, one word and birthday
 * flag. It takes the target calendar id from the user itself, so only the user and the listener
 * need to be set.
 */
package works.jubilee.timetree.net.request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import app.calendar4.BadgeKind;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class CalendarUserProfilePutRequest extends CommonAuthRequest {
    public CalendarUserProfilePutRequest(final long calendarId,
                                         final JSONObject params,
                                         final CommonResponseListener listener) {
        // The builder passes its RequestParams here as the JSONObject body, so RequestParams is a
        // JSONObject subtype.
        super(Method.PUT, URIHelper.getCalendarUserProfileURI(calendarId), params, listener);
    }

    public static class Builder extends CommonRequest.Builder {
        private CommonResponseListener mResponseListener;
        private CalendarUser mUser;

        public Builder setResponseListener(CommonResponseListener responseListener) {
            mResponseListener = responseListener;
            return this;
        }

        public Builder setUser(CalendarUser user) {
            this.mUser = user;
            return this;
        }

        @Override
        public CalendarUserProfilePutRequest build() {
            final RequestParams params = new RequestParams();

            params.setParamIfNotNull("name", mUser.getName());
            // An empty or null badge is sent explicitly as null, with badge_type falling back to
            // the icon kind, so the pair always names a badge type even when no badge is set.
            if (StringUtils.isEmpty(mUser.getBadge())) {
                params.setParam("badge", null);
                params.setParam("badge_type", BadgeKind.ICON.getId());
            } else {
                params.setParam("badge_type", mUser.getBadgeTypeId());
                params.setParam("badge", mUser.getBadge());
            }
            // one_word and birth_day_flag go through setParam unconditionally, not the if-not-null
            // variant used for name.
            params.setParam("one_word", mUser.getOneWord());
            params.setParam("birth_day_flag", mUser.getBirthDayFlag());

            // mUser must be set before build, because it supplies both the body and the calendar
            // id used in the URI.
            return new CalendarUserProfilePutRequest(mUser.getCalendarId(), params, mResponseListener);
        }
    }
}
