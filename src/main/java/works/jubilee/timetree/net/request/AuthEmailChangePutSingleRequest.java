/*
 * Builds an authenticated PUT that changes the account's email address, sending the new address
 * together with the password.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * メールアドレス変更リクエスト
 */
public class AuthEmailChangePutSingleRequest extends CommonAuthSingleRequest {
    /**
     * Constructor
     *
     * @param uid メールアドレス
     * @param password パスワード
     */
    public AuthEmailChangePutSingleRequest(String uid, String password) {
        // This runs on an authenticated base, so a session must already exist.
        super(
            Request.Method.PUT,
            URIHelper.getAuthEmailChangeURI(),
            buildParams(uid, password)
        );
    }

    /**
     * リクエストパラメータ設定
     *
     * @param uid メールアドレス
     * @param password パスワード
     * @return リクエストパラメータ
     */
    private static RequestParams buildParams(String uid, String password) {
        // The new address goes under "uid", the key the other email auth requests also use for the
        // address.
        RequestParams requestParams = new RequestParams();
        requestParams.setParamIfNotNull("uid", uid);
        requestParams.setParamIfNotNull("password", password);
        return requestParams;
    }
}
