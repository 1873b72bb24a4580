/*
 * Backs the intro screen. autoSignUp either reuses a stored local user or signs up a new one, and
 * signInWithFacebook falls back to Facebook sign-up when sign-in errors. Work runs through use
 * case execute calls with a DisposableObserverAdapter, whose hooks report to the injected
 * Callback. startSignUps disposes all three use cases, and getUrl builds a URL from the AppManager
 * URL parameter. It extends BaseObservable but raises no property changes itself.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.BaseObservable;

import com.facebook.AccessToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.domain.DisposableObserverAdapter;
import works.jubilee.timetree.domain.SignInWithFacebook;
import works.jubilee.timetree.domain.SignUp;
import works.jubilee.timetree.domain.SignUpWithFacebook;
import works.jubilee.timetree.model.LocalUserModel;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class IntroViewModel extends BaseObservable {

    /**
     * The use case fields are not final, but they are assigned only in the constructor.
     */
    private SignUp signUpUseCase;
    private SignUpWithFacebook signUpWithFacebookUseCase;
    private SignInWithFacebook signInWithFacebookUseCase;
    private final LocalUserModel localUserModel;
    private final AppManager appManager;
    private final Callback callback;

    @Inject
    IntroViewModel(SignUp signUpUseCase,
                   SignUpWithFacebook signUpWithFacebookUseCase,
                   SignInWithFacebook signInWithFacebookUseCase,
                   LocalUserModel localUserModel,
                   AppManager appManager,
                   Callback callback) {
        this.signUpUseCase = signUpUseCase;
        this.signUpWithFacebookUseCase = signUpWithFacebookUseCase;
        this.signInWithFacebookUseCase = signInWithFacebookUseCase;
        this.localUserModel = localUserModel;
        this.appManager = appManager;
        this.callback = callback;
    }

    /**
     * Reached only from signInWithFacebook's error path; errors here go to onError, and completion
     * notifies the callback and sends SIGN_UP tracking tagged facebook.
     */
    private void signUpWithFacebook(AccessToken facebookToken) {
        signUpWithFacebookUseCase.execute(new DisposableObserverAdapter<JSONObject>() {
                                        @Override
                                        public void onError(Throwable error) {
                                            callback.onError(error);
                                        }

                                        @Override
                                        public void onComplete() {
                                            callback.onEmailSignUp();
                                            new TrackingBuilder(TrackingPage.INTRO).setAction(TrackingAction.SIGN_UP).addParam("by","facebook").send();
                                        }
                                    }, new SignUpWithFacebook.Params(facebookToken),
                Schedulers.b(), AndroidSchedulers.mainThread()
        );
    }

    /**
     * Attempts sign-in; any error, of whatever kind, triggers signUpWithFacebook with the same
     * token, so the callback never receives a sign-in error directly.
     */
    public void signInWithFacebook(AccessToken facebookToken) {
        signInWithFacebookUseCase.execute(new DisposableObserverAdapter<Long>() {
                                        @Override
                                        public void onError(Throwable error) {
                                            // sign-in failed, so register with the same token
                                            signUpWithFacebook(facebookToken);
                                        }

                                        @Override
                                        public void onNext(Long userId) {
                                            // The id arrives as a boxed Long and is unboxed for
                                            // onSignedIn(long); a null would throw
                                            // NullPointerException.
                                            callback.onSignedIn(userId);
                                            new TrackingBuilder(TrackingPage.ACCOUNT_LOGIN).addParam("by","facebook").send();
                                        }

                                        @Override
                                        protected void onStart() {
                                            callback.onSignedUp();
                                        }
                                    }, new SignInWithFacebook.Params(facebookToken),
                Schedulers.b(), AndroidSchedulers.mainThread()
        );
    }

    /**
     * Calls dispose on all three use cases in turn; it is the only teardown this class offers.
     */
    public void startSignUps() {
        signUpUseCase.dispose();
        signUpWithFacebookUseCase.dispose();
        signInWithFacebookUseCase.dispose();
    }

    /**
     * Reports the stored user if there is one, otherwise signs up a new user.
     */
    public void autoSignUp() {
        // A stored user is reported synchronously, before autoSignUp returns, and the sign-up use
        // case is not run.
        if (localUserModel.hasUser()) {
            callback.onUserIdReceived(localUserModel.getUserId());
        } else {
            // Null params; the new id is delivered through the same onUserIdReceived as the
            // stored-user branch, so the callback cannot tell the two cases apart.
            signUpUseCase.execute(new DisposableObserverAdapter<Long>() {
                                 @Override
                                 public void onNext(Long userId) {
                                     callback.onUserIdReceived(userId);
                                 }
                             }, null,
                    Schedulers.b(), AndroidSchedulers.mainThread()
            );
        }
    }

    /**
     * Delegates to URIHelper.buildUrl with the current URL parameter from AppManager, read again
     * on each call.
     */
    public String getUrl() {
        return URIHelper.buildUrl(appManager.getUrlParameter());
    }

    /**
     * Outcomes reported by this model; onUserIdReceived is shared by both branches of autoSignUp.
     */
    public interface Callback {
        void onError(Throwable error);
        void onSignedUp();
        void onUserIdReceived(long userId);
        void onSignedIn(long userId);
        void onEmailSignUp();
    }
}
