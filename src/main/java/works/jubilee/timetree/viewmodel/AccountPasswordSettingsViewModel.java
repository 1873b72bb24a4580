/*
 * Runs a password change by packing the old, new and confirmation fields, plus two integer
 * resources, into ChangePassword.Params. No checks are done in this class; a rule failure comes
 * back as a ValidationException in onError, whose errorCode goes to showErrorCode, while any other
 * error goes to showError. submit() is ignored while sendingLock is set, which onStart sets and
 * onComplete and onError clear. cancelChange() disposes the request, and forgotPassword() shows
 * the account's stored email.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.constant.throwable.ValidationException;
import works.jubilee.timetree.domain.ChangePassword;
import works.jubilee.timetree.domain.DisposableObserverAdapter;
import works.jubilee.timetree.model.AccountModel;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class AccountPasswordSettingsViewModel extends BaseObservable {

    public static final int PASSWORD_VALIDATE_ERR_LENGTH = 0;
    public static final int PASSWORD_VALIDATE_ERR_DONT_MATCH = 1;
    private final Context context;
    private final ChangePassword changePassword;
    private final AccountModel accountModel;
    private final Callback callback;
    /**
     * These fields have no initial value, so each stays null until the view sets it and is passed
     * as null into Params.
     */
    public final ObservableField<String> oldPassword = new ObservableField<>();
    public final ObservableField<String> newPassword = new ObservableField<>();
    public final ObservableField<String> newPasswordConfirm = new ObservableField<>();
    private boolean sendingLock = false;

    @Inject
    AccountPasswordSettingsViewModel(final Context context, final ChangePassword changePassword, final AccountModel accountModel, final Callback callback) {
        this.context = context.getApplicationContext();
        this.changePassword = changePassword;
        this.accountModel = accountModel;
        this.callback = callback;
    }

    public void cancelChange() {
        changePassword.dispose();
    }

    public void submit() {
        if (sendingLock) {
            return;
        }

        // Params takes the new password, then its confirmation, then the old password, then the
        // two resource bounds. Keep this argument order if either side changes.
        changePassword.execute(new DisposableObserverAdapter<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                // Cleared first so the user can submit again after any error.
                sendingLock = false;
                if (e instanceof ValidationException) {
                    ValidationException error = (ValidationException) e;
                    callback.showErrorCode(error.errorCode);
                } else {
                    callback.showError(e);
                }
            }

            @Override
            public void onComplete() {
                // Here the lock is cleared before onSubmitted, so a submit() made from inside that
                // callback goes ahead.
                sendingLock = false;
                callback.onSubmitted();
            }

            @Override
            protected void onStart() {
                // The lock is taken only when the request starts, and the OK event is tracked only
                // for requests that actually start.
                sendingLock = true;
                callback.onSubmitting();
                new TrackingBuilder(TrackingPage.ACCOUNT_PASSWORD_SETTING, TrackingAction.OK).send();
            }
        }, new ChangePassword.Params(newPassword.get(), newPasswordConfirm.get(), oldPassword.get(),
                context.getResources().getInteger(2131361795),
                context.getResources().getInteger(2131361794)
        ), Schedulers.b(), AndroidSchedulers.mainThread());
    }

    public void forgotPassword() {
        // Uses the address stored on the account, since this form has no email field.
        callback.showEmail(accountModel.getAccount().getEmail());
        new TrackingBuilder(TrackingPage.ACCOUNT_PASSWORD_SETTING, TrackingAction.FORGOT).send();
    }

    public interface Callback {
        void onSubmitted();

        void onSubmitting();

        void showError(Throwable e);

        void showErrorCode(int errorCode);

        void showEmail(String email);
    }
}
