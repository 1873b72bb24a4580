/*
 * Fetches the help-recommend URI with a GET through CommonAuthRequest, sending one since value and
 * handing the outcome to the supplied CommonResponseListener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class HelpRecommendGetRequest extends CommonAuthRequest {

    public HelpRecommendGetRequest(long since, CommonResponseListener responseListener) {
        // Boxes since with Long.valueOf before setParam, as the other CommonAuthRequest-based GETs
        // in this package do.
        super(Method.GET, URIHelper.getHelpRecommendURI(), new RequestParams().
                setParam("since", Long.valueOf(since)), responseListener);
    }
}
