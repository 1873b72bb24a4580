/*
 * Builds an authenticated GET for the manager setting of the given calendar id, with the URI as
 * the only carrier of the identifier.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

public class NorroTiaManagerSettingGetRequest extends CommonAuthSingleRequest {

    public NorroTiaManagerSettingGetRequest(final long calendarId) {

        super(Request.Method.GET, URIHelper.getNorroTiaManagerSettingURI(calendarId), null);
    }
}
