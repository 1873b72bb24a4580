/*
 * Drives an email-change form by checking the bound email and password locally, then handing them
 * to the ChangeEmail use case and reporting each outcome through the Callback the screen
 * implements. submit() validates first and starts the request only if both checks pass. The
 * observer's onStart sets sendingLock, and onComplete and handleError clear it, so submit() does
 * nothing while a request is running. cancel() disposes the running request, while
 * forgotPassword() and getAccountEmail() read the stored address from AccountModel.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.domain.ChangeEmail;
import works.jubilee.timetree.domain.DisposableObserverAdapter;
import works.jubilee.timetree.model.AccountModel;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class AccountEmailSettingsViewModel extends BaseObservable {
  /**
   * These codes are passed to Callback.showValidationError. The email is checked before the
   * password, so one call to submit() reports at most one of them.
   */
  public static final int VALIDATE_ERR_EMAIL = 0;
  public static final int VALIDATE_ERR_PASSWORD = 1;
  private final Context context;
  private final ChangeEmail changeEmail;
  private final AccountModel accountModel;
  /**
   * Both fields start as non-null strings, so submit() receives a value even before the user
   * types.
   */
  public final ObservableField<String> email = new ObservableField<>("");
  public final ObservableField<String> password = new ObservableField<>("");
  private final Callback callback;
  private boolean sendingLock = false;

  @Inject AccountEmailSettingsViewModel(final Context context, final ChangeEmail changeEmail, final AccountModel accountModel, final Callback callback) {
    // Keeps the application context rather than the one passed in, so this object never holds a
    // screen's context. It is used here only to read the two integer resources.
    this.context = context.getApplicationContext();
    this.changeEmail = changeEmail;
    this.accountModel = accountModel;
    this.callback = callback;
  }

  public void cancel() {
    changeEmail.dispose();
  }

  public void submit() {
    if (sendingLock) {
      return;
    }

    final String email = this.email.get();
    final String password = this.password.get();

    // The password bounds come from two integer resources that are read on every submit.
    if (!OvenTextUtils.isValidEmail(email)) {
      callback.showValidationError(VALIDATE_ERR_EMAIL);
    } else if (!OvenTextUtils.isLengthInRange(
        password,
        context.getResources().getInteger(2131361795),
        context.getResources().getInteger(2131361794)
    )) {
      callback.showValidationError(VALIDATE_ERR_PASSWORD);
    } else {
      // The values read above are captured in Params, so later edits to the fields do not change a
      // request that is already running.
      changeEmail.execute(new DisposableObserverAdapter<JSONObject>() {
        @Override
        public void onError(Throwable e) {
          handleError(e);
        }

        @Override
        public void onComplete() {
          callback.onSubmitted();
          // The lock is released only after onSubmitted returns, so a submit() triggered from
          // inside that callback is still ignored.
          sendingLock = false;
        }

        @Override
        protected void onStart() {
          sendingLock = true;
          callback.onSubmitting();
          // The OK event is sent only once a request actually starts, so input that fails local
          // validation is never tracked.
          new TrackingBuilder(TrackingPage.ACCOUNT_EMAIL_SETTING, TrackingAction.OK).send();
        }
      }, new ChangeEmail.Params(email, password), Schedulers.b(), AndroidSchedulers.mainThread());
    }
  }

  private void handleError(Throwable e) {
    // Released before any callback runs, so the user can retry from any of the error paths below.
    sendingLock = false;

    if (e instanceof CommonError) {
      CommonError e2 = (CommonError) e;
      // Known server codes map to a message resource. Any other CommonError code, and any other
      // throwable, falls through to onSubmitFailed().
      switch (e2.getCode()) {
        case ALREADY_EMAIL_REGISTERED:
          callback.showErrorMessage(2131624314);
          return;
        // These two codes share one message.
        case REQUIRED_EMAIL_REGISTER:
        case INVALID_EMAIL_PASSWORD:
          callback.showErrorMessage(2131624325);
          return;
        default:
          break;
      }
    }

    callback.onSubmitFailed();
  }

  public void forgotPassword() {
    // Passes the account's stored address, not the one typed into the form.
    callback.showEmail(accountModel.getAccount().getEmail());
    new TrackingBuilder(TrackingPage.ACCOUNT_EMAIL_SETTING, TrackingAction.FORGOT).send();
  }

  public String getAccountEmail() {
    return accountModel.getAccount().getEmail();
  }

  public interface Callback {
    void onSubmitted();

    void onSubmitting();

    void onSubmitFailed();

    void showValidationError(int type);

    void showErrorMessage(int errorType);

    void showEmail(String string);
  }
}
