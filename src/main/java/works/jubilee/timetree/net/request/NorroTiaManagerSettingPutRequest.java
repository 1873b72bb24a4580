/*
 * Builds an authenticated PUT that updates the manager push-alert setting of a calendar, with the
 * calendar id in the URI and the flag in the request parameters.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class NorroTiaManagerSettingPutRequest extends CommonAuthSingleRequest {

    public NorroTiaManagerSettingPutRequest(
            final long calendarId,
            final boolean pushAlert
    ) {
        super(
                Request.Method.PUT,
                URIHelper.getNorroTiaManagerSettingURI(calendarId),
                buildPushAlertParams(pushAlert)
        );

    }

    private static RequestParams buildPushAlertParams(final boolean pushAlert) {

        RequestParams params = new RequestParams();
        // The key is set on both branches of the flag, so false is passed to setParam just as true
        // is.
        params.setParam("push_alert", pushAlert);
        return params;
    }
}
