/*
 * Builds a password-forgot request that sends the email under "uid". Unlike
 * AuthEmailPasswordForgotPutRequest, it extends CommonRequest rather than CommonAuthRequest and
 * targets its own URI.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class AuthEmailPasswordForgotOutsidePutRequest extends CommonRequest {

    public AuthEmailPasswordForgotOutsidePutRequest( RequestParams params, CommonResponseListener listener) {
        super(2, URIHelper.getAuthEmailPasswordForgotOutsideURI(), params, listener);
    }

    /**
     * Each setter stores one value and returns the builder. build wraps the email in new params,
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

        public AuthEmailPasswordForgotOutsidePutRequest build() {
            RequestParams params = new RequestParams();
            params.setParam("uid", mEmail);

            return new AuthEmailPasswordForgotOutsidePutRequest(params, mListener);
        }
    }
}
