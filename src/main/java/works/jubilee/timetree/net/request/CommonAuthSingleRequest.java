/*
 * Variant of the Single-based request that always sets the auth flag, so CommonSingleRequest sends
 * it as a CommonAuthRequest.
 */
package works.jubilee.timetree.net.request;

import org.json.JSONObject;

public class CommonAuthSingleRequest extends CommonSingleRequest{
    public CommonAuthSingleRequest(int method, String url, JSONObject jsonRequest) {
        super(method, url, jsonRequest, true);
    }
}
