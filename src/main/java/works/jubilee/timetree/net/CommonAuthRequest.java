/*
 * Adds a session header to the headers CommonRequest builds, and lets a request be rebuilt for
 * another attempt. obtainForRetry copies the stored method, URL, body, listener and mode into a
 * new, unsent request whose retry counter is one higher. isCanceled reports any request whose
 * counter is above one as canceled, so Volley treats a retry made from a retry as canceled.
 */
package works.jubilee.timetree.net;

import com.android.volley.AuthFailureError;

import java.util.Map;

import org.json.JSONObject;

import works.jubilee.timetree.application.AppServices;

public class CommonAuthRequest extends CommonRequest {

    public static final String HEADER_SESSION = "X-TimeTreeS";
    /**
     * 0 for a request built directly, and 1 for its first retry copy.
     */
    private int mRetryCount = 0;

    public CommonAuthRequest(int method, String url, JSONObject jsonRequest, CommonResponseListener listener, boolean parseResponse) {
        super(method, url, jsonRequest, listener, parseResponse);
    }

    public CommonAuthRequest(int method, String url, CommonResponseListener listener) {
        super(method, url, listener);
    }

    public CommonAuthRequest(int method, String url, JSONObject jsonRequest, CommonResponseListener listener) {
        super(method, url, jsonRequest, listener);
    }

    public CommonAuthRequest(int method, String url, JSONObject jsonRequest) {
        super(method, url, jsonRequest);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // The parent returns a new map on every call, so adding the session header here changes
        // only this call's headers.
        headers.put(HEADER_SESSION, buildAgentHeader());
        return headers;
    }

    public CommonAuthRequest obtainForRetry() {
        // Passing mRequestFuture != null as parseResponse gives the copy a new future of its own
        // when the original was future-based.
        CommonAuthRequest request = new CommonAuthRequest(getMethod(), mOriginalUrl, mRequestBody, mResponseListener, mRequestFuture != null);
        request.mRetryCount = mRetryCount + 1;
        return request;
    }

    @Override
    public boolean isCanceled() {
        if (mRetryCount > 1) {
            return true;
        }
        return super.isCanceled();
    }

    private String buildAgentHeader() {
        // Read on each getHeaders call, so a session key refreshed in the meantime is the one
        // sent.
        return RequestManager.getInstance().getSessionKey() + "/" + AppServices.getDeviceModel().getUuid();
    }
}
