/*
 * Builds an authenticated POST on the user token URI with no parameters and reports the result to
 * the given CommonResponseListener through the CommonAuthRequest base.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;

public class UserTokenPostRequest extends CommonAuthRequest {

    public UserTokenPostRequest(CommonResponseListener commonResponseListener) {

        super(Request.Method.POST, URIHelper.getUserTokenURI(), commonResponseListener);
    }
}
