/*
 * Builds an authenticated PUT on the user URI whose JSON body describes a LocalUser profile. The
 * Builder holds the listener and the user. build copies the profile fields from the user into
 * RequestParams and passes them as the JSON body, so setUser must be called before build or the
 * first getter call fails on the null user.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import app.calendar4.BadgeKind;
import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class UserPutRequest extends CommonAuthRequest {

    public UserPutRequest(
            final JSONObject params,
            final CommonResponseListener commonResponseListener) {

        super(Request.Method.PUT, URIHelper.getUserURI(), params, commonResponseListener);
    }

    public static class Builder extends CommonRequest.Builder {

        public Builder setResponseListener(CommonResponseListener responseListener) {

            mResponseListener = responseListener;
            return this;
        }

        public Builder setUser(LocalUser user) {

            mUser = user;
            return this;
        }

        @Override
        public UserPutRequest build() {
            final RequestParams params = new RequestParams();
            params.setParam("name", mUser.getName());
            // An empty or null badge sends badge as null and sets badge_type to the ICON kind id,
            // whatever badge type the user has stored; otherwise both values come from the user.
            if (StringUtils.isEmpty(mUser.getBadge())) {
                params.setParam("badge", null);
                params.setParam("badge_type", BadgeKind.ICON.getId());
            } else {
                params.setParam("badge_type", mUser.getBadgeTypeId());
                params.setParam("badge", mUser.getBadge());
            }
            params.setParam("one_word", mUser.getOneWord());
            params.setParam("birth_day", mUser.getBirthDay());
            params.setParam("birth_day_flag", mUser.getBirthDayFlag());
            // Gender, relationship and children are sent by their type values, and these calls
            // throw NullPointerException if any of the three getters returns null.
            params.setParam("gender", mUser.getGender().getType());
            params.setParam("relationship", mUser.getRelationship().getType());
            params.setParam("children", mUser.getChildren().getType());
            // The purpose set becomes a JSON array in the order in which the set iterates.
            JSONArray purposes = new JSONArray(mUser.getPurposeTypeSet());
            // An empty set is sent as [null] rather than [], so the purpose array always has at
            // least one element.
            if (0 == purposes.length()) {

                purposes.put((String) null);
            }
            params.setParam("purpose", purposes);

            return new UserPutRequest(params, mResponseListener);
        }

        private CommonResponseListener mResponseListener;

        private LocalUser mUser;
    }
}
