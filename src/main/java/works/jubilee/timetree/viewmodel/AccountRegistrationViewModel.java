/*
 * Controls the account registration screen, which shows either a confirmation-waiting view or a
 * register form depending on AccountModel's waiting state and the local registOtherEmail flag.
 * Sign-up, confirmation resend, auth sync and Facebook connection each run through their own use
 * case, with callbacks to the screen. A successful sign-up or resend goes through
 * resetRegistration, which chooses the screen again. CheckStandByHandler polls the account while
 * confirmation is pending; startStandByCheck starts it, and stopStandByCheck and
 * cancelEmailRegistration remove its queued checks. The constructor runs initState, so the
 * Callback is already asked to show a screen during construction.
 */
package works.jubilee.timetree.viewmodel;

import android.annotation.SuppressLint;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import android.os.Handler;
import android.os.Message;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.domain.ConnectWithFacebook;
import works.jubilee.timetree.domain.DisposableObserverAdapter;
import works.jubilee.timetree.domain.ReSendEmail;
import works.jubilee.timetree.domain.SignUpWithEmail;
import works.jubilee.timetree.domain.SyncAuths;
import works.jubilee.timetree.model.AccountModel;
import works.jubilee.timetree.model.FacebookAccount;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class AccountRegistrationViewModel extends BaseObservable {
    /**
     * This is the message code the polling handler uses for its checks. removeMessages uses the
     * same code to drop queued checks.
     */
    private static final int ACCOUNT_REGISTRATION = 10000;
    private final ConnectWithFacebook connectWithFacebook;
    private final ReSendEmail reSendEmail;
    private final SyncAuths syncAuths;
    private final SignUpWithEmail signUpWithEmail;
    private final AccountModel accountModel;
    private final Callback callback;
    /**
     * Created in initState with Handler's no-argument constructor, which binds to the constructing
     * thread's Looper, so that thread must have one.
     */
    private CheckStandByHandler handler;
    public ObservableField<String> email = new ObservableField<>();
    public ObservableField<String> password = new ObservableField<>();
    /**
     * Set when the user cancels a pending confirmation. It forces the register screen and blocks
     * polling until resetRegistration clears it.
     */
    private boolean registOtherEmail = false;

    @Inject
    AccountRegistrationViewModel(final ConnectWithFacebook connectWithFacebook, final ReSendEmail reSendEmail, final SyncAuths syncAuths, final SignUpWithEmail signUpWithEmail, final AccountModel accountModel, final Callback callback) {
        this.connectWithFacebook = connectWithFacebook;
        this.reSendEmail = reSendEmail;
        this.syncAuths = syncAuths;
        this.signUpWithEmail = signUpWithEmail;
        this.accountModel = accountModel;
        this.callback = callback;
        initState();
    }

    private void initState() {
        handler = new CheckStandByHandler();
        // Prefills the form with the address already on the account.
        email.set(accountModel.getAccount().getEmail());
        updateScreenState();
        trackCurrentPage();
    }

    private void updateScreenState() {
        // The confirm screen is chosen only while the account awaits confirmation and the user has
        // not switched addresses, and choosing it also calls updateStandBy.
        if (accountModel.isWaitingEmailConfirmation() && !registOtherEmail) {
            accountModel.updateStandBy();
            callback.showConfirmScreen();
        } else {
            callback.showRegisterScreen();
        }
    }

    private void resendConfirmationEmail() {
        // Executed with null params. Both outcomes hide the loading indicator, but only success
        // resets the flow.
        reSendEmail.execute(new DisposableObserverAdapter<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                callback.showLoading(false);
            }

            @Override
            public void onComplete() {
                callback.showLoading(false);
                resetRegistration();
            }

            @Override
            protected void onStart() {
                // The page is read when the request starts, so it reflects the waiting state at
                // that moment.
                new TrackingBuilder(getTrackingPage(), TrackingAction.OK).send();
            }
        }, null, Schedulers.b(), AndroidSchedulers.mainThread());
    }

    private void resetRegistration() {
        callback.onRegistrationReset();
        // registOtherEmail is cleared before updateScreenState, so the confirm screen can be
        // chosen again if the account is still waiting.
        registOtherEmail = false;
        accountModel.updateStandBy();
        updateScreenState();
    }

    private void trackCurrentPage() {
        new TrackingBuilder(getTrackingPage()).send();
    }

    public void connectFacebook(AccessToken token) {
        connectWithFacebook.execute(new DisposableObserverAdapter<FacebookAccount>() {
            @Override
            public void onError(Throwable e) {
                // A failed connection also logs out of the Facebook SDK before the error reaches
                // the screen.
                LoginManager.getInstance().logOut();
                callback.onLogoutError(e);
            }

            @Override
            public void onComplete() {
                callback.onFacebookConnected();
            }
        }, new ConnectWithFacebook.Params(token), Schedulers.b(), AndroidSchedulers.mainThread());
    }

    public void logout() {
        // No use case runs here; the screen is notified and a logout event is tracked.
        callback.onLogoutStarted();
        new TrackingBuilder(TrackingPage.ACCOUNT_LOGOUT).send();
    }

    public void signUp() {
        signUpWithEmail.execute(new DisposableObserverAdapter<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                callback.onSignUpError(e);
            }

            @Override
            public void onComplete() {
                callback.onEmailSent();
                resetRegistration();
                // The page is tracked after resetRegistration, so it reports the page for the
                // updated waiting state.
                trackCurrentPage();
            }

            @Override
            protected void onStart() {
                // The screen gets onSyncFinished as soon as sign-up starts.
                callback.onSyncFinished();
            }
        }, new SignUpWithEmail.Params(email.get(), password.get()), Schedulers.b(), AndroidSchedulers.mainThread());
    }

    public void syncAuths() {
        syncAuths.execute(new DisposableObserverAdapter<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                // Any sync failure falls back to resending the confirmation email.
                resendConfirmationEmail();
            }

            @Override
            protected void onStart() {
                callback.onSyncStarted();
            }

            @Override
            public void onComplete() {
                // After a successful sync, an address that is still unconfirmed triggers a resend,
                // while a confirmed one just hides the loading indicator.
                if (!accountModel.getAccount().getEmailAuth().isConfirmed()) {
                    resendConfirmationEmail();
                } else {
                    callback.showLoading(false);
                }
            }
        }, null, Schedulers.b(), AndroidSchedulers.mainThread());
    }

    public void cancelEmailRegistration() {
        accountModel.cancelStandBy();
        handler.removeMessages(ACCOUNT_REGISTRATION);
        // This is set after queued checks are removed and before the screen is recomputed, so
        // updateScreenState picks the register form and handleMessage skips any later poll.
        registOtherEmail = true;
        updateScreenState();
        new TrackingBuilder(getTrackingPage(), TrackingAction.CANCEL).send();
        trackCurrentPage();
    }

    public void startStandByCheck() {
        // Runs the first check at once on the caller's thread. Later checks are queued by the
        // handler itself.
        handler.runStandByCheck();
    }

    public void stopStandByCheck() {
        handler.removeMessages(ACCOUNT_REGISTRATION);
    }

    public TrackingPage getTrackingPage() {
        // Depends only on AccountModel's waiting state; registOtherEmail does not affect which
        // page is reported.
        return accountModel.isWaitingEmailConfirmation() ? TrackingPage.ACCOUNT_CONFIRM : TrackingPage.ACCOUNT_REGISTRATION;
    }

    public interface Callback {

        void onSyncStarted();

        void onSyncFinished();

        void onEmailSent();

        void showLoading(boolean flag);

        void onSignUpError(Throwable e);

        void onRegistrationReset();

        void showRegisterScreen();

        void showConfirmScreen();

        void onLogoutStarted();

        void onFacebookConnected();

        void onLogoutError(Throwable e);
    }

    /**
     * Declared as an inner class so it can read accountModel and registOtherEmail. It therefore
     * keeps the enclosing view model reachable while its messages are queued.
     */
    @SuppressLint("HandlerLeak")
    private class CheckStandByHandler extends Handler {

        public void runStandByCheck() {
            Message message = Message.obtain();
            message.what = ACCOUNT_REGISTRATION;
            // Calls handleMessage directly instead of sending the message, so the first check
            // skips the queue.
            handleMessage(message);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            // Polls the account every 10 seconds until the e-mail address is confirmed
            if (accountModel.isWaitingEmailConfirmation() && !registOtherEmail && !hasMessages(ACCOUNT_REGISTRATION)) {

                // A check is skipped when a delayed one is already queued, so calling
                // startStandByCheck during the wait does not start an extra fetch.
                accountModel.fetchAccount()
                        .b(Schedulers.b())
                        .d((result) -> {
                            // Reads the model, not the result argument. An unconfirmed address
                            // queues another check 10000 ms later, and a confirmed one removes any
                            // queued check.
                            if (!accountModel.getAccount().getEmailAuth().isConfirmed()) {
                                sendMessageDelayed(obtainMessage(ACCOUNT_REGISTRATION), 10000L);
                            } else {
                                handler.removeMessages(ACCOUNT_REGISTRATION);
                            }
                        });
            }
        }
    }
}
