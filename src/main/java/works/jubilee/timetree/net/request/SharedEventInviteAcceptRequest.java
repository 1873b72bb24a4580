/*
 * Builds an authenticated PUT that accepts a shared-event invitation, with the invite code placed
 * in the URI and no body sent.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

public class SharedEventInviteAcceptRequest extends CommonAuthSingleRequest {

    public SharedEventInviteAcceptRequest(final String inviteCode) {

        super(Request.Method.PUT, URIHelper.getSharedEventInviteAcceptURI(inviteCode), null);
    }
}
