/*
 * Links a Facebook account with method code 1 on the connect URI. The body carries the Facebook
 * user ID and token.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * Facebook連携する
 */
public class FacebookConnectPostRequest extends CommonAuthSingleRequest {

    public FacebookConnectPostRequest(String facebookUserId, String facebookToken) {
        super(1, URIHelper.getFacebookConnectURI(), createAuthParams(facebookUserId, facebookToken));
    }

    /**
     * Nests the user ID and access token in a second RequestParams under "fb_auth", so the body
     * has that single top-level key.
     */
    private static RequestParams createAuthParams(String facebookUserId, String facebookToken) {
        RequestParams params = new RequestParams();

        RequestParams fbParams = new RequestParams();
        fbParams.setParam("uid", facebookUserId);
        fbParams.setParam("access_token", facebookToken);
        params.setParam("fb_auth", fbParams);

        return params;
    }
}
