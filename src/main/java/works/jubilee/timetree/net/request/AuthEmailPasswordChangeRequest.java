/*
 * Builds an authenticated PUT that changes the email account's password, sending the new and
 * current passwords.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * パスワード変更リクエスト
 */
public class AuthEmailPasswordChangeRequest extends CommonAuthSingleRequest {
    /**
     * Constructor
     *
     * @param newPassword 新しいパスワード
     * @param oldPassword 現在のパスワード
     */
    public AuthEmailPasswordChangeRequest(String newPassword, String oldPassword) {
        // Both arguments are Strings, so swapping them at a call site would still compile but
        // would send the wrong values.
        super(
            Request.Method.PUT,
            URIHelper.getAuthEmailPasswordChangeURI(),
            buildParams(newPassword, oldPassword)
        );
    }

    /**
     * リクエストパラメータ設定
     *
     * @param newPassword 新しいパスワード
     * @param oldPassword 古いパスワード
     * @return リクエストパラメータ
     */
    private static RequestParams buildParams(String newPassword, String oldPassword) {
        RequestParams requestParams = new RequestParams();
        // The new password goes under "password" and the current one under "password_old"; both
        // values are passed as given.
        requestParams.setParamIfNotNull("password", newPassword);
        requestParams.setParamIfNotNull("password_old", oldPassword);
        return requestParams;
    }
}
