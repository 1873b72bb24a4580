/*
 * Builds an authenticated token-send request that has no parameters. The listener is the only
 * input.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.net.responselistener.CommonAuthResponseListener;

public class AuthEmailTokenSendGetRequest extends CommonAuthRequest {

    public AuthEmailTokenSendGetRequest( CommonAuthResponseListener listener) {
        // null is passed as params because this request carries no body values.
        super(0, URIHelper.getAuthEmailTokenSendURI(), null, listener);
    }

    /**
     * build only wraps the listener, so calling it before setListener passes a null listener.
     */
    public static class Builder extends CommonRequest.Builder {
        private CommonAuthResponseListener mListener;

        public Builder setListener( CommonAuthResponseListener listener) {
            mListener = listener;
            return this;
        }

        public AuthEmailTokenSendGetRequest build() {
            return new AuthEmailTokenSendGetRequest(mListener);
        }
    }
}
