/*
 * Builds a form-encoded POST that submits user feedback together with language, country, OS,
 * client, model, display, user id and UUID values to a hosted form's response endpoint. Callers
 * chain the Builder setters and then call build(). build() copies every field into a map under
 * opaque entry keys and wraps the caller's listener in a new StringResponseListener before
 * constructing the request. Language defaults to English, and every other field stays null until
 * it is set.
 */
package works.jubilee.timetree.net.request;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import works.jubilee.timetree.net.CommonStringRequest;
import works.jubilee.timetree.net.StringResponseListener;

public class FeedbackPostRequest extends CommonStringRequest {

    /**
     * The method is fixed to POST here; the URL and field map are whatever Builder.build()
     * assembled.
     */
    public FeedbackPostRequest(String url, Map<String, String> params, StringResponseListener responseListener) {
        super(Method.POST, url, params, responseListener);
    }

    public static class Builder extends CommonStringRequest.Builder {
        /**
         * Starts as "en" (Locale.ENGLISH.getLanguage()), so a builder that never calls setLanguage
         * still sends a language value.
         */
        private String mLanguage = Locale.ENGLISH.getLanguage();
        private String mCountry, mOs, mClient, mModel, mDisplay, mUserId, mUuid, mFeedback;
        private StringResponseListener mChainListener;

        public Builder setFeedback(String feedback) {
            mFeedback = feedback;
            return this;
        }

        public Builder setLanguage(String language) {
            mLanguage = language;
            return this;
        }

        public Builder setCountry(String country) {
            mCountry = country;
            return this;
        }

        public Builder setOs(String os) {
            mOs = os;
            return this;
        }

        public Builder setClient(String client) {
            mClient = client;
            return this;
        }

        public Builder setModel(String model) {
            mModel = model;
            return this;
        }

        public Builder setDisplay(String display) {
            mDisplay = display;
            return this;
        }

        /**
         * Stored as its decimal string, e.g. 42 becomes "42"; if this is never called, the user id
         * entry is put with a null value.
         */
        public Builder setUserId(long userId) {
            mUserId = Long.toString(userId);
            return this;
        }

        public Builder setUuid(String uuid) {
            mUuid = uuid;
            return this;
        }

        public Builder setResponseListener(StringResponseListener chainListener) {
            mChainListener = chainListener;
            return this;
        }

        @Override
        public FeedbackPostRequest build() {
            // The wrapper is created even when setResponseListener was never called, in which case
            // null is passed through as the chain listener.
            StringResponseListener listener = new StringResponseListener(mChainListener);

            // Every field except feedback is put even when unset, so the map can hold null values.
            Map<String, String> params = new HashMap<>();
            params.put("entry.1558783482", mLanguage);
            params.put("entry.1844620540", mCountry);
            params.put("entry.868617146", mOs);
            params.put("entry.2026180508", mClient);
            params.put("entry.1911844167", mModel);
            params.put("entry.1145878037", mDisplay);
            params.put("entry.1647906426", mUserId);
            params.put("entry.722394422", mUuid);
            // Only feedback is normalised to an empty string so its entry is never null; this
            // writes back into the builder, so a later build() also sees "".
            if (null == mFeedback) {
                mFeedback = "";
            }
            params.put("entry.859849676", mFeedback);
            return new FeedbackPostRequest("https://docs.google.com/forms/d/FEEDBACK_FORM_ID/formResponse", params, listener);
        }
    }
}
