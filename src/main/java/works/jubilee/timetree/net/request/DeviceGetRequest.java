/*
 * Fetches the device resource with an authenticated GET and no body, returned as an RxJava Single.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;

import works.jubilee.timetree.net.URIHelper;

public class DeviceGetRequest extends CommonAuthSingleRequest {
    public DeviceGetRequest() {
        super(Method.GET, URIHelper.getDeviceURI(), null);
    }
}
