/*
 * Builds an authenticated GET for one ad creative, identified only by the ID in its URL.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

/**
 * 広告情報取得リクエスト
 */
public class AdsCreativesGetRequest extends CommonAuthSingleRequest {
    /**
     * Constructor
     *
     * @param creativeId 広告クリエイティブID
     */
    public AdsCreativesGetRequest(String creativeId) {
        // A GET sends no body, so the parameters are null.
        super(
            Request.Method.GET,
            URIHelper.getAdsCreativesURI(creativeId),
            null
        );
    }
}
