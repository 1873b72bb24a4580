/*
 * Builds an authenticated request that adds or removes a like on a public event through a single
 * URI.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

public class PublicEventLikeRequest extends CommonAuthSingleRequest {

    public PublicEventLikeRequest(final long id, final boolean like) {

        // A true value sends POST and a false value sends DELETE.
        super(like ? Request.Method.POST : Request.Method.DELETE, URIHelper.getPublicEventLikeURI(id), null);
    }
}
