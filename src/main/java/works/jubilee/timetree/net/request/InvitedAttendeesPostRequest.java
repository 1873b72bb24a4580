/*
 * POSTs a user_ids list to the invited-attendees URI of one event. That URI is derived from the
 * user id and event UUID only, without the attendee id that the delete request adds.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import java.util.List;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class InvitedAttendeesPostRequest extends CommonAuthSingleRequest {

    public InvitedAttendeesPostRequest(long userId, String eventUuid, List<Long> userIds) {
        super(Method.POST, URIHelper.getEventInvitedAttendeesURI(userId, eventUuid), buildUserIdsParams(userIds));
    }

    /**
     * Static so it can be called inside the super(...) argument list, before the instance exists.
     */
    private static RequestParams buildUserIdsParams(List<Long> userIds) {
        return new RequestParams()
                .setParam("user_ids", userIds);
    }
}
