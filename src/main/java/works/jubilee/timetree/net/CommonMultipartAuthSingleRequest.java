/*
 * Runs a multipart upload as an RxJava Single. Each subscription builds a future-based multipart
 * request, adds the caller's headers on top of the auth headers, queues it and blocks until the
 * result arrives. A JSON response goes to onSuccess. A failure becomes a CommonError with the URL
 * appended to its message, and an expired session also triggers a session refresh before the error
 * is emitted.
 */
package works.jubilee.timetree.net;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public class CommonMultipartAuthSingleRequest {
    private String url;
    private Map<String, String> stringParams;
    private Map<String, Map<String, ?>> binaryParams;
    private Map<String, String> headers;

    public CommonMultipartAuthSingleRequest(String url, Map<String, String> stringParams, Map<String, Map<String, ?>> binaryParams, Map<String, String> headers) {
        this.url = url;
        this.stringParams = stringParams;
        this.binaryParams = binaryParams;
        this.headers = headers;
    }

    public Single<JSONObject> request() {
        // Single.create defers the work, so nothing is sent until subscription, and each
        // subscription sends its own request.
        return Single.create(emitter -> execute(emitter));
    }

    private void execute(SingleEmitter<JSONObject> emitter) throws Exception {
        // A null listener with parseResponse true makes the request future-based, which the
        // blocking request.get() below depends on.
        MultipartAuthRequest request = new MultipartAuthRequest(url, stringParams, binaryParams, null, true) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = super.getHeaders();
                if (CommonMultipartAuthSingleRequest.this.headers != null) {
                    // Caller headers are added last, so they replace any auth header that has the
                    // same name.
                    headers.putAll(CommonMultipartAuthSingleRequest.this.headers);
                }
                return headers;
            }
        };
        RequestManager.getInstance().addRequest(request);

        try {
            // Blocks the subscribing thread for up to the configured timeout; a TimeoutException
            // is not caught here, and Single.create hands it to the subscriber as an error.
            final JSONObject res = request.get();
            emitter.onSuccess(res);
        } catch (InterruptedException | ExecutionException e) {
            CommonError err;
            // Volley failures arrive as the cause of the ExecutionException thrown by the future.
            if (e.getCause() instanceof VolleyError) {
                err = CommonError.newInstance((VolleyError) e.getCause(), CommonResponseListener.RESPONSE_ENCODING);
                if (err.getErrorCode() == ErrorCode.EXPIRED_SESSION) {
                    RequestManager.getInstance().refreshSession();
                }
            } else {
                err = CommonError.create(e);
            }
            err.setMessage(err.getMessage() + " url: " + url);
            emitter.onError(err);
        }
    }
}
