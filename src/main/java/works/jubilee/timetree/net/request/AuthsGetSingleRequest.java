/*
 * Builds an authenticated GET that fetches the current session's information, with no parameters.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

/**
 * セッション情報を取得するリクエスト
 */
public class AuthsGetSingleRequest extends CommonAuthSingleRequest {
    /**
     * Constructor
     */
    public AuthsGetSingleRequest() {
        // The body is null because GET sends no parameters here.
        super(
            Request.Method.GET,
            URIHelper.getAuthsURI(),
            null
        );
    }
}
