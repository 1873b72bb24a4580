/*
 * Builds an authenticated request to the auths URI with no parameters and hands the response to a
 * CommonResponseListener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;

public class AuthsGetRequest extends CommonAuthRequest {

    public AuthsGetRequest( CommonResponseListener listener) {
        // This uses the three-argument superclass constructor, which takes no params argument.
        super(0, URIHelper.getAuthsURI(), listener);
    }

    /**
     * build only wraps the stored listener, which is null if setListener was never called.
     */
    public static class Builder extends CommonRequest.Builder {
        private CommonResponseListener mListener;

        public Builder setListener( CommonResponseListener listener) {
            mListener = listener;
            return this;
        }

        public AuthsGetRequest build() {
            return new AuthsGetRequest(mListener);
        }
    }
}
