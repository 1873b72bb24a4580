/*
 * Holds the login form's bound email and password and runs the SignInWithEmail use case with them,
 * reporting through the Callback interface. signIn() reads both fields at call time into Params.
 * The observer forwards onStart, onNext and onError to the callback and sends tracking events.
 * cancelSignIn() disposes the running request.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.ObservableField;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import works.jubilee.timetree.domain.DisposableObserverAdapter;
import works.jubilee.timetree.domain.SignInWithEmail;
import works.jubilee.timetree.model.LocalUserModel;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class AccountLoginViewModel {
  private final SignInWithEmail signInWithEmail;
  private final LocalUserModel localUserModel;
  private final Callback callback;
  /**
   * These fields have no initial value, so get() returns null until the view writes to them, and
   * that null goes straight into Params.
   */
  public ObservableField<String> email = new ObservableField<>();
  public ObservableField<String> password = new ObservableField<>();

  @Inject AccountLoginViewModel(final SignInWithEmail signInWithEmail, final LocalUserModel localUserModel, final Callback callback) {
    this.signInWithEmail = signInWithEmail;
    this.localUserModel = localUserModel;
    this.callback = callback;
  }

  public void cancelSignIn() {
    signInWithEmail.dispose();
  }

  public void signIn() {
    signInWithEmail.execute(new DisposableObserverAdapter<Long>() {
      @Override
      public void onError(Throwable e) {
        callback.onSignInError(e);
      }

      @Override
      public void onNext(Long userId) {
        // Success arrives through onNext carrying the signed-in user id, and onComplete is not
        // overridden. The login tracking event is sent after the callback.
        callback.onSignedIn(userId);
        new TrackingBuilder(TrackingPage.ACCOUNT_LOGIN).put("by", "email").send();
      }

      @Override
      protected void onStart() {
        // Runs when the request starts, before any result arrives. The tracking event records
        // whether the local user had already started, read at that moment.
        callback.onSignInComplete();
        new TrackingBuilder(TrackingPage.ACCOUNT_LOGIN, TrackingAction.OK).put("already_started", localUserModel.isAlreadyStarted()).send();
      }
    }, new SignInWithEmail.Params(email.get(), password.get()), Schedulers.b(), AndroidSchedulers.mainThread());
  }

  public interface Callback {

    void onSignedIn(long userId);

    void onSignInComplete();

    void onSignInError(Throwable e);
  }
}
