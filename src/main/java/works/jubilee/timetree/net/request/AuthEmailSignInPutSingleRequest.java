package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * メールアドレスログインputリクエスト
 */
public class AuthEmailSignInPutSingleRequest extends CommonSingleRequest {
    /**
     * Constructor
     *
     * @param uid メールアドレス
     * @param uuid UUID
     * @param hashPassword パスワード
     */
    public AuthEmailSignInPutSingleRequest(String uid, String uuid, String hashPassword) {
        // Sign-in goes through the unauthenticated CommonSingleRequest. uuid is sent alongside the
        // credentials.
        super(
            Request.Method.PUT,
            URIHelper.getAuthEmailSigninURI(),
            buildParams(uid, uuid, hashPassword)
        );
    }

    /**
     * リクエストパラメータ設定
     *
     * @param uid メールアドレス
     * @param uuid UUID
     * @param hashPassword パスワード
     * @return リクエストパラメータ
     */
    private static RequestParams buildParams(String uid, String uuid, String hashPassword) {
        RequestParams requestParams = new RequestParams();
        requestParams.setParamIfNotNull("uid", uid);
        requestParams.setParamIfNotNull("uuid", uuid);
        // hashPassword is sent under the plain password key.
        requestParams.setParamIfNotNull("password", hashPassword);
        return requestParams;
    }
}
