/*
 * Builds an authenticated POST that sends a shared-event invitation, with both the base item id
 * and the token encoded in the URI.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

public class SharedEventInvitePostRequest extends CommonAuthSingleRequest {

    public SharedEventInvitePostRequest(final long baseItemId, final String token) {

        super(Request.Method.POST, URIHelper.getSharedEventInviteURI(baseItemId, token), null);
    }
}
