/*
 * Sends a GET with no parameters to the calendar-invite URI derived from an invite code and
 * delivers the outcome to the supplied CommonResponseListener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;

public class InviteeCalendarGetRequest extends CommonAuthRequest {

    public InviteeCalendarGetRequest(String code, CommonResponseListener responseListener) {
        super(Method.GET, URIHelper.getCalendarInviteURI(code), responseListener);
    }
}
