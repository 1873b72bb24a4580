/*
 * Volley callback that receives a response as a string and lets a subclass handle it in onSuccess
 * or onFail. When the handler returns false, the same response or error is passed to an optional
 * chained listener. A JSONException thrown from onSuccess is turned into an error and goes through
 * the failure path instead. The two Volley entry points are final, so subclasses change behaviour
 * only through onSuccess and onFail.
 */
package works.jubilee.timetree.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

import works.jubilee.timetree.util.Logger;

/**
 * API のリクエストに対するレスポンスを文字列で受け取るクラス。
 * 処理が終了しなかった場合は、チェーンされたリスナに処理を渡します。
 */
public class StringResponseListener implements Response.ErrorListener, Response.Listener<String> {
    /**
     * レスポンスのエンコード
     */
    public static final String RESPONSE_ENCODING = "utf-8";
    private StringResponseListener mChainListener;

    public StringResponseListener() {
    }

    /**
     * コンストラクタ
     *
     * @param listener このリスナーが処理しなかった場合、重ねて処理するためのリスナ
     */
    public StringResponseListener(StringResponseListener listener) {
        mChainListener = listener;
    }

    @Override
    public final void onResponse(String response) {
        try {
            boolean isFinished = onSuccess(response);
            // The chained listener runs only when this one reports it did not finish.
            if (mChainListener != null && !isFinished) {
                mChainListener.onResponse(response);
            }

        } catch (JSONException e) {
            Logger.e(e);
            // The wrapped error carries no network response, so onFail receives status 0 and an
            // empty body.
            onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * 成功時に呼ばれるメソッドです。
     *
     * @param response サーバからのレスポンス文字列
     * @return 処理が終了したかどうか
     * @throws JSONException パースに失敗したときに JSON処理ライブラリから投げられる例外
     */
    public boolean onSuccess(String response) throws JSONException {
        return false;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        int statusCode = 0;

        String body = null;
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            try {
                body = new String(error.networkResponse.data, RESPONSE_ENCODING);
                // The status is read only when body data exists and decodes. An error without data
                // therefore reports 0 even if it has a status code.
                statusCode = error.networkResponse.statusCode;
            } catch (UnsupportedEncodingException e) {
                Logger.e(e);
            }
        }

        boolean isFinished = onFail(statusCode, body == null ? "" : body);
        if (mChainListener != null && !isFinished) {
            // The chained listener gets the original error object and decodes it again itself.
            mChainListener.onErrorResponse(error);
        }
    }

    /**
     * リクエストが失敗したときに呼ばれます。
     *
     * @param errorCode ステータスコード, 0 の場合はコードがないことを表す
     * @param body      ボディの文字列, 取得できなかった場合は空文字列
     * @return 処理が終了したかどうか
     */
    public boolean onFail(int errorCode, String body) {
        Logger.w("ErrorCode: %s, ErrorBody: %s", errorCode, body);
        return false;
    }
}
