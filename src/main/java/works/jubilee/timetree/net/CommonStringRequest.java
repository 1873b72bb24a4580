/*
 * Volley string request that sends a fixed map of form parameters and queues itself through
 * RequestManager; the short constructor routes errors to the same StringResponseListener that
 * receives responses.
 */
package works.jubilee.timetree.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class CommonStringRequest extends StringRequest {
    private Map<String, String> mParams;

    public CommonStringRequest(final int method, String url, Map<String, String> params, final StringResponseListener listener) {
        // The listener is final so this anonymous error adapter can forward errors to it.
        this(method, url, params, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        });
    }

    public CommonStringRequest(int method, String url, Map<String, String> params, StringResponseListener responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes these as the body when it builds one; a null or empty map means no
        // body.
        return mParams;
    }

    public void request() {
        RequestManager.getInstance().addRequest(this);
    }

    public abstract static class Builder {
        public abstract CommonStringRequest build();
    }
}
