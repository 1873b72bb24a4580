/*
 * Builds an authenticated DELETE on the user URI with no body and reports the outcome to a
 * CommonResponseListener. The nested Builder lets callers set that listener in a chain of calls
 * before calling build.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;

public class UserDeleteRequest extends CommonAuthRequest {

    public UserDeleteRequest(CommonResponseListener commonResponseListener) {

        super(Request.Method.DELETE, URIHelper.getUserURI(), null, commonResponseListener);
    }

    public static class Builder extends CommonRequest.Builder {
        @Override
        public UserDeleteRequest build() {
            // If setResponseListener was never called, the request is built with a null listener.
            return new UserDeleteRequest(mResponseListener);
        }

        public UserDeleteRequest.Builder setResponseListener(CommonResponseListener responseListener) {
            mResponseListener = responseListener;
            return this;
        }

        private CommonResponseListener mResponseListener;
    }
}
