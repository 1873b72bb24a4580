/*
 * Base JSON request for API calls, built on Volley's JsonObjectRequest, with two modes. In
 * listener mode the CommonResponseListener receives Volley's callbacks directly. In future mode a
 * RequestFuture receives them, sendRequest blocks on it, and sendRequest then hands the result or
 * the failure to the listener itself. The private constructor picks the mode, keeps the original
 * URL, body and listener so subclasses can rebuild the request, turns caching off and sets a retry
 * policy. GET bodies are moved into the query string, and both responses and network errors
 * dismiss the optional loading dialog opened by requestWithLoadingDialog.
 */
package works.jubilee.timetree.net;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.utils.URIBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.constant.Config;
import works.jubilee.timetree.model.DeviceIdentity;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.util.Logger;

public class CommonRequest extends JsonObjectRequest {
    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String HEADER_AGENT = "X-TimeTreeA";

    /**
     * Field initializers run after the superclass constructor, so getUrl already returns the URL
     * with any GET query appended; getUrlPath reads the path from it.
     */
    private Uri mUri = Uri.parse(getUrl());
    /**
     * Package-private so CommonAuthRequest.obtainForRetry can rebuild an equivalent request; this
     * is the URL before query parameters were appended.
     */
    String mOriginalUrl;
    JSONObject mRequestBody;
    CommonResponseListener mResponseListener;
    /**
     * Non-null only in future mode; get() and the blocking branch of sendRequest require it.
     */
    RequestFuture<JSONObject> mRequestFuture;
    /**
     * Set only when sendRequest is called with showDialog true.
     */
    private LoadingDialogFragment mLoadingDialog;
    /**
     * Set by setStream; it makes cancel() also fail the future in future mode.
     */
    private boolean isStream;

    public CommonRequest(int method, String url, CommonResponseListener listener) {
        this(method, url, null, listener);
    }

    public CommonRequest(int method, String url, JSONObject jsonRequest, CommonResponseListener listener) {
        this(method, url, jsonRequest, listener, false);
    }

    public CommonRequest(int method, String url, JSONObject jsonRequest, CommonResponseListener listener, boolean parseResponse) {
        // parseResponse true creates a new future for this request, which switches it to future
        // mode.
        this(method, url, jsonRequest, listener, parseResponse ? RequestFuture.<JSONObject>newFuture() : null);
    }

    public CommonRequest(int method, String url, JSONObject jsonRequest) {
        // No listener but a future: the caller reads the result through get().
        this(method, url, jsonRequest, null, true);
    }

    private CommonRequest(int method, String url,
                          JSONObject jsonRequest,
                          CommonResponseListener listener,
                          RequestFuture<JSONObject> future) {
        // Volley gets the future as both success and error listener when there is one, otherwise
        // the listener, so exactly one of them receives Volley's callbacks.
        super(method, appendParams(method, url, jsonRequest), jsonRequest,
                (future != null) ? future : listener, (future != null) ? future : listener);
        mOriginalUrl = url;
        mRequestBody = jsonRequest;
        mResponseListener = listener;
        mRequestFuture = future;
        setShouldCache(false);
        // One retry; Volley's backoff multiplier of 1.0 doubles the timeout for that retry.
        setRetryPolicy(new DefaultRetryPolicy(Config.VOLLEY_REQUEST_TIMEOUT, 1, 1.0F));
    }

    // For GET requests the body is sent as query parameters instead.
    private static String appendParams(int method, String originalUrl, JSONObject jsonRequest) {
        // A non-GET request keeps its body in the request body, and a GET with a null body has
        // nothing to append, so either way the URL is returned unchanged.
        if (method != Method.GET || jsonRequest == null) {
            return originalUrl;
        }

        URIBuilder builder;
        try {
            builder = new URIBuilder(originalUrl);
        } catch (URISyntaxException e) {
            Logger.e(e);
            return originalUrl;
        }

        for (Iterator<String> iterator = jsonRequest.keys(); iterator.hasNext(); ) {
            try {
                String key = iterator.next();
                // Each value is sent as its string form, e.g. {"limit":20} on /events gives
                // /events?limit=20, and a nested object is sent as its JSON text; a key that fails
                // to read is logged and skipped.
                builder.addParameter(key, String.valueOf(jsonRequest.get(key)));
            } catch (JSONException e) {
                Logger.e(e);
            }
        }

        return builder.toString();
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    public JSONObject get() throws ExecutionException, InterruptedException, TimeoutException {
        // Waits at most VOLLEY_REQUEST_TIMEOUT milliseconds and then throws TimeoutException;
        // requires future mode.
        return mRequestFuture.get(Config.VOLLEY_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Runs for every network response, so the dialog is dismissed before the result is
        // delivered.
        LoadingDialogFragment.dismiss(mLoadingDialog);

        try {
            // A 204 has no body to parse, so it yields an empty object instead of a JSONException.
            if (response.statusCode == 204) {
                return Response.success(new JSONObject(),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
            // The body is always decoded as UTF-8, whatever charset the response headers name.
            String jsonString =
                    new String(response.data, "UTF-8");
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Either failure becomes a ParseError, which Volley delivers to the error listener.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        LoadingDialogFragment.dismiss(mLoadingDialog);
        // Covers network failures, which never reach parseNetworkResponse.
        return super.parseNetworkError(volleyError);
    }

    private void sendRequest(boolean showDialog) {
        if (showDialog) {
            mLoadingDialog = LoadingDialogFragment.newInstance();
            // The dialog is shown only when a current activity exists and isn't finishing; the
            // cast requires that activity to be a BaseActivity.
            BaseActivity activity = (BaseActivity) OvenApplication.getInstance().getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                mLoadingDialog.show(activity.getSupportFragmentManager(), "loading_net_dialog");
            }
        }
        RequestManager.getInstance().addRequest(this);

        // In listener mode nothing more happens here, because Volley calls the listener directly.
        if (mRequestFuture != null) {
            try {
                // Unlike get(), this wait has no timeout of its own and ends when Volley finishes
                // the future after its timeout and retry.
                JSONObject result = mRequestFuture.get();
                if (mResponseListener != null) {
                    mResponseListener.onResponse(result);
                }
            } catch (InterruptedException | ExecutionException e) {
                // The listener gets the VolleyError that the future failed with, or else a new
                // VolleyError whose cause is the ExecutionException or InterruptedException.
                handleFailure(e);
            }
        }
    }

    public void requestWithLoadingDialog() {
        sendRequest(true);
    }

    public void request() {
        sendRequest(false);
    }

    private void handleFailure(Exception e) {
        Logger.e(e);
        // Dismissed here as well, since an interrupted wait never passes through the parse hooks.
        LoadingDialogFragment.dismiss(mLoadingDialog);
        if (mResponseListener != null) {
            mResponseListener.onErrorResponse(e.getCause() instanceof VolleyError
                    ? (VolleyError) e.getCause() : new VolleyError(e));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map on every call, which subclasses then add their own headers to.
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_AGENT, buildAgentHeader());
        headers.put(HEADER_USER_AGENT, DeviceIdentity.getDeviceName());
        return headers;
    }

    private static String buildAgentHeader() {
        return AppServices.Companion.getAuthInterceptor().createAgentHeader();
    }

    public String getUrlPath() {
        return mUri.getPath();
    }

    public CommonResponseListener getResponseListener() {
        // The error listener is a CommonResponseListener only in listener mode; in future mode
        // Volley holds the RequestFuture there.
        return (CommonResponseListener) getErrorListener();
    }

    public JSONObject getRequestBody() {
        return mRequestBody;
    }

    public void setStream() {
        isStream = true;
    }

    public boolean isStream() {
        return isStream;
    }

    @Override
    public void cancel() {
        super.cancel();
        // A stream request in future mode also fails its future with an EXPIRED_SESSION error, so
        // a thread blocked in sendRequest or get() wakes instead of waiting.
        if (isStream && mRequestFuture != null) {
            mRequestFuture.onErrorResponse(new VolleyError(CommonError.create(ErrorCode.EXPIRED_SESSION)));
        }
    }

    /**
     * Subclasses implement build() to assemble a configured request.
     */
    public abstract static class Builder {
        public abstract CommonRequest build();
    }
}
