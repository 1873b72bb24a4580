/*
 * Downloads a URL as an InputStream wrapped in an RxJava Single. Each subscription builds a new
 * InputStreamRequest, queues it on the shared RequestManager and blocks on its result. Any failure
 * is emitted as a CommonError whose message ends with the URL.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.VolleyError;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.RequestManager;

public class CommonInputStreamSingleRequest {
    private final String url;

    CommonInputStreamSingleRequest(String url) {
        this.url = url;
    }

    public Single<InputStream> request() {
        return Single.create(this::emitStream);
    }

    /**
     * Blocks the subscribing thread until the queued request completes or fails.
     */
    private void emitStream(SingleEmitter<InputStream> emitter) throws Exception {
        InputStreamRequest inputStreamRequest = new InputStreamRequest(url, null, null);
        RequestManager.getInstance().addRequest(inputStreamRequest);

        try {
            InputStream stream = inputStreamRequest.get();
            emitter.onSuccess(stream);
        } catch (InterruptedException | ExecutionException e) {
            CommonError error;
            // A Volley failure arrives as the ExecutionException's cause and is converted with the
            // utf-8 charset. An interrupt, or any other cause, is wrapped as it is.
            if (e.getCause() instanceof VolleyError) {
                final VolleyError cause = (VolleyError) e.getCause();
                error = CommonError.newInstance(cause, "utf-8");
            } else {
                error = CommonError.create(e);
            }

            error.setMessage(error.getMessage() + " url: " + url);
            emitter.onError(error);
        }
    }
}
