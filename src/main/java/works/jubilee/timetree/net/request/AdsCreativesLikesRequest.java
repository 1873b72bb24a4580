/*
 * Builds an authenticated request that adds or removes a like on an ad creative. The flag chooses
 * POST or DELETE against the same URI, and both carry the same four shared ad fields.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.repository.ad.Ad;

/**
 * 広告いいね登録・解除リクエスト
 */
public class AdsCreativesLikesRequest extends CommonAuthSingleRequest {
    /**
     * Constructor
     *
     * @param ad 広告
     * @param isLike 設定するか
     */
    public AdsCreativesLikesRequest(Ad ad, boolean isLike) {
        // true means POST to add the like and false means DELETE to remove it; the URI does not
        // change.
        super(
            isLike ? Request.Method.POST : Request.Method.DELETE,
            URIHelper.getAdsCreativesLikesURI(ad.getCreativeId()),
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
        // The same parameters are sent for both methods, including with DELETE.
        RequestParams requestParams = new RequestParams();
        requestParams.setParamIfNotNull("rid", ad.getRequestId());
        requestParams.setParamIfNotNull("calendar_id", ad.getCalendarId());
        requestParams.setParamIfNotNull("position", ad.getOneBasedAdPosition());
        requestParams.setParamIfNotNull("ifa", ad.getAdvertisingId());
        return requestParams;
    }
}
