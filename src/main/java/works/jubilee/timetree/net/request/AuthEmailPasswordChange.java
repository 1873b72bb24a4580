/*
 * Builds an authenticated request to the password-change URI carrying the old and new passwords.
 * The response goes to a CommonAuthResponseListener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.net.responselistener.CommonAuthResponseListener;

public class AuthEmailPasswordChange extends CommonAuthRequest {

    public AuthEmailPasswordChange( RequestParams params, CommonAuthResponseListener listener) {
        super(2, URIHelper.getAuthEmailPasswordChangeURI(), params, listener);
    }

    /**
     * Each setter stores one value and returns the builder for chaining. build copies the fields
     * into fresh params each time it is called.
     */
    public static class Builder extends CommonRequest.Builder {
        private String mOldPassword;
        private String mNewPassword;
        private CommonAuthResponseListener mListener;

        public Builder setOldPassword( String oldPassword) {
            mOldPassword = oldPassword;
            return this;
        }

        public Builder setNewPassword( String newPassword) {
            mNewPassword = newPassword;
            return this;
        }

        public Builder setListener( CommonAuthResponseListener listener) {
            mListener = listener;
            return this;
        }

        public AuthEmailPasswordChange build() {
            RequestParams params = new RequestParams();
            // The new password goes under "password" and the old one under "password_old".
            // Swapping the setters would swap what is sent.
            params.setParam("password", mNewPassword);
            params.setParam("password_old", mOldPassword);

            return new AuthEmailPasswordChange(params, mListener);
        }
    }
}
