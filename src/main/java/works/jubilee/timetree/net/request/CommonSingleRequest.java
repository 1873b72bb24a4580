/*
 * Runs a JSON request synchronously inside an RxJava Single and retries it when the session has
 * expired. Each subscription creates a fresh CommonRequest, or a CommonAuthRequest when auth is
 * set, queues it on RequestManager and waits for its result. On failure it converts the error to a
 * CommonError and posts an upgrade dialog to the main thread if the server demands a newer client.
 * On an expired session it asks RequestManager to refresh the session. It then emits the error,
 * and request() resubscribes after a growing delay.
 */
package works.jubilee.timetree.net.request;

import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.reactivestreams.Publisher;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.ErrorCode;
import works.jubilee.timetree.net.RequestManager;
import works.jubilee.timetree.ui.common.AppUpgradeDialogFragment;
import works.jubilee.timetree.ui.common.BaseActivity;

public class CommonSingleRequest {
    private static final String TAG_UPGRADE = "upgrade";
    private final int method;
    private final String url;
    private final JSONObject jsonRequest;
    private final boolean auth;
    /**
     * Counts expired-session retries. It is created lazily on the first such error and kept on the
     * instance, so every Single returned by request() on this object shares it.
     */
    private AtomicInteger retryCount;

    CommonSingleRequest(int method, String url, JSONObject jsonRequest) {
        this(method, url, jsonRequest, false);
    }

    CommonSingleRequest(int method, String url, JSONObject jsonRequest, boolean auth) {
        this.method = method;
        this.url = url;
        this.jsonRequest = jsonRequest;
        this.auth = auth;
    }

    public Single<JSONObject> request() {
        // retryWhen resubscribes, which rebuilds and requeues the HTTP request, each time
        // retryDelay's Single emits. An error from that Single ends the chain with that error.
        return createSingle(method, url, jsonRequest, auth)
                .retryWhen(flowable -> retryOnExpiredSession(flowable));
    }

    private Publisher retryOnExpiredSession(Flowable flowable) throws Exception {
        return flowable
                .flatMapSingle((Function<Throwable, SingleSource>) throwable -> retryDelay(throwable));
    }

    /**
     * Only a CommonError with EXPIRED_SESSION is retried, up to three times, after 500, 1000 and
     * 1500 ms. getAndIncrement returns 0, 1 and 2, and the count read afterwards is 1, 2 and 3. On
     * the fourth such error the count is already 3, so the error passes through; any other error
     * fails at once.
     */
    private SingleSource retryDelay(Throwable throwable) throws Exception {
        if (throwable instanceof CommonError) {
            CommonError commonError = (CommonError) throwable;
            if (commonError.getErrorCode() == ErrorCode.EXPIRED_SESSION) {
                if (retryCount == null) {
                    retryCount = new AtomicInteger();
                }
                if (retryCount.getAndIncrement() < 3) {
                    return Single.timer(retryCount.get() * 500, TimeUnit.MILLISECONDS);
                }
            }
        }
        return Single.error(throwable);
    }

    /**
     * Returns a Single with no retry of its own. Nothing runs until subscription, and each
     * subscription performs a new request.
     */
    static Single<JSONObject> createSingle(int method, String url, JSONObject jsonRequest, boolean auth) {
        return Single.create(emitter -> CommonSingleRequest.performRequest(auth, method, url, jsonRequest, emitter));
    }

    private static void performRequest(boolean auth, int method, String url, JSONObject jsonRequest, SingleEmitter<JSONObject> emitter) throws Exception {
        CommonRequest commonRequest;
        if (auth) {
            commonRequest = new CommonAuthRequest(method, url, jsonRequest, null, true);
        } else {
            commonRequest = new CommonRequest(method, url, jsonRequest, null, true);
        }
        commonRequest.setStream();
        RequestManager.getInstance().addRequest(commonRequest);

        try {
            // Blocks the subscribing thread until the request completes, then emits the response
            // object.
            JSONObject response = commonRequest.get();
            emitter.onSuccess(response);
        } catch (InterruptedException | ExecutionException e) {
            CommonError error;
            // Unwraps the future's exception so that a Volley error keeps its server details when
            // it is converted.
            if (e.getCause() instanceof VolleyError) {
                final VolleyError cause = (VolleyError) e.getCause();
                error = CommonError.newInstance(cause, "utf-8");
            } else {
                error = CommonError.create(e);
            }

            if (error.getErrorCode() == ErrorCode.REQUIRED_UPGRADE_CLIENT) {
                // The dialog needs the UI thread, so it is posted to the main looper instead of
                // being shown from the thread blocked here.
                new Handler(Looper.getMainLooper()).post(CommonSingleRequest::showUpgradeDialog);
            }

            // A session refresh is requested only for a request that was not canceled. The retry
            // in request() then repeats the call after its delay.
            if (error.getErrorCode() == ErrorCode.EXPIRED_SESSION && !commonRequest.isCanceled()) {
                RequestManager.getInstance().refreshSession();
            }

            // The URL is appended to the message so that the emitted error shows which endpoint
            // failed.
            error.setMessage(error.getMessage() + " url: " + url);
            emitter.onError(error);
        }
    }

    /**
     * Shows the upgrade dialog only when the current activity is a BaseActivity, since its
     * fragment manager is needed. In every other case, including when there is no current
     * activity, it does nothing.
     */
    private static void showUpgradeDialog() {
        AppCompatActivity activity = OvenApplication.getInstance().getCurrentActivity();
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        AppUpgradeDialogFragment.newInstance().show(((BaseActivity) activity).getSupportFragmentManager(), TAG_UPGRADE);
    }
}
