/*
 * Builds an authenticated PUT that starts a password reset for a given email address.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * メールアドレス パスワード再設定リクエスト
 */
public class AuthEmailPasswordForgotPutSingleRequest extends CommonAuthSingleRequest {
    /**
     * Constructor
     *
     * @param uid メールアドレス
     */
    public AuthEmailPasswordForgotPutSingleRequest(String uid) {
        // This uses the authenticated base, unlike the signed-out reset request, and a different
        // URI.
        super(
            Request.Method.PUT,
            URIHelper.getAuthEmailPasswordForgotURI(),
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
