/*
 * Builds an authenticated POST that registers a new email address and password for the account.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * メールアドレス 新規登録リクエスト
 */
public class AuthEmailPostSingleRequest extends CommonAuthSingleRequest {
    /**
     * Constructor
     *
     * @param uid メールアドレス
     * @param password パスワード
     */
    public AuthEmailPostSingleRequest(String uid, String password) {
        // This is a POST, while the address-change request is a PUT to a different URI.
        super(
            Request.Method.POST,
            URIHelper.getAuthEmailRegistURI(),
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
        // It sends the same two keys, "uid" and "password", as the address-change request.
        RequestParams requestParams = new RequestParams();
        requestParams.setParamIfNotNull("uid", uid);
        requestParams.setParamIfNotNull("password", password);
        return requestParams;
    }
}
