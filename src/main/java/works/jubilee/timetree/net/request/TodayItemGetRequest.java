/*
 * Builds an authenticated GET for the today item URI, with no parameters and no constructor
 * arguments.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

public class TodayItemGetRequest extends CommonAuthSingleRequest {

    public TodayItemGetRequest() {

        super(Request.Method.GET, URIHelper.getTodayItemURI(), null);
    }
}
