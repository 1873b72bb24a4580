/*
 * Sends a parameterless PUT to the friends mark URI, which takes no id argument.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

public class FriendsMarkRequest extends CommonAuthSingleRequest {

    public FriendsMarkRequest() {
        super(Method.PUT, URIHelper.getFriendsMarkURI(), null);
    }
}
