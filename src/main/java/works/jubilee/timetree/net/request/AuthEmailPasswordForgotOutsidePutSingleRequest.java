/*
 * Builds a PUT that starts a password reset for a given email address without a session.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * メールアドレス 未ログイン時のパスワード再設定リクエスト
 */
public class AuthEmailPasswordForgotOutsidePutSingleRequest extends CommonSingleRequest {
    /**
     * Constructor
     *
     * @param uid メールアドレス
     */
    public AuthEmailPasswordForgotOutsidePutSingleRequest(String uid) {
        // This extends CommonSingleRequest rather than the authenticated base, so it can be sent
        // while signed out.
        super(
            Request.Method.PUT,
            URIHelper.getAuthEmailPasswordForgotOutsideURI(),
            buildParams(uid)
        );
    }

    /**
     * リクエストパラメータ設定
     *
     * @param uid メールアドレス
     * @return リクエストパラメータ
     */
    private static RequestParams buildParams(String uid) {
        // The address is the only parameter sent.
        RequestParams requestParams = new RequestParams();
        requestParams.setParamIfNotNull("uid", uid);
        return requestParams;
    }
}
