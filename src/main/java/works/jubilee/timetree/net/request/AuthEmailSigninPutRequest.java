/*
 * Builds a sign-in request that sends the email as "uid", a "uuid" and the password to the sign-in
 * URI. It extends CommonRequest, not CommonAuthRequest, yet still takes a
 * CommonAuthResponseListener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.net.responselistener.CommonAuthResponseListener;

public class AuthEmailSigninPutRequest extends CommonRequest {

    public AuthEmailSigninPutRequest( RequestParams params, CommonAuthResponseListener listener) {
        super(2, URIHelper.getAuthEmailSigninURI(), params, listener);
    }

    /**
     * Each setter stores one value and returns the builder. All three params are added in build,
     * whether or not they were set.
     */
    public static class Builder extends CommonRequest.Builder {
        private String mEmail;
        private String mPassword;
        private String mUUID;
        private CommonAuthResponseListener mListener;

        public Builder setEmail( String email) {
            mEmail = email;
            return this;
        }

        public Builder setPassword( String password) {
            mPassword = password;
            return this;
        }

        /**
         * This setter is named setUuid, while its field is mUUID and its parameter key is "uuid".
         */
        public Builder setUuid( String uuid) {
            mUUID = uuid;
            return this;
        }

        public Builder setListener( CommonAuthResponseListener listener) {
            mListener = listener;
            return this;
        }

        public AuthEmailSigninPutRequest build() {
            RequestParams params = new RequestParams();
            params.setParam("uid", mEmail);
            params.setParam("uuid", mUUID);
            params.setParam("password", mPassword);

            return new AuthEmailSigninPutRequest(params, mListener);
        }
    }
}
