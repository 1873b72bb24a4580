/*
 * Builds an authenticated GET that asks for an identity-check email to be sent, with no
 * parameters.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

/**
 * 本人確認メール送信リクエスト
 */
public class AuthEmailTokenSendGetSingleRequest extends CommonAuthSingleRequest {
    /**
     * Constructor
     */
    public AuthEmailTokenSendGetSingleRequest() {
        // The URI alone carries the whole request, so the body is null.
        super(
            Request.Method.GET,
            URIHelper.getAuthEmailTokenSendURI(),
            null
        );
    }
}
