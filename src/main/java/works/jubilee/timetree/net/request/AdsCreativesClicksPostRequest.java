/*
 * Builds an authenticated POST that reports a click on an ad creative. The creative ID goes into
 * the URL, and the body carries the shared ad fields plus the part that was clicked.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.repository.ad.Ad;

/**
 * 広告クリックリクエスト
 */
public class AdsCreativesClicksPostRequest extends CommonAuthSingleRequest {
    /**
     * Constructor
     *
     * @param ad 広告
     * @param clickedPart クリックした箇所
     */
    public AdsCreativesClicksPostRequest(Ad ad, String clickedPart) {
        // ad must be non-null because its creative ID is read both for the URL and in buildParams.
        super(
            Request.Method.POST,
            URIHelper.getAdsCreativesClicksURI(ad.getCreativeId()),
            buildParams(ad, clickedPart)
        );
    }

    /**
     * リクエストパラメータ設定
     *
     * @param ad 広告
     * @param clickedPart クリックした箇所
     * @return リクエストパラメータ
     */
    private static RequestParams buildParams(Ad ad, String clickedPart) {
        // This is the same four-field ad payload as the ban, impression and like requests, with
        // one extra key.
        RequestParams requestParams = new RequestParams();
        requestParams.setParamIfNotNull("rid", ad.getRequestId());
        requestParams.setParamIfNotNull("calendar_id", ad.getCalendarId());
        requestParams.setParamIfNotNull("position", ad.getOneBasedAdPosition());
        requestParams.setParamIfNotNull("ifa", ad.getAdvertisingId());
        // clickedPart is passed through as given, with no check against any set of values.
        requestParams.setParamIfNotNull("clicked_part", clickedPart);
        return requestParams;
    }
}
