/*
 * Downloads a URL with a Volley GET and exposes the raw response body as an in-memory InputStream,
 * either through a listener or by blocking in get(). parseNetworkResponse wraps the bytes, and
 * deliverResponse forwards them to both the listener and an internal RequestFuture. deliverError
 * also fails that future, so a caller blocked in get() ends with an error instead of waiting out
 * the full timeout.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import works.jubilee.timetree.constant.Config;

public class InputStreamRequest extends Request<InputStream> {
    private Response.Listener<InputStream> mResponseListener;
    /**
     * Created with the request so that get() can block on this request's own result.
     */
    private RequestFuture<InputStream> mRequestFuture = RequestFuture.newFuture();

    @Override
    protected void deliverResponse(InputStream result) {
        notifyListeners(result);
    }

    @Override
    public void deliverError(VolleyError error) {
        // The superclass call notifies the error listener given to the constructor; failing the
        // future next makes a waiting get() throw ExecutionException.
        super.deliverError(error);
        if (null != mRequestFuture) {
            mRequestFuture.onErrorResponse(error);
        }
    }

    public InputStreamRequest(String url, Response.Listener<InputStream> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        mResponseListener = listener;
    }

    @Override
    protected Response<InputStream> parseNetworkResponse(NetworkResponse response) {
        // ByteArrayInputStream reads the response array without copying it, and the cache headers
        // are parsed so Volley's cache can store the entry.
        return Response.success(new ByteArrayInputStream(response.data), HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * The listener is called before the future completes, and both receive the same stream object,
     * so they share one read position.
     */
    protected void notifyListeners(InputStream data) {
        if (null != mResponseListener) {
            mResponseListener.onResponse(data);
        }
        if (null != mRequestFuture) {
            mRequestFuture.onResponse(data);
        }
    }

    public InputStream get() throws ExecutionException, InterruptedException, TimeoutException {
        // Waits at most Config.VOLLEY_REQUEST_TIMEOUT milliseconds and throws TimeoutException if
        // neither a response nor an error has arrived by then.
        return mRequestFuture.get(Config.VOLLEY_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);
    }
}
