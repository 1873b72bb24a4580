/*
 * Builds an authenticated password-forgot request that sends the email under "uid" to the forgot
 * URI. It extends CommonAuthRequest, unlike the Outside variant, which extends CommonRequest.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class AuthEmailPasswordForgotPutRequest extends CommonAuthRequest {

    public AuthEmailPasswordForgotPutRequest( RequestParams params, CommonResponseListener listener) {
        super(2, URIHelper.getAuthEmailPasswordForgotURI(), params, listener);
    }

    /**
     * Each setter stores one value and returns the builder. build puts the email into new params,
     * and an email left unset is passed as null.
     */
    public static class Builder extends CommonRequest.Builder {
        private String mEmail;
        private CommonResponseListener mListener;

        public Builder setEmail( String email) {
            mEmail = email;
            return this;
        }

        public Builder setListener( CommonResponseListener listener) {
            mListener = listener;
            return this;
        }

        public AuthEmailPasswordForgotPutRequest build() {
            RequestParams params = new RequestParams();
            params.setParam("uid", mEmail);

            return new AuthEmailPasswordForgotPutRequest(params, mListener);
        }
    }
}
