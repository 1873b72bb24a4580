/*
 * Singleton that sends Volley requests and keeps the session alive. addRequest logs outside
 * release builds and starts a refresh when an auth request is sent without a refresh token. While
 * mIsSessionRefreshing is set, it holds requests in mCanceledRequests instead of queueing them.
 * refreshSession cancels queued auth requests and collects retry copies, then ensureSessionKey
 * obtains a refresh token if needed and fetches a session key on a background task. When that task
 * ends, the flag is cleared and the held requests are resent through addRequest. The flag and the
 * held list are guarded by the RequestManager class lock.
 */
package works.jubilee.timetree.net;

import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.constant.Config;
import app.buildconfig.DeployPhase;
import works.jubilee.timetree.net.request.UserSessionRefreshPutRequest;
import works.jubilee.timetree.net.request.UserTokenPostRequest;
import works.jubilee.timetree.util.Logger;

/**
 * Volley によるリクエスト発行を一元管理するクラスです。
 * シングルトンクラスとして構築されています。
 */
public class RequestManager {

    /**
     * Created lazily by getInstance. The constructor reads the app's preferences through
     * AppServices, so the application instance must exist first.
     */
    public static RequestManager sInstance;

    /**
     * Set by refreshSession and cleared by the session-key task or by a failed refresh-token
     * request. addRequest reads it both before and inside the class lock.
     */
    private boolean mIsSessionRefreshing = false;

    /**
     * Every token and session-key getter and setter below delegates to this store.
     */
    private SessionStore mSessionStore;

    private RequestQueue mRequestQueue;

    /**
     * Requests waiting for the refresh to end: retry copies from cancelAndCollectRequests plus
     * requests held by addRequest. After each resend the list is replaced with a new one rather
     * than cleared.
     */
    private List<Request> mCanceledRequests = new ArrayList<>();


    /**
     * RequestManager の唯一のインスタンスを取得
     */
    public static RequestManager getInstance() {
        // Double-checked, so the lock is taken only while no instance exists yet.
        if (sInstance == null) {
            synchronized (RequestManager.class) {
                if (sInstance == null) {
                    sInstance = new RequestManager();
                }
            }
        }
        return sInstance;
    }


    private RequestManager() {
        mSessionStore = new SessionStore(AppServices.getSharedPreferencesHelper());
    }

    /**
     * リクエストを実行します。
     *
     * @param request 実行するリクエスト
     */
    public void addRequest(Request<?> request) {
        if (Config.DEPLOY_PHASE != DeployPhase.RELEASE) {
            logRequest(request);
        }

        // An auth request with no refresh token starts a refresh first. The flag is then set when
        // checked below, so this same request is held rather than sent.
        if (request instanceof CommonAuthRequest && !hasRefreshToken()) {
            refreshSession();
        }

        // リフレッシュ中はリクエストを保留します
        // stream のリクエストは保留せずにキャンセルします
        if (mIsSessionRefreshing) {
            synchronized (RequestManager.class) {
                // Re-checked under the lock. If the refresh ended in between, the request falls
                // through to the queue instead of joining a list that has already been resent.
                if (mIsSessionRefreshing) {
                    holdRequestDuringRefresh(request);
                    return;
                }
            }
        }

        getRequestQueue().add(request);
    }

    /**
     * リクエストを複数実行します。
     *
     * @param requests 実行するリクエスト
     */
    public void addRequests(List<Request> requests) {
        for (Request request : requests) {
            addRequest(request);
        }
    }

    /**
     * Prints the method, URL, headers and body for debugging. Methods other than the four listed
     * print an empty name.
     */
    private void logRequest(Request requeset) {
        StringBuilder builder = new StringBuilder();
        String methodName = "";
        switch (requeset.getMethod()) {
            case Request.Method.GET:
                methodName = "GET";
                break;
            case Request.Method.POST:
                methodName = "POST";
                break;
            case Request.Method.PUT:
                methodName = "PUT";
                break;
            case Request.Method.DELETE:
                methodName = "DELETE";
                break;
        }

        builder.append("Add Request.\n")
                .append("url:     ")
                .append("(")
                .append(methodName)
                .append(") ")
                .append(requeset.getUrl())
                .append("\n")
                .append("headers: ");

        try {
            Map<String, String> headers = requeset.getHeaders();

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.append(entry.getKey())
                        .append(": ")
                        .append(entry.getValue())
                        .append(", ");
            }

            if (!headers.isEmpty()) {
                // Drops the trailing separator. Example: headers A=1 and B=2 build "A: 1, B: 2, ",
                // which becomes "A: 1, B: 2".
                builder.delete(builder.length() - 2, builder.length());
            }
            byte[] bytes = requeset.getBody();
            String s = (bytes == null) ? "<empty>" : new String(bytes, "utf-8");
            builder.append("\n")
                    .append("body:    ")
                    .append(s);
        } catch (Exception ex) {
            // A failure while reading the headers or body is logged, and the partial text built so
            // far is still printed below.
            Logger.e(ex);
        }

        Logger.d(builder.toString());
    }


    /**
     * セッションを更新します。
     */
    public void refreshSession() {
        // Only the first caller starts a refresh; later calls return while one is running.
        synchronized (RequestManager.class) {
            if (mIsSessionRefreshing) {
                return;
            }
            mIsSessionRefreshing = true;
            // Queued auth requests are canceled, and their retry copies become the held list
            // before any token work starts.
            mCanceledRequests = cancelAndCollectRequests();
        }

        // Called outside the lock, because both the token request and the session task finish
        // asynchronously.
        ensureSessionKey();
    }

    private void ensureSessionKey() {

        // Without a refresh token, one is requested first. On success it is stored and this method
        // runs again, this time taking the session-key branch.
        if (!hasRefreshToken()) {
            requestRefreshToken(new CommonResponseListener(true) {
                @Override
                public boolean onSuccess(JSONObject response) throws JSONException {
                    String refreshToken = response.getString("refresh_token");
                    if (StringUtils.isEmpty(refreshToken)) {
                        // An empty token is treated as a parse error instead of being stored.
                        throw new JSONException("refresh_token is empty");
                    }
                    setRefreshToken(refreshToken);
                    ensureSessionKey();
                    return false;
                }

                @Override
                public boolean onFail(CommonError error) {
                    synchronized (RequestManager.class) {
                        // Clears the flag, so later requests go straight to the queue.
                        mIsSessionRefreshing = false;
                    }
                    return false;
                }
            });
            return;
        }
        // セッションの更新
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread because fetchSessionKeySync blocks until the response
                // arrives.
                String sessionKey = fetchSessionKeySync();
                if (StringUtils.isEmpty(sessionKey)) {
                    Logger.e("session is empty");
                    // An empty key is not stored, but the refresh still ends and the held requests
                    // are still resent.
                    synchronized (RequestManager.class) {
                        mIsSessionRefreshing = false;

                        resendCanceledRequests();
                    }
                    return null;
                }
                setSessionKey(sessionKey);

                synchronized (RequestManager.class) {
                    // The flag is cleared before resending. This makes addRequest queue the held
                    // requests instead of adding them back into the list being iterated.
                    mIsSessionRefreshing = false;

                    resendCanceledRequests();
                }
                return null;
            }
        }.execute();
    }

    private void requestRefreshToken(CommonResponseListener listener) {
        UserTokenPostRequest request = new UserTokenPostRequest(listener);
        // Added straight to the queue, because addRequest would hold this request while the flag
        // is set and the refresh could never finish.
        getRequestQueue().add(request);
    }

    private String fetchSessionKeySync() {
        CommonRequest future = new UserSessionRefreshPutRequest();
        // Bypasses addRequest for the same reason. future.get then blocks this thread until a
        // response or an error arrives.
        getRequestQueue().add(future);
        String sessionKey = null;
        try {
            JSONObject response = future.get();
            sessionKey = response.getString("session_key");
        } catch (InterruptedException | ExecutionException | JSONException | TimeoutException e) {
            Logger.e(e);
        }
        // Returns null when sending, waiting or parsing fails.
        return sessionKey;
    }

    /**
     * 全てのリクエストをキャンセルします。
     */
    public void cancelAllRequest() {
        // Cancels every queued request, auth or not, without collecting retries.
        RequestQueue.RequestFilter filter = RequestManager::matchAllRequests;
        getRequestQueue().cancelAll(filter);
    }

    private static boolean matchAllRequests(Request request) {
        return true;
    }

    /**
     * Cancels every queued CommonAuthRequest and returns retry copies of the non-stream ones.
     * Other request types stay in the queue.
     */
    private List<Request> cancelAndCollectRequests() {
        final List<Request> canceledRequests = new ArrayList<>();

        RequestQueue.RequestFilter filter = new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {

                if (!(request instanceof CommonAuthRequest)) {
                    return false;
                }

                CommonAuthRequest authRequest = (CommonAuthRequest) request;
                if (!authRequest.isStream()) {
                    // A fresh copy is kept because Volley does not deliver a request once it has
                    // been canceled.
                    CommonAuthRequest requestForRetry = authRequest.obtainForRetry();
                    canceledRequests.add(requestForRetry);
                }

                return true;
            }
        };

        getRequestQueue().cancelAll(filter);

        return canceledRequests;
    }

    private void resendCanceledRequests() {
        addRequests(mCanceledRequests);
        mCanceledRequests = new ArrayList<>();
    }

    private void holdRequestDuringRefresh(Request<?> request) {
        // Stream auth requests are dropped during a refresh, and every other request waits in the
        // held list.
        if (request instanceof CommonAuthRequest && ((CommonAuthRequest) request).isStream()) {
            request.cancel();
        } else {
            mCanceledRequests.add(request);
        }
    }

    /**
     * Created on first use with the application context. It is synchronized on this instance, not
     * on the class lock.
     */
    private synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(AppServices.getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * セッションキーを取得します。
     *
     * @return セッションキー
     */
    public String getSessionKey() {
        return mSessionStore.getSessionKey();
    }

    /**
     * セッションキーを設定します。
     *
     * @param sessionKey セッションキー
     */
    public void setSessionKey(String sessionKey) {
        mSessionStore.setSessionKey(sessionKey);
    }

    /**
     * セッションキーを削除します。
     */
    public void clearSessionKey() {
        mSessionStore.clearSessionKey();
    }

    /**
     * リフレッシュトークンを取得します。
     *
     * @return リフレッシュトークン
     */
    public String getRefreshToken() {
        return mSessionStore.getRefreshToken();
    }


    /**
     * リフレッシュトークンを設定します。
     *
     * @param refreshToken リフレッシュトークン
     */
    public void setRefreshToken(String refreshToken) {
        mSessionStore.setRefreshToken(refreshToken);
    }

    /**
     * リフレッシュトークンを削除します。
     */
    public void clearRefreshToken() {
        mSessionStore.clearRefreshToken();
    }

    /**
     * リフレッシュトークンを持っているかを判定します。
     */
    public boolean hasRefreshToken() {
        // Null and empty tokens both count as missing.
        return StringUtils.isNotEmpty(getRefreshToken());
    }
}
