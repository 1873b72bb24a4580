/*
 * Registers a new account from a Facebook login through CommonSingleRequest, using method code 1
 * on the sign-up URI. Its Builder matches the sign-in Builder field for field. The token and user
 * ID go into "fb_auth" and the device details into "device", so the two bodies differ only in the
 * URI they are sent to. The public constructor accepts any RequestParams as the body.
 */
package works.jubilee.timetree.net.request;

import android.os.Build;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * Facebookのアカウントで新規アカウント登録を行う
 */
public class FacebookSignUpPostRequest extends CommonSingleRequest {

    public FacebookSignUpPostRequest(RequestParams params) {
        super(1, URIHelper.getFacebookSignUpURI(), params);
    }

    public static class Builder {// Facebookトークン
        private String facebookToken;
        // FacebookユーザーID
        private String facebookUserId;
        // 端末を一意に識別するUUID
        private String deviceUUID;
        // Push通知に使用するデバイストークン
        private String pushToken;
        // Push通知を許可する/しない
        private boolean pushAlert;
        // 言語設定
        private String lang;
        // 国
        private String countryIso;
        // タイムゾーン
        private String timeZone;
        // クライアントバージョン
        private String clientVersion;

        /**
         * Only the Facebook token and user ID are required up front; every device detail is
         * optional and set through the chained setters.
         */
        public Builder(String facebookToken, String facebookUserId) {
            this.facebookToken = facebookToken;
            this.facebookUserId = facebookUserId;
        }


        /**
         * 端末を一意に識別するUUID
         *
         * @param deviceUUID 端末を一意に識別するUUID
         * @return Builder
         */
        public Builder setDeviceUUID(String deviceUUID) {
            this.deviceUUID = deviceUUID;
            return this;
        }


        /**
         * Push通知に使用するデバイストークン
         *
         * @param pushToken Push通知に使用するデバイストークン
         * @return Builder
         */
        public Builder setPushToken(String pushToken) {
            this.pushToken = pushToken;
            return this;
        }

        /**
         * Push通知を許可する/しない
         *
         * @param pushAlert Push通知を許可する/しない
         * @return Builder
         */
        public Builder setPushAlert(boolean pushAlert) {
            // Being a primitive, pushAlert holds false when this is never called, so build()
            // always has a non-null value for push_alert.
            this.pushAlert = pushAlert;
            return this;
        }


        /**
         * 言語設定
         *
         * @param lang 言語設定
         * @return Builder
         */
        public Builder setLanguage(String lang) {
            this.lang = lang;
            return this;
        }

        /**
         * 国
         *
         * @param countryIso 国
         * @return Builder
         */
        public Builder setCountryIso(String countryIso) {
            this.countryIso = countryIso;
            return this;
        }

        /**
         * タイムゾーン
         *
         * @param timeZone タイムゾーン
         * @return Builder
         */
        public Builder setTimeZone(String timeZone) {
            this.timeZone = timeZone;
            return this;
        }

        /**
         * クライアントバージョン
         *
         * @param clientVersion クライアントバージョン
         * @return Builder
         */
        public Builder setClientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        /**
         * リクエストを作成する
         *
         * @return FacebookSignUpPostRequest
         */
        public FacebookSignUpPostRequest build() {
            // The body is assembled here from two nested RequestParams, fb_auth and device, each
            // filled from the Builder's fields.
            RequestParams params = new RequestParams();

            RequestParams auth = new RequestParams();
            // uid and access_token use setParam, so they are set whether or not the constructor
            // received null.
            auth.setParam("uid", facebookUserId);
            auth.setParam("access_token", facebookToken);
            params.setParam("fb_auth", auth);

            RequestParams device = new RequestParams();
            // Device string fields that were never set stay null and are passed to
            // setParamIfNotNull.
            device.setParamIfNotNull("uuid", deviceUUID);
            device.setParamIfNotNull("push_alert", pushAlert);
            device.setParamIfNotNull("lang", lang);
            device.setParamIfNotNull("country_iso", countryIso);
            device.setParamIfNotNull("timezone", timeZone);
            device.setParamIfNotNull("push_token", pushToken);
            device.setParamIfNotNull("os_name", "android");
            // Build.VERSION.SDK_INT is turned into text; a device on API level 30 sends "30".
            device.setParamIfNotNull("os_version", String.valueOf(Build.VERSION.SDK_INT));
            device.setParam("client_name", "android");
            device.setParamIfNotNull("client_version", clientVersion);
            // client_name and sns_application_arn_type are constants set with setParam, not with
            // setParamIfNotNull.
            device.setParam("sns_application_arn_type", "android_prod");
            // device was just created, so it is never null at this point.
            params.setParamIfNotNull("device", device);

            return new FacebookSignUpPostRequest(params);
        }
    }
}
