/*
 * Builds an authenticated POST that hides one ad creative and records why. The creative ID goes
 * into the URL, and the body carries the shared ad fields plus the chosen reason.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.constant.AdMenu;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.repository.ad.Ad;

/**
 * 広告非表示リクエスト
 */
public class AdsCreativesBansPostRequest extends CommonAuthSingleRequest {
    /**
     * Constructor
     *
     * @param ad 広告
     * @param reason 理由メニュー
     */
    public AdsCreativesBansPostRequest(Ad ad, AdMenu reason) {
        // buildParams is static because it must run before super() returns; ad and reason are
        // dereferenced, so neither may be null.
        super(
            Request.Method.POST,
            URIHelper.getAdsCreativesBansURI(ad.getCreativeId()),
            buildParams(ad, reason)
        );
    }

    /**
     * リクエストパラメータ設定
     *
     * @param ad 広告
     * @param reason 理由メニュー
     * @return リクエストパラメータ
     */
    private static RequestParams buildParams(Ad ad, AdMenu reason) {
        // The first four fields match those of the other ad requests; only "reason" differs.
        RequestParams requestParams = new RequestParams();
        requestParams.setParamIfNotNull("rid", ad.getRequestId());
        requestParams.setParamIfNotNull("calendar_id", ad.getCalendarId());
        requestParams.setParamIfNotNull("position", ad.getOneBasedAdPosition());
        requestParams.setParamIfNotNull("ifa", ad.getAdvertisingId());
        // The value sent is the string that the AdMenu entry gives, not the enum name.
        requestParams.setParamIfNotNull("reason", reason.getReason());
        return requestParams;
    }
}
