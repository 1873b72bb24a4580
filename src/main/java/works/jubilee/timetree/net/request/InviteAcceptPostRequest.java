/*
 * Posts to the calendar-invite accept URI built from the invite code, using the CommonAuthRequest
 * constructor that takes no params argument, and reports to the given listener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;

public class InviteAcceptPostRequest extends CommonAuthRequest {

    public InviteAcceptPostRequest(String code, CommonResponseListener responseListener) {
        super(Method.POST, URIHelper.getCalendarInviteAcceptURI(code), responseListener);
    }
}
