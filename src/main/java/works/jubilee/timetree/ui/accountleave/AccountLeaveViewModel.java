/*
 * Runs an account-leave screen. On construction it fetches leave reasons for the app language and
 * reports through Callback whether any came back. On submit it either posts the chosen reason and
 * free text and then deletes the user, or deletes the user directly. The view is reached only
 * through Callback. isInitialized turns true once loading ends either way, and hasReason picks the
 * submit path. The delete follows the reason post whether that post succeeds or fails, and a
 * successful delete also logs out of Facebook login.
 */
package works.jubilee.timetree.ui.accountleave;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.facebook.login.LoginManager;

import java.util.ArrayList;

import org.json.JSONObject;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.model.DeviceIdentity;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.StringResponseListener;
import works.jubilee.timetree.net.request.LeaveReasonGetRequest;
import works.jubilee.timetree.net.request.LeaveReasonPostRequest;
import works.jubilee.timetree.net.request.UserDeleteRequest;
import works.jubilee.timetree.net.responselistener.LeaveReasonResponseListener;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class AccountLeaveViewModel extends BaseObservable {
    private final AppManager appManager;
    private final Callback callback;
    /**
     * Free text sent as the "other" field of the reason post, read only when submit takes the
     * reason path.
     */
    public ObservableField<String> other = new ObservableField<>();
    /**
     * Set true after loading ends, whether reasons arrived, the list was empty or the request
     * failed.
     */
    public final ObservableBoolean isInitialized = new ObservableBoolean(false);
    /**
     * True only when the server returned a non-empty reason list, and this decides whether submit
     * posts a reason before deleting.
     */
    public final ObservableBoolean hasReason = new ObservableBoolean(false);

    public AccountLeaveViewModel(AppManager appManager, Callback callback) {
        this.appManager = appManager;
        this.callback = callback;
        // Loading starts inside the constructor, so the callback must already accept
        // onInitializeStarted and setReasons before the constructor returns.
        loadLeaveReasons();
    }

    private void loadLeaveReasons() {
        callback.onInitializeStarted();
        new LeaveReasonGetRequest.Builder()
                .setLanguage(appManager.getLanguage())
                .setResponseListener(new LeaveReasonResponseListener() {
                    @Override
                    public boolean onSuccess(ArrayList<String> reasons) {
                        // Once the view is gone the result is dropped, so isInitialized stays
                        // false and onInitializeCompleted is never called.
                        if (!callback.isViewAdded()) return true;
                        // An empty list is handled like a failure, so hasReason stays false and
                        // submit goes straight to deletion.
                        if (reasons.size() > 0) {
                            showReasons(reasons);
                        } else {
                            showNoReasons();
                        }
                        callback.onInitializeCompleted();
                        return true;
                    }

                    @Override
                    public boolean onFail(int statusCode, String message) {
                        if (!callback.isViewAdded()) return true;
                        showNoReasons();
                        callback.onInitializeCompleted();
                        return true;
                    }
                })
                .build()
                .request();
    }

    private void showReasons(ArrayList<String> reasons) {
        callback.setReasons(reasons);
        isInitialized.set(true);
        hasReason.set(true);
    }

    private void showNoReasons() {
        isInitialized.set(true);
    }

    public void submit() {
        // A list that arrived with reasons sends the reason post first, and deletion then runs
        // from its listener.
        if (hasReason.get()) {
            callback.onPostLeaveReasonStarted();
            postLeaveReason();
        } else {
            deleteUser();
        }

        // Tracking is logged on every submit, right after the requests are started, whichever path
        // was taken.
        new TrackingBuilder(TrackingPage.ACCOUNT_LEAVE, TrackingAction.OK).log();
    }

    private void postLeaveReason() {
        final LeaveReasonPostRequest.Builder builder = new LeaveReasonPostRequest.Builder()
                .setLanguage(appManager.getLanguage())
                .setOther(other.get())
                .setDevice(DeviceIdentity.getDeviceName())
                .setOs("android")
                .setVersion(appManager.getVersionName())
                .setUserId(Models.localUsers().getUser().getId())
                .setResponseListener(new StringResponseListener() {
                    @Override
                    public boolean onSuccess(String response) {
                        callback.onPostLeaveReasonCompleted();
                        // Deletion goes ahead even if the reason upload fails, and
                        // onPostLeaveReasonCompleted runs first in both cases so the view can
                        // close its progress state.
                        deleteUser();
                        return false;
                    }

                    @Override
                    public boolean onFail(int statusCode, String message) {
                        callback.onPostLeaveReasonCompleted();
                        deleteUser();
                        return false;
                    }
                });

        // A null or empty selection leaves the reason field out, while "other" is set as is even
        // when null.
        String reason = callback.getSelectedReason();
        if (!TextUtils.isEmpty(reason)) {
            builder.setReason(reason);
        }
        builder.build().request();
    }

    private void deleteUser() {
        // Only success is overridden here: it notifies the view, then logs out of the Facebook
        // login session.
        new UserDeleteRequest.Builder()
                .setResponseListener(new CommonResponseListener(true) {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        callback.onDeleteUserCompleted();
                        LoginManager.getInstance().logOut();
                        return true;
                    }
                })
                .build()
                .requestWithLoadingDialog();
    }

    public String getEmail() {
        return Models.accounts().getAccountEmail().getUid();
    }

    public int getEmailVisibility() {
        // Hides the email row when the account uid is null or empty.
        return TextUtils.isEmpty(getEmail()) ? View.GONE : View.VISIBLE;
    }

    public interface Callback {
        void onInitializeStarted();
        void onInitializeCompleted();
        void setReasons(ArrayList<String> reasons);
        void onPostLeaveReasonStarted();
        void onPostLeaveReasonCompleted();
        void onDeleteUserCompleted();
        String getSelectedReason();
        boolean isViewAdded();
    }
}
