/*
 * Builds an authenticated GET for the today alarm URI. Unlike the CommonAuthSingleRequest classes
 * here, it extends CommonAuthRequest and reports through the supplied response listener.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;

public class TodayAlarmGetRequest extends CommonAuthRequest {

    public TodayAlarmGetRequest(final CommonResponseListener responseListener) {

        super(Request.Method.GET, URIHelper.getTodayAlarmURI(), responseListener);
    }
}
