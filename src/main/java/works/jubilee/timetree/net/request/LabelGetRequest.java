/*
 * Fetches one user's label URI with a GET that sends the caller's since value as its only
 * parameter, boxed with Long.valueOf, and reports to the given listener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class LabelGetRequest extends CommonAuthRequest {

    public LabelGetRequest(long userId, long since, CommonResponseListener responseListener) {
        super(Method.GET, URIHelper.getLabelURI(userId), new RequestParams()
                .setParam("since", Long.valueOf(since))
                , responseListener
        );
    }
}
