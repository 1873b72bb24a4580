/*
 * Builds the sign-up POST on the plain CommonSingleRequest base rather than the authenticated
 * bases used by the other requests here, sending a uuid and push token as parameters.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class SignUpPostSingleRequest extends CommonSingleRequest {

    public SignUpPostSingleRequest(final String uuid, final String pushToken) {

        super(Request.Method.POST, URIHelper.getSignUpURI(), buildSignUpParams(uuid, pushToken));
    }

    private static RequestParams buildSignUpParams(final String uuid, final String pushToken) {

        RequestParams params = new RequestParams();
        // Both keys are set without any null check on the values passed in.
        params.setParam("uuid", uuid);
        params.setParam("push_token", pushToken);
        return params;
    }
}
