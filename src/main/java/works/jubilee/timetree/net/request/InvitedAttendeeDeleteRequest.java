/*
 * Sends a parameterless DELETE to the event invited-attendees URI built from the user id, the
 * event UUID and one attendee id.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

public class InvitedAttendeeDeleteRequest extends CommonAuthSingleRequest {

    public InvitedAttendeeDeleteRequest(long userId, String eventUuid, Long attendeeId) {
        super(Method.DELETE, URIHelper.getEventInvitedAttendeesURI(userId, eventUuid, attendeeId), null);
    }
}
