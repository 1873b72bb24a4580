/*
 * Backs an account-leave screen by loading the list of leave reasons and then deleting the account
 * on confirmation. The constructor starts the reason load. That load sets isInitialized, and also
 * sets hasReason when it gets a non-empty list. onConfirm reads hasReason to pick one of two
 * paths. With reasons, it posts the reason form first and then deletes the user whatever the post
 * returns. Without reasons, it deletes the user at once. All view work goes through the Callback,
 * which is asked whether the view is still active before load results are applied.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import android.text.TextUtils;

import com.facebook.login.LoginManager;

import java.util.ArrayList;

import org.json.JSONException;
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

public class LeaveViewModel extends BaseObservable {
    private final AppManager appManager;
    private final Callback callback;
    public ObservableField<String> other = new ObservableField<>();
    /**
     * Set true once the reason load ends, whether it succeeds, returns an empty list or fails, but
     * only while the view is active.
     */
    public final ObservableBoolean isInitialized = new ObservableBoolean(false);
    /**
     * True only after a non-empty reason list arrives; onConfirm uses it to decide whether a
     * reason is posted before deletion.
     */
    public final ObservableBoolean hasReason = new ObservableBoolean(false);

    /**
     * The load request starts inside the constructor, so the callback must already be able to
     * handle showLoading and later results.
     */
    public LeaveViewModel(final AppManager appManager, final Callback callback) {
        this.appManager = appManager;
        this.callback = callback;
        loadReasons();
    }

    private void showReasons(final ArrayList<String> reasons) {
        callback.showReasons(reasons);
        isInitialized.set(true);
        hasReason.set(true);
    }

    private void loadReasons() {
        callback.showLoading();

        new LeaveReasonGetRequest.Builder()
                .language(appManager.getLanguage())
                .responseListener(new LeaveReasonResponseListener() {
                    @Override
                    public boolean onError(int errorCode, String errorMessage) {
                        // When the view is gone, returns without marking the screen initialized
                        // and without hiding the loading indicator.
                        if (!callback.isViewActive()) {
                            return true;
                        }

                        markInitialized();

                        callback.hideLoading();

                        return true;
                    }

                    @Override
                    public boolean onResponse(final ArrayList<String> reasonList) {

                        if (!callback.isViewActive()) {
                            return true;
                        }

                        // An empty list leaves hasReason false, so onConfirm later goes straight
                        // to deleteUser without posting a reason.
                        if (reasonList.size() > 0) {
                            showReasons(reasonList);
                        } else {
                            markInitialized();
                        }

                        callback.hideLoading();

                        return true;
                    }
                }).build().execute();
    }

    private void markInitialized() {
        isInitialized.set(true);
    }

    private void submitLeaveReason() {
        final LeaveReasonPostRequest.Builder builder = new LeaveReasonPostRequest.Builder()
                .language(appManager.getLanguage())
                .otherReason(other.get())
                .deviceName(DeviceIdentity.getDeviceName())
                .platform("android")
                .appVersion(appManager.getAppVersion())
                .userId(Models.localUserModel().getUser().getId())
                .responseListener(new StringResponseListener() {
                    @Override
                    public boolean onError(final int errorCode, final String errorMessage) {
                        // Deletion follows even when posting the reason fails, so a reason error
                        // never blocks leaving; the submitted notice comes before the delete
                        // request.
                        callback.onReasonSubmitted();
                        deleteUser();

                        return false;
                    }

                    @Override
                    public boolean onResponse(final String response) throws JSONException {
                        callback.onReasonSubmitted();
                        deleteUser();

                        return false;
                    }
                });

        // The text from the callback is added only when it is non-empty, while the value of the
        // other field is always passed to otherReason.
        final String reason = callback.getOtherReason();
        if (!TextUtils.isEmpty(reason)) {
            builder.reason(reason);
        }

        builder.build().execute();
    }

    private void deleteUser() {
        new UserDeleteRequest.Builder()
                .responseListener(new CommonResponseListener(true) {
                    @Override
                    public boolean onResponse(final JSONObject response) throws JSONException {
                        // Runs only on a successful delete: the callback is told first, then the
                        // Facebook login session is logged out.
                        callback.onAccountDeleted();
                        LoginManager.getInstance().logOut();

                        return true;
                    }
                }).build().send();
    }

    /**
     * Both paths only start requests, so the tracking event below is recorded as soon as the user
     * confirms, before any response arrives.
     */
    public void onConfirm() {
        if (hasReason.get()) {
            callback.showSubmitProgress();
            submitLeaveReason();
        } else {
            deleteUser();
        }

        new TrackingBuilder(TrackingPage.ACCOUNT_LEAVE, TrackingAction.OK).track();
    }

    public String getAccountEmail() {
        return Models.accountModel().getAccount().getEmail();
    }

    public interface Callback {
        void showReasons(ArrayList<String> reasonList);

        boolean isViewActive();

        String getOtherReason();

        void showLoading();

        void hideLoading();

        void showSubmitProgress();

        void onReasonSubmitted();

        void onAccountDeleted();
    }
}
