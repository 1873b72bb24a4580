/*
 * Packs up to MAX_OPERATION_COUNT ordinary requests into one authenticated POST to the batch
 * endpoint. Each operation keeps its method, body and URL path, and its listener is remembered by
 * its index. When the reply's results array arrives, each result is sent to the matching listener
 * on the main thread. Results that failed with an expired session are gathered into a new batch,
 * the session is refreshed, and that batch is sent again. If the whole batch fails, every stored
 * listener receives the same error.
 */
package works.jubilee.timetree.net.request;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.ErrorCode;
import works.jubilee.timetree.net.RequestManager;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.util.Logger;

/**
 * It uses the listener-based CommonAuthRequest, so the batch itself can be sync or async.
 */
public class BatchPostRequest extends CommonAuthRequest {
    /**
     * Results are delivered to each operation's listener through this main-thread Handler,
     * whatever thread parsed the response.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * addOperation refuses operations once the batch holds this many, and hasMaxOperation checks
     * the same limit.
     */
    public static int MAX_OPERATION_COUNT = 10;

    public BatchPostRequest(
            JSONArray ops,
            boolean sequential,
            boolean syncRequest,
            CommonResponseListener listener) {
        // ops is sent as a JSON array of {method, params, url} objects, with the sequential flag
        // beside it.
        super(
                Request.Method.POST,
                URIHelper.getBatchURI(),
                new RequestParams()
                        .setParam("ops", ops)
                        .setParam("sequential", sequential),
                listener,
                syncRequest);
    }

    /**
     * The Builder also does the dispatching: the listener made in build() calls back into this
     * Builder, so its fields must stay as they were until the response is handled.
     */
    public static class Builder{
        /**
         * An operation's index in this array is the key for its listener and the index of its
         * result.
         */
        private JSONArray mOps = new JSONArray();
        /**
         * Only operations that had a listener get an entry, so keys may have gaps. For example, if
         * operation 1 had none, the keys are 0, 2 and so on.
         */
        private SparseArray<CommonResponseListener> mListenerMap =
                new SparseArray<>();

        /**
         * This listener is chained as the parent of the batch-level listener built in build().
         */
        private CommonResponseListener mBatchListener;
        private boolean mIsSyncRequest = false;

        public Builder setBatchListener(CommonResponseListener listener){
            mBatchListener = listener;
            return this;
        }

        public Builder setSyncRequest(boolean flag) {
            mIsSyncRequest = flag;
            return this;
        }

        public Builder addOperation(CommonRequest req){
            // Over the limit, the operation is dropped with only a warning, and its listener is
            // never called.
            if(hasMaxOperation()){
                Logger.w("too many requests added");
                return this;
            }
            // The new operation takes the next index. For example, with three operations already
            // added it becomes index 3.
            int operationCount = getOperationCount();

            if(req.getResponseListener() != null){
                mListenerMap.put(operationCount, req.getResponseListener());
            }

            RequestParams params = new RequestParams();
            // The method is converted by URIHelper.getBatchMethod into the form the batch body
            // uses.
            params.setParam("method", URIHelper.getBatchMethod(req.getMethod()));
            params.setParam("params", req.getRequestBody());
            params.setParam("url", req.getUrlPath());

            Logger.d("Added batch request operation: %s", params.toString());
            try {
                // put(index, ...) at the current length appends. The JSONException is logged, so a
                // failed put leaves the operation out.
                mOps.put(operationCount, params);
            } catch (JSONException e) {
                Logger.e(e);
            }
            return this;
        }

        /**
         * This is true once the count reaches the limit, for example 10 of 10.
         */
        public boolean hasMaxOperation(){
            return getOperationCount() >= MAX_OPERATION_COUNT;
        }

        public int getOperationCount(){
            return mOps.length();
        }

        public BatchPostRequest build() {
            // Each build() makes a new listener bound to this Builder's current mOps and
            // mListenerMap.
            CommonResponseListener listener = new CommonResponseListener(mBatchListener) {
                @Override
                public boolean onSuccess(JSONObject jsonObject) throws JSONException {
                    JSONArray results = jsonObject.getJSONArray("results");
                    handleBatchResponse(results);
                    // Results are handed to the stored per-operation listeners in
                    // handleBatchResponse.
                    return false;
                }

                @Override
                public void onErrorResponse(final VolleyError volleyError) {
                    super.onErrorResponse(volleyError);
                    // When the whole request fails, the parent listener runs first and then each
                    // operation's listener gets the same error.
                    notifyAllErrors(volleyError);
                }
            };

            // Operations are always sent with sequential set to true.
            return new BatchPostRequest(mOps, true, mIsSyncRequest, listener);
        }

        /**
         * This assumes results[i] answers mOps[i]. Entries are read by index, so a shorter results
         * array leaves later listeners uncalled.
         */
        private void handleBatchResponse(JSONArray results) throws JSONException {
            JSONArray retryOps = new JSONArray();
            SparseArray<CommonResponseListener> retryListenerMap = new SparseArray<>();
            for(int i=0; i<results.length(); i++){
                // A result whose operation had no listener is skipped, so it is neither reported
                // nor retried, even on an expired session.
                if(mListenerMap.indexOfKey(i) < 0){
                    continue;
                }
                JSONObject result = results.getJSONObject(i);
                final CommonResponseListener listener = mListenerMap.get(i);

                int status = result.getInt("status");
                String body = result.getString("body");
                // Any status outside 200 to 299 counts as a failure, so 204 succeeds and 301 or
                // 401 fails.
                if(status < 200 || status > 299){
                    // The body is wrapped in a NetworkResponse so CommonError can read it like an
                    // error from a stand-alone request.
                    NetworkResponse networkResponse = new NetworkResponse(status, body.getBytes(), false, 0, null);
                    VolleyError error = new VolleyError(networkResponse);
                    // Only an expired-session error is retried; other failures go straight to the
                    // listener.
                    if(CommonError.newInstance(error, "utf-8").isError(ErrorCode.EXPIRED_SESSION)){
                        // Retry this request
                        int key = retryOps.length();
                        // Retried operations are given new indices from 0. For example, if
                        // operations 1 and 3 expired, they become retry indices 0 and 1, each with
                        // its own listener.
                        retryOps.put(key, mOps.get(i));
                        retryListenerMap.put(key, listener);
                        continue;
                    }
                    // A final copy is needed so the anonymous Runnable can capture the error.
                    final VolleyError volleyError = error;
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onErrorResponse(volleyError);
                        }
                    });
                } else {
                    // The body is parsed before the post, so a body that is not valid JSON throws
                    // out of onSuccess. No listener is called for that result or for any later
                    // one.
                    final JSONObject res = new JSONObject(body);
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(res);
                        }
                    });
                }
            }

            if(retryOps.length() > 0) {
                // The fields are replaced before build() because build() sends mOps and binds its
                // listener to mListenerMap. A retry that expires again can therefore trigger
                // another round.
                mOps = retryOps;
                mListenerMap = retryListenerMap;
                // refreshSession is called before the retry batch is built and sent.
                RequestManager.getInstance().refreshSession();
                build().obtainForRetry().request();
            }
        }

        /**
         * The map is read when the Runnable runs, not when it is posted.
         */
        private void notifyAllErrors(final VolleyError volleyError) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for(int i=0; i<mListenerMap.size(); i++){
                        final int key = mListenerMap.keyAt(i);
                        final CommonResponseListener l = mListenerMap.get(key);
                        // Every stored listener receives the same VolleyError instance.
                        l.onErrorResponse(volleyError);
                    }
                }
            });
        }
    }

}
