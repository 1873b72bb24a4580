/*
 * Updates the device resource with an authenticated PUT whose body is assembled by the nested
 * builder. Each setter writes one key into the builder's parameter object, and build passes that
 * object with the listener to the private constructor.
 */
package works.jubilee.timetree.net.request;

import org.json.JSONObject;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class DevicePutRequest extends CommonAuthRequest {
    /**
     * Private, so instances can only come from the builder.
     */
    private DevicePutRequest(final JSONObject params, final CommonResponseListener listener) {
        super(Method.PUT, URIHelper.getDeviceURI(), params, listener);
    }

    public static class Builder extends CommonRequest.Builder {
        /**
         * Filled key by key by the setters. A key whose setter is never called is not added.
         */
        RequestParams mParams = new RequestParams();
        CommonResponseListener mListener;

        public Builder setResponseListener(final CommonResponseListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setPushAlert(final boolean pushAlert) {
            mParams.setParam("push_alert", pushAlert);
            return this;
        }

        public Builder setPushToken(final String pushToken) {
            mParams.setParam("push_token", pushToken);
            return this;
        }

        /**
         * Language, country and time zone are sent as given, under the keys lang, country_iso and
         * timezone.
         */
        public Builder setLanguage(final String language) {
            mParams.setParam("lang", language);
            return this;
        }

        public Builder setCountryISO(final String countryISO) {
            mParams.setParam("country_iso", countryISO);
            return this;
        }

        public Builder setTimeZoneID(final String timeZoneID) {
            mParams.setParam("timezone", timeZoneID);
            return this;
        }
        public Builder setOSName(final String osName) {
            mParams.setParam("os_name", osName);
            return this;
        }

        public Builder setOSVersion(final int sdkInt) {
            // The SDK level is sent as a string, for example 30 becomes "30".
            mParams.setParam("os_version", String.valueOf(sdkInt));
            return this;
        }

        @Override
        public DevicePutRequest build() {
            // If the listener was never set, null is passed on.
            return new DevicePutRequest(mParams, mListener);
        }
    }
}
