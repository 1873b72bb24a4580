/*
 * Builds an authenticated request to the email-change URI, sending the email under "uid" together
 * with the password. The response goes to an AuthResponseListener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.net.responselistener.AuthResponseListener;

public class AuthEmailChangePutRequest extends CommonAuthRequest {

    public AuthEmailChangePutRequest( RequestParams params, AuthResponseListener listener) {
        super(2, URIHelper.getAuthEmailChangeURI(), params, listener);
    }

    /**
     * Fluent builder in which each setter stores one value and returns the builder. build reads
     * the fields as they are at call time, and can be called again to make a new request.
     */
    public static class Builder extends CommonRequest.Builder {
        private String mEmail;
        private String mPassword;
        private AuthResponseListener mListener;

        public Builder setEmail( String email) {
            mEmail = email;
            return this;
        }

        public Builder setPassword( String password) {
            mPassword = password;
            return this;
        }

        public Builder setListener( AuthResponseListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Any field left unset is passed to setParam as null.
         */
        public AuthEmailChangePutRequest build() {
            RequestParams params = new RequestParams();
            params.setParam("uid", mEmail);
            params.setParam("password", mPassword);

            return new AuthEmailChangePutRequest(params, mListener);
        }
    }
}
