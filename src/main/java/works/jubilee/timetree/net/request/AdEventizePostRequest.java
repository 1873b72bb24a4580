/*
 * Builds an authenticated POST that turns an ad into either a calendar event or a keep entry. The
 * Builder takes the creative ID, the shared ad parameters and the action type from an Ad, and the
 * calendar and event IDs from an OvenEvent. build() picks the event or keep URL from that action
 * type and passes the URL and parameters to the package-private constructor. Both setters fill
 * fields that build() reads, so both must run before it.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import org.json.JSONObject;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.repository.ad.Ad;

/**
 * 広告のイベント化・キープ登録リクエスト
 */
public class AdEventizePostRequest extends CommonAuthSingleRequest {

    /**
     * Constructor
     *
     * @param uri イベント化・キープ登録 URI
     * @param requestParams リクエストパラメータ
     */
    AdEventizePostRequest(String uri, JSONObject requestParams) {
        // The method is always POST; the Builder's RequestParams arrive here typed as a
        // JSONObject.
        super(Request.Method.POST, uri, requestParams);
    }

    /**
     * リクエスト生成用 Builder
     */
    public static class Builder {
        // 広告クリエイティブID
        private String creativeId;

        // カレンダーID
        private long calendarId;

        // イベントID
        private String eventId;

        // リクエストパラメータ
        private RequestParams requestParams;

        // 広告行動種別が イベントか
        private boolean isEventType;

        /**
         * Every field keeps its Java default until a setter runs: null IDs and parameters,
         * calendar ID 0, and isEventType false.
         */
        public Builder() {}

        /**
         * The ad's own calendar ID goes only into the parameters; the URL's calendar ID comes from
         * setEvent.
         */
        public Builder setAd(Ad ad) {
            this.creativeId = ad.getCreativeId();
            this.requestParams = buildAdParams(ad);
            // Any action type other than EVENT, including a null one, leaves this false, so
            // build() falls back to the keep URL.
            this.isEventType = (ad.getActionType() == Ad.ActionType.EVENT); 
            return this;
        }

        public Builder setEvent(OvenEvent ovenEvent) {
            this.calendarId = ovenEvent.getCalendarId();
            this.eventId = ovenEvent.getId();
            return this;
        }

        /**
         * 広告共通のリクエストパラメータを設定する
         *
         * @param ad 広告
         * @return リクエストパラメータ
         */
        private static RequestParams buildAdParams(Ad ad) {
            // These are the same four ad fields that the ban, click, impression and like requests
            // send.
            RequestParams requestParams = new RequestParams();
            requestParams.setParamIfNotNull("rid", ad.getRequestId());
            requestParams.setParamIfNotNull("calendar_id", ad.getCalendarId());
            requestParams.setParamIfNotNull("position", ad.getOneBasedAdPosition());
            requestParams.setParamIfNotNull("ifa", ad.getAdvertisingId());
            return requestParams;
        }

        public AdEventizePostRequest build() {
            // isEventType chooses the path, while the same three IDs are passed either way.
            String uri =
                isEventType ?
                    URIHelper.getAdEventizeEventURL(creativeId, calendarId, eventId) :
                    URIHelper.getAdEventizeKeepURL(creativeId, calendarId, eventId);

            // If setAd never ran, the parameters passed here are null.
            return new AdEventizePostRequest(uri, this.requestParams);
        }
    }
}
