/*
 * Builds an authenticated GET that fetches badge information, with no parameters.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

/**
 * バッジ情報取得リクエスト
 */
public class BadgesGetRequest extends CommonAuthSingleRequest {
    /**
     * Constructor
     */
    public BadgesGetRequest() {
        // The body is null because no parameters are sent.
        super(
            Request.Method.GET,
            URIHelper.getBadgesURI(),
            null
        );
    }
}
