/*
 * Submits a leave-reason response as a form POST and chooses the target form by language. Callers
 * chain the Builder setters and call build(). build() maps each field to an opaque entry key,
 * wraps the chain listener in a new StringResponseListener and picks the Japanese or default
 * formResponse endpoint. It uses the same two form ids that LeaveReasonGetRequest uses for the
 * viewform pages.
 */
package works.jubilee.timetree.net.request;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.net.CommonStringRequest;
import works.jubilee.timetree.net.StringResponseListener;

public class LeaveReasonPostRequest extends CommonStringRequest {

    public LeaveReasonPostRequest(String formUrl, Map<String, String> params, StringResponseListener responseListener) {
        super(Method.POST, formUrl, params, responseListener);
    }

    public static class Builder extends CommonStringRequest.Builder {
        private String mReason, mOther, mDevice, mOs, mVersion, mUserId;
        private String mLanguage = Locale.ENGLISH.getLanguage();
        private StringResponseListener mChainListener;

        public Builder setLanguage(String language) {
            mLanguage = language;
            return this;
        }

        public Builder setResponseListener(StringResponseListener chainListener) {
            mChainListener = chainListener;
            return this;
        }

        public Builder setReason(String reason) {
            mReason = reason;
            return this;
        }

        public Builder setOther(String other) {
            mOther = other;
            return this;
        }

        public Builder setDevice(String device) {
            mDevice = device;
            return this;
        }

        public Builder setOs(String os) {
            mOs = os;
            return this;
        }

        public Builder setVersion(String version) {
            mVersion = version;
            return this;
        }

        /**
         * Stored as a decimal string, e.g. 7 becomes "7"; if this is never called, the user id
         * entry is put with a null value.
         */
        public Builder setUserId(long userId) {
            mUserId = String.valueOf(userId);
            return this;
        }

        @Override
        public LeaveReasonPostRequest build() {
            StringResponseListener listener = new StringResponseListener(mChainListener);

            // Reason, device, OS, version and user id are put even when they are null.
            Map<String, String> params = new HashMap<>();
            params.put("entry.1814847407", mReason);
            params.put("entry.880024517", mDevice);
            params.put("entry.1748989112", mOs);
            params.put("entry.1706120828", mVersion);
            params.put("entry.1961519754", mUserId);
            // The free-text answer is added only when it is non-null and non-empty, so a blank
            // value leaves that entry out of the map entirely.
            if (StringUtils.isNotEmpty(mOther)) {
                params.put("entry.1052377796", mOther);
            }

            String url;
            // Uses the same language rule as LeaveReasonGetRequest: only an exact "ja" selects the
            // Japanese endpoint, and a null language would throw here.
            if (mLanguage.equals(Locale.JAPANESE.getLanguage())) {
                url = "https://docs.google.com/forms/d/LEAVE_REASON_FORM_ID_JA/formResponse";
            } else {
                url = "https://docs.google.com/forms/d/LEAVE_REASON_FORM_ID_EN/formResponse";
            }

            return new LeaveReasonPostRequest(url, params, listener);
        }
    }
}
