/*
 * Drives the forgot-password screen. The email field is bound from input, and requestPasswordReset
 * runs the ForgotPassword use case with that address. The use case's start, error and completion
 * events are turned into Callback calls for the host. hasAccount only asks AccountModel.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.ObservableField;
import androidx.annotation.StringRes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.domain.DisposableObserverAdapter;
import works.jubilee.timetree.domain.ForgotPassword;
import works.jubilee.timetree.model.AccountModel;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * パスワード忘れアクティビティ用のViewModelクラス
 */

public class ForgotPasswordViewModel {
    private final ForgotPassword forgotPassword;
    private final AccountModel accountModel;
    private final Callback callback;
    /**
     * Read once, when the reset is requested; it may still be null if nothing was entered.
     */
    public ObservableField<String> email = new ObservableField<>();

    /**
     * 親Activityで実装するコールバック
     */
    public interface Callback {
        void showError(@StringRes int message);

        void onSuccess();

        void onEmailNotRegistered();

        void showProgress();

        void hideProgress();
    }

    @Inject
    ForgotPasswordViewModel(ForgotPassword forgotPassword, AccountModel accountModel, Callback callback) {
        this.forgotPassword = forgotPassword;
        this.accountModel = accountModel;
        this.callback = callback;
    }

    /**
     * パスワードのリセット処理
     * 入力されたEmailアドレスをもとにパスワードリセットを要求する
     */
    public void requestPasswordReset() {
        forgotPassword.execute(new DisposableObserverAdapter<JSONObject>() {

            @Override
            public void onError(Throwable exception) {
                // Only CommonError is mapped to a message; any other throwable is ignored apart
                // from hiding the progress.
                if (exception instanceof CommonError) {
                    final CommonError error = (CommonError)exception;
                    switch (error.getErrorCode()) {
                        // This error code has its own callback instead of a generic message.
                        case REQUIRED_EMAIL_REGISTER:
                            callback.onEmailNotRegistered();
                            break;
                        default:
                            callback.showError(error.getErrorCode().getMessageResId());
                    }
                }
                // Runs for every error, mapped or not.
                callback.hideProgress();
            }

            @Override
            protected void onCompleted() {
                // On completion the host is told first, then a tracking event is sent.
                callback.onSuccess();
                // tracking
                new TrackingBuilder(TrackingPage.ACCOUNT_FORGOT_PASSWORD, TrackingAction.OK)
                        .send();
            }

            @Override
            public void onStart() {
                // Progress is shown as the request starts.
                callback.showProgress();
            }

        }, new ForgotPassword.Params(email.get()), Schedulers.b(), AndroidSchedulers.mainThread());
    }

    /**
     * 自身がアカウントを持っているかどうか
     * AccountModel経由で確認する
     */
    public boolean hasAccount() {
        return accountModel.hasAccount();
    }
}
