/*
 * Builds an authenticated GET on the user URI that delivers its result to a UserResponseListener.
 * The Builder's setter accepts only that listener type, so build always passes a
 * UserResponseListener, or null, to the constructor.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.net.responselistener.UserResponseListener;

public class UserGetRequest extends CommonAuthRequest {

    public UserGetRequest(UserResponseListener commonResponseListener) {

        super(Request.Method.GET, URIHelper.getUserURI(), null, commonResponseListener);
    }

    public static class Builder extends CommonRequest.Builder {
        @Override
        public UserGetRequest build() {
            // mResponseListener stays null until setResponseListener is called, and a null value
            // is passed through unchanged.
            UserResponseListener listener = mResponseListener;
            return new UserGetRequest(listener);
        }

        public Builder setResponseListener(UserResponseListener responseListener) {
            mResponseListener = responseListener;
            return this;
        }

        private UserResponseListener mResponseListener;
    }
}
