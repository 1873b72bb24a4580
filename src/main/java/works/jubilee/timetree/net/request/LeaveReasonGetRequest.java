/*
 * Builds a GET for a leave-reason form page and chooses between a Japanese form and a default form
 * by language code. Builder.build() wraps the caller's LeaveReasonResponseListener in a new one
 * and sends no parameters.
 */
package works.jubilee.timetree.net.request;

import java.util.Locale;

import works.jubilee.timetree.net.CommonStringRequest;
import works.jubilee.timetree.net.responselistener.LeaveReasonResponseListener;

public class LeaveReasonGetRequest extends CommonStringRequest {

    public LeaveReasonGetRequest(String url, LeaveReasonResponseListener responseListener) {
        super(Method.GET, url, null, responseListener);
    }

    public static class Builder extends CommonStringRequest.Builder {
        private LeaveReasonResponseListener mChainListener;
        /**
         * Starts as "en", so a builder that never calls setLanguage selects the non-Japanese form.
         */
        private String mLanguage = Locale.ENGLISH.getLanguage();

        public Builder setLanguage(String language) {
            mLanguage = language;
            return this;
        }

        public Builder setResponseListener(LeaveReasonResponseListener chainListener) {
            mChainListener = chainListener;
            return this;
        }

        @Override
        public LeaveReasonGetRequest build() {
            LeaveReasonResponseListener listener = new LeaveReasonResponseListener(mChainListener);

            String url;
            // Only an exact match with "ja" picks the Japanese form; any other code, such as
            // "ja-JP" or "fr", falls back to the default, and a language set to null throws
            // NullPointerException here.
            if (mLanguage.equals(Locale.JAPANESE.getLanguage())) {
                url = "https://docs.google.com/forms/d/LEAVE_REASON_FORM_ID_JA/viewform";
            } else {
                url = "https://docs.google.com/forms/d/LEAVE_REASON_FORM_ID_EN/viewform";
            }

            return new LeaveReasonGetRequest(url, listener);
        }
    }
}
