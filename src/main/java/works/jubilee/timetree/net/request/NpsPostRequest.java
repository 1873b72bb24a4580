/*
 * Posts a score, a reason and a retention day to the NPS URI. The nested Builder collects these
 * three values and a listener. build() packs them into RequestParams under nps_score, nps_reason
 * and retention_day and wraps the listener in a new CommonResponseListener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class NpsPostRequest extends CommonAuthRequest {

    public NpsPostRequest(RequestParams params, CommonResponseListener responseListener) {
        super(Method.POST, URIHelper.getNpsURI(), params, responseListener);
    }

    public static class Builder extends CommonRequest.Builder {
        /**
         * Unset ints stay 0 and are sent as 0, so a build() without setScore or setDay still sends
         * zero values; an unset reason is passed as null.
         */
        private int mScore;
        private String mReason;
        private int mDay;
        protected CommonResponseListener mResponseListener;

        public Builder setScore(int score) {
            mScore = score;
            return this;
        }

        public Builder setReason(String reason) {
            mReason = reason;
            return this;
        }

        public Builder setDay(int day) {
            mDay = day;
            return this;
        }

        public Builder setResponseListener(CommonResponseListener responseListener) {
            mResponseListener = responseListener;
            return this;
        }

        @Override
        public CommonRequest build() {
            RequestParams params = new RequestParams();
            params.setParam("nps_score", mScore);
            params.setParam("nps_reason", mReason);
            params.setParam("retention_day", mDay);

            return new NpsPostRequest(params, new CommonResponseListener(mResponseListener));
        }
    }
}
