/*
 * Builds an authenticated request to the email registration URI, sending the email as "uid" and
 * the password. The first constructor argument is 1, whereas the change and forgot requests pass
 * 2.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.net.responselistener.CommonAuthResponseListener;

public class AuthEmailPostRequest extends CommonAuthRequest {

    public AuthEmailPostRequest( RequestParams params, CommonAuthResponseListener listener) {
        super(1, URIHelper.getAuthEmailRegistURI(), params, listener);
    }

    /**
     * Each setter stores one value and returns the builder for chaining. build reads the fields
     * when it is called.
     */
    public static class Builder extends CommonRequest.Builder {
        private String mEmail;
        private String mPassword;
        private CommonAuthResponseListener mListener;

        public Builder setEmail( String email) {
            mEmail = email;
            return this;
        }

        public Builder setPassword( String password) {
            mPassword = password;
            return this;
        }

        public Builder setListener( CommonAuthResponseListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Any field left unset is passed to setParam as null.
         */
        public AuthEmailPostRequest build() {
            RequestParams params = new RequestParams();
            params.setParam("uid", mEmail);
            params.setParam("password", mPassword);

            return new AuthEmailPostRequest(params, mListener);
        }
    }
}
