/*
 * Builds a sign-up request that sends "uuid" and "push_token" to the sign-up URI. The params are
 * built inline in the constructor, with no builder.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.net.responselistener.SignUpResponseListener;

public class SignUpPostRequest extends CommonRequest {

    public SignUpPostRequest( String uuid, String pushToken, SignUpResponseListener listener) {
        // setParam returns the RequestParams, so both values are chained onto one new instance.
        super(1,
                URIHelper.getSignUpURI(),
                new RequestParams()
                        .setParam("uuid", uuid)
                        .setParam("push_token", pushToken)
                ,
                listener);
    }
}
