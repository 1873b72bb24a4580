/*
 * Sends a parameterless DELETE to the friends URI that URIHelper builds for the given user id.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

public class FriendsDeleteRequest extends CommonAuthSingleRequest {

    public FriendsDeleteRequest(long userId) {
        super(Method.DELETE, URIHelper.getFriendsURI(userId), null);
    }
}
