/*
 * Builds an authenticated GET for the ad frame configuration, passing the advertising ID as its
 * only parameter.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * 広告枠設定取得リクエスト
 */
public class AdsFrameConfigsGetRequest extends CommonAuthSingleRequest {
    /**
     * Constructor
     *
     * @param advertisingId 広告ID
     */
    public AdsFrameConfigsGetRequest(String advertisingId) {
        // setParam is used here rather than setParamIfNotNull, and it returns the params object,
        // so the call can be chained inline.
        super(
            Request.Method.GET,
            URIHelper.getAdsFrameConfigsURI(),
            new RequestParams().setParam("ifa", advertisingId)
        );
    }
}
