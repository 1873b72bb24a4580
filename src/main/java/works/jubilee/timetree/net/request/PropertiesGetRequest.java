/*
 * Fetches the properties URI with a GET whose only parameter is the caller's since value boxed as
 * a Long, and reports the result to the given listener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class PropertiesGetRequest extends CommonAuthRequest {

    public PropertiesGetRequest(long since, CommonResponseListener listener) {
        super(Method.GET, URIHelper.getPropertiesURI(), new RequestParams().setParam("since", Long.valueOf(since)), listener);
    }
}
