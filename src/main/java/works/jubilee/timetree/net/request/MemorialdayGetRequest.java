/*
 * Sends a GET to a fixed memorial-day URI with two parameters, the country ISO code and a since
 * value.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class MemorialdayGetRequest extends CommonAuthSingleRequest {

    public MemorialdayGetRequest(String countryIso, long since) {
        super(Method.GET, URIHelper.getMemorialdayURI(), new RequestParams()
                .setParam("country_iso", countryIso)
                .setParam("since", since));
    }
}
