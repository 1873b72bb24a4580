/*
 * Removes the Facebook link with method code 3 on the disconnect URI and no parameters.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.URIHelper;

/**
 * Facebook連携を解除する
 */
public class FacebookDisConnectDeleteRequest extends CommonAuthSingleRequest {

    public FacebookDisConnectDeleteRequest() {
        super(3, URIHelper.getFacebookDisConnectURI(), null);
    }
}
