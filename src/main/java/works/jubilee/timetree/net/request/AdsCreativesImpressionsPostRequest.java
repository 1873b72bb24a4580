/*
 * Builds an authenticated POST that records an impression of an ad creative, sending only the four
 * shared ad fields with the creative ID in the URL.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.repository.ad.Ad;

/**
 * 広告インプレッション登録リクエスト
 */
public class AdsCreativesImpressionsPostRequest extends CommonAuthSingleRequest {
    /**
     * Constructor
     *
     * @param ad 広告
     */
    public AdsCreativesImpressionsPostRequest(Ad ad) {
        // ad must be non-null; its creative ID goes into the URL and the rest goes into the body.
        super(
            Request.Method.POST,
            URIHelper.getAdsCreativesImpressionsURI(ad.getCreativeId()),
            buildParams(ad)
        );
    }

    /**
     * リクエストパラメータ設定
     *
     * @param ad 広告
     * @return リクエストパラメータ
     */
    private static RequestParams buildParams(Ad ad) {
        // This matches the like request's payload exactly, so a change to one may need to be made
        // in the other.
        RequestParams requestParams = new RequestParams();
        requestParams.setParamIfNotNull("rid", ad.getRequestId());
        requestParams.setParamIfNotNull("calendar_id", ad.getCalendarId());
        requestParams.setParamIfNotNull("position", ad.getOneBasedAdPosition());
        requestParams.setParamIfNotNull("ifa", ad.getAdvertisingId());
        return requestParams;
    }
}
