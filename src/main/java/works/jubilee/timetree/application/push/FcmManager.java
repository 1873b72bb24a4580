/*
 * Keeps the server's stored push token in step with this device's Firebase token.
 * syncFcmTokenIfNeeded first checks that Google Play services is available, then reads the
 * Firebase instance ID; when it arrives, the device record is fetched from the server. Only if
 * that record has no push token is the Firebase token sent back through syncFcmToken, which also
 * ignores the call while no local user is logged in. Network work runs through RxUtils schedulers,
 * and failures are only logged.
 */
package works.jubilee.timetree.application.push;

import works.jubilee.timetree.application.AppServices;
import android.app.Activity;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.Single;

import org.json.JSONObject;

import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.request.DeviceGetRequest;
import works.jubilee.timetree.net.request.DevicePutRequest;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.RxUtils;

public class FcmManager {
    private static FcmManager mInstance = null;
    /**
     * Request code handed to the Play services error dialog for its activity result.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static FcmManager getInstance() {
        if (mInstance == null) {
            synchronized (FcmManager.class) {
                if (mInstance == null) {
                    mInstance = new FcmManager();
                }
            }
        }
        return mInstance;
    }
    
    /**
     * Returns quietly when Play services is unavailable; the result arrives asynchronously and
     * failure of the instance-ID task is not handled.
     */
    public void syncFcmTokenIfNeeded(Activity activity) {
        if(!checkPlayServices(activity)) {
            return;
        }

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(instanceIdResult -> {
                    handleInstanceIdResult(instanceIdResult);
                });
    }

    /**
     * The filter turns the Single into a Maybe that completes empty when the server already has a
     * token, so uploads happen only when the stored token is missing or empty.
     */
    private void handleInstanceIdResult(InstanceIdResult instanceIdResult) {
        fetchPushToken()
                .compose(RxUtils.applySingleSchedulers())
                .filter(pushToken -> !pushToken.isPresent())
                .doOnSuccess(pushToken -> uploadPushToken(instanceIdResult, pushToken))
                .subscribe(pushToken -> {}, throwable -> Logger.d("FCM: the push token fetch failed."));
    }

    /**
     * The server-side Optional is always empty here; the uploaded value comes from the Firebase
     * result.
     */
    private void uploadPushToken(InstanceIdResult instanceIdResult, Optional<String> pushToken) {
        syncFcmToken(instanceIdResult.getToken());
    }

    /**
     * Public so it can also be called directly with a token; the request is sent only when a local
     * user exists.
     */
    public void syncFcmToken(String pushToken) {
        if(Models.localUsers().getUser() == null) {
            // ログインが済んでいない状態でpushTokenのみ取得してきてしまった場合には無視する
            Logger.d("FCM: the fcm token exists. but user is not initialized.");
            return;
        }

        DevicePutRequest request = new DevicePutRequest.Builder()
                .setPushToken(pushToken)
                .setResponseListener(new CommonResponseListener() {
                    @Override
                    public boolean onSuccess(JSONObject jsonObject) {
                        Logger.d("FCM: the fcm token sync completed.");
                        // Both callbacks return true and only log, so a failed sync is not retried
                        // here.
                        return true;
                    }

                    @Override
                    public boolean onFail(CommonError error) {
                        Logger.d("FCM: the fcm token sync failed.");
                        return true;
                    }
                })
                .build();
        request.request();
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices(Activity activity) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.getApplicationContext());
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }

        // The fix-it dialog is shown only for resolvable errors and when the current locale
        // language is not "zh"; otherwise only a log line is written.
        if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode) && (!"zh".equals(AppServices.getLocaleManager().getCurrentLocale().getLanguage()))) {
            GoogleApiAvailability.getInstance().getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
        } else {
            Logger.i("this device is not supported.");
        }
        return false;
    }

    /**
     * Emits empty when the device record's push token is null or empty; a record without a
     * "device" object makes the Single fail.
     */
    private Single<Optional<String>> fetchPushToken() {
        DeviceGetRequest request = new DeviceGetRequest();
        return request.request().map((jsonObject) -> parsePushToken(jsonObject));
    }

    private static Optional parsePushToken(JSONObject jsonObject) throws Exception {
        jsonObject = jsonObject.getJSONObject("device");
        // isNull is checked first so that a JSON null is treated as missing rather than read as a
        // string.
        if(jsonObject.isNull("push_token")
                || TextUtils.isEmpty(jsonObject.getString("push_token"))) {
            return Optional.empty();
        }
        return Optional.of(jsonObject.getString("push_token"));
    }
}
