/*
 * Drives the intro sign-up screen through three account flows: email sign-up, Facebook sign-in
 * that falls back to Facebook sign-up, and skipping sign-up. Each outcome goes to the injected
 * Callback. Each public method passes a DisposableObserverAdapter, a params object and two
 * schedulers to a use case's execute, then reacts in the observer's onStart, onNext, onError or
 * onComplete hooks. The email and password ObservableFields hold the form input that signUpByEmail
 * reads. Successful sign-ups also send a TrackingBuilder event tagged with the method used.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.ObservableField;

import com.facebook.AccessToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.domain.DisposableObserverAdapter;
import works.jubilee.timetree.domain.SignInWithFacebook;
import works.jubilee.timetree.domain.SignUpAndRegisterEmail;
import works.jubilee.timetree.domain.SignUpWithFacebook;
import works.jubilee.timetree.domain.SkipSignUp;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class IntroSignUpViewModel {

    /**
     * Bound form fields read once, when signUpByEmail builds its params; either is null if the
     * view never set it.
     */
    public ObservableField<String> email = new ObservableField<>();
    public ObservableField<String> password = new ObservableField<>();
    private final SignUpAndRegisterEmail signUpAndRegisterEmail;
    private final SignInWithFacebook signInWithFacebook;
    private final SignUpWithFacebook signUpWithFacebook;
    private final SkipSignUp skipSignUp;
    private final Callback callback;

    /**
     * Only stores the four use cases and the callback; nothing runs until a public method is
     * called.
     */
    @Inject
    IntroSignUpViewModel(
            SignUpAndRegisterEmail signUpAndRegisterEmail,
            SignInWithFacebook signInWithFacebook,
            SignUpWithFacebook signUpWithFacebook,
            SkipSignUp skipSignUp,
            Callback callback
    ) {
        this.signUpAndRegisterEmail = signUpAndRegisterEmail;
        this.signInWithFacebook = signInWithFacebook;
        this.signUpWithFacebook = signUpWithFacebook;
        this.skipSignUp = skipSignUp;
        this.callback = callback;
    }

    /**
     * Registers a new account with the Facebook token; reached only from signInWithFacebook's
     * error path, and its errors go to onFacebookError rather than the generic onError.
     */
    private void signUpWithFacebook(AccessToken accessToken) {
        signUpWithFacebook.execute(new DisposableObserverAdapter<JSONObject>() {
                                 @Override
                                 public void onError(Throwable error) {
                                     callback.onFacebookError(error);
                                 }

                                 @Override
                                 public void onComplete() {
                                     callback.onFacebookSignUpComplete();
                                     // Tracking is sent after the callback and only on completion,
                                     // so a failed Facebook sign-up records no SIGN_UP event.
                                     new TrackingBuilder(TrackingPage.INTRO).setAction(TrackingAction.SIGN_UP).addParam("by", "facebook").send();
                                 }
                             }, new SignUpWithFacebook.Params(accessToken),
                Schedulers.b(), AndroidSchedulers.mainThread()
        );
    }

    /**
     * Email and password are copied into the params at call time; later edits to the fields do not
     * reach a request already started.
     */
    public void signUpByEmail() {
        signUpAndRegisterEmail.execute(new DisposableObserverAdapter<JSONObject>() {
                                     @Override
                                     public void onError(Throwable error) {
                                         callback.onError(error);
                                     }

                                     @Override
                                     protected void onStart() {
                                         // Unlike the Facebook path, the callback and the SIGN_UP
                                         // tracking run in the onStart hook rather than
                                         // onComplete, so they do not depend on the request
                                         // succeeding.
                                         callback.onEmailSignUp();
                                         new TrackingBuilder(TrackingPage.INTRO).setAction(TrackingAction.SIGN_UP).addParam("by", "email").send();
                                     }

                                     @Override
                                     public void onComplete() {
                                         callback.onSignUpComplete();
                                     }
                                 }, new SignUpAndRegisterEmail.Params(email.get(), password.get()),
                Schedulers.b(), AndroidSchedulers.mainThread()
        );
    }

    /**
     * Tries to sign in with the token; any error is handled by retrying as a sign-up with the same
     * token, so one call can end in either onFacebookSignedIn or the sign-up callbacks.
     */
    public void signInWithFacebook(AccessToken accessToken) {
        signInWithFacebook.execute(new DisposableObserverAdapter<Long>() {
                                 @Override
                                 public void onError(Throwable error) {
                                     // sign-in failed, so register with the same token
                                     signUpWithFacebook(accessToken);
                                 }

                                 @Override
                                 public void onNext(Long userId) {
                                     // The boxed Long is unboxed for the callback's long
                                     // parameter; a null id would throw NullPointerException here.
                                     callback.onFacebookSignedIn(userId);
                                     new TrackingBuilder(TrackingPage.ACCOUNT_LOGIN).addParam("by", "facebook").send();
                                 }

                                 @Override
                                 protected void onStart() {
                                     callback.onSignInComplete();
                                 }
                             }, new SignInWithFacebook.Params(accessToken),
                Schedulers.b(), AndroidSchedulers.mainThread()
        );
    }

    /**
     * Passes null as params; the resulting id goes to onUserIdReceived and any failure goes to
     * onError.
     */
    public void skipSignUp() {
        skipSignUp.execute(new DisposableObserverAdapter<Long>() {
                         @Override
                         public void onNext(Long userId) {
                             callback.onUserIdReceived(userId);
                         }

                         @Override
                         public void onError(Throwable error) {
                             callback.onError(error);
                         }
                     }, null,
                Schedulers.b(), AndroidSchedulers.mainThread()
        );
    }

    /**
     * Receives the results of every flow above; errors are split per flow, with Facebook sign-up
     * failures going to onFacebookError and email or skip failures to onError.
     */
    public interface Callback {
        void onError(Throwable error);

        void onUserIdReceived(long userId);

        void onFacebookError(Throwable error);

        void onFacebookSignedIn(long userId);

        void onEmailSignUp();

        void onSignUpComplete();

        void onSignInComplete();

        void onFacebookSignUpComplete();
    }
}
