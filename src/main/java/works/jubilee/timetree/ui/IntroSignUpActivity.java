/*
 * Runs the sign-up screen, offering email sign-up and Facebook sign-in and handing both to the
 * injected IntroSignUpViewModel, which reports progress back through the Callback methods this
 * activity implements. onCreate injects the view model, binds the layout to both the activity and
 * the view model, then wires the login form. An email submit reaches viewModel.signUpByEmail only
 * when the form validates. A Facebook login result travels back through onActivityResult into the
 * CallbackManager and then to viewModel.signInWithFacebook. One LoadingDialogFragment, created
 * with the activity, is shown and dismissed by the callbacks as requests start and finish.
 */
package works.jubilee.timetree.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import androidx.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;

import dagger.Provides;
import dagger.android.AndroidInjection;

import javax.inject.Inject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.databinding.ActivityIntroSignupBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.viewmodel.IntroSignUpViewModel;

public class IntroSignUpActivity extends BaseIntroActivity implements IntroSignUpViewModel.Callback {
    /**
     * Request code for the Google hint picker; onActivityResult matches it before it checks for
     * Facebook request codes.
     */
    private static final int REQUEST_CODE_SIGNIN_HINT = 0;
    private ActivityIntroSignupBinding binding;
    /**
     * Single loading dialog reused by the callbacks below, so every show and dismiss call acts on
     * the same fragment.
     */
    private LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newDefaultInstance();
    /**
     * Created in initFacebookLogin and fed Facebook activity results in onActivityResult, so it
     * must exist before any Facebook login result arrives.
     */
    private CallbackManager facebookCallbackManager;

    public static Intent createIntent(BaseActivity activity) {
        return new Intent(activity, IntroSignUpActivity.class);
    }

    @Inject
    IntroSignUpViewModel viewModel;

    /**
     * Binding that makes anyone who asks for IntroSignUpViewModel.Callback, such as the view
     * model, receive this activity instance.
     */
    @dagger.Module
    public static class Module {
        @Provides
        static IntroSignUpViewModel.Callback bindCallback(IntroSignUpActivity activity) {
            return activity;
        }
    }

    /**
     * Shows a dialog with a fixed title, the given string resource as sub-message and only an OK
     * button.
     */
    private void showErrorDialog(int message) {
        new ConfirmDialogFragment.Builder()
                .setTitle(2131624616)
                .setSubMessage(message)
                .setShowNegativeButton(false)
                .setPositiveButton(R.string.button_ok)
                .build()
                .show(getSupportFragmentManager(), "error");
    }

    private void setupLoginForm() {
        // The client and hint request are captured by the email click listener below, so a hint
        // picker intent can be built on each tap while the field is empty.
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.CREDENTIALS_API).build();
        HintRequest mHintRequest = new HintRequest.Builder()
                .setEmailAddressIdentifierSupported(true)
                .setAccountTypes(new String[]{"https://accounts.google.com"})
                .build();
        initFacebookLogin();

        binding.loginForm.setOnSubmitButtonClickListener(view -> submitLogin());
        binding.loginForm.setOnNoticeTextClickListener(view -> openNoticePage());
        binding.loginHereText.setText(OvenTextUtils.createLinkText(getString(R.string.intro_signup_login_here), null, true));
        // Starts the Facebook login flow; its outcome comes back through onActivityResult and the
        // callback registered in initFacebookLogin.
        binding.loginForm.setOnFacebookButtonClickeListener(view -> LoginManager.getInstance().logInWithReadPermissions(this, Models.facebook().getReadPermissions()));
        // The email field starts non-focusable, so a tap reaches this listener instead of opening
        // the keyboard; only an empty field triggers the hint picker.
        binding.loginForm.setEmailClickListener(view -> {
            if (TextUtils.isEmpty(((EditText) view).getText())) {
                // The hint picker is launched only on Jelly Bean or later; older devices just make
                // the field focusable so it can be typed into.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(mGoogleApiClient, mHintRequest);
                    try {
                        startIntentSenderForResult(intent.getIntentSender(), REQUEST_CODE_SIGNIN_HINT, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        // If the picker cannot be started the failure is only logged, and the
                        // field stays non-focusable because the focusable call in onActivityResult
                        // is never reached.
                        Logger.d(e.toString());
                    }
                } else {
                    binding.loginForm.setEmailFocusable(true);
                }
            }
        });
        // Initial state: the field stays non-focusable until the hint picker returns in
        // onActivityResult or, on older devices, until the first tap.
        binding.loginForm.setEmailFocusable(false);
    }

    private void initFacebookLogin() {
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(
                facebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Only a successful login is forwarded; cancel and error are ignored,
                        // leaving the screen as it was.
                        AccessToken token = loginResult.getAccessToken();
                        viewModel.signInWithFacebook(token);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                    }
                });
    }

    private void openNoticePage() {
        IntentUtils.openUri(this,
                URIHelper.parse(AppManager.getInstance().getNoticeUrl()));
    }

    public void submitLogin() {
        // Invalid form input stops here without calling the view model.
        if (binding.loginForm.isFormValid()) {
            viewModel.signUpByEmail();
        }
    }

    public void finishScreen() {
        finish();
    }

    /**
     * Opens the account login screen and finishes this one, so Back does not return to sign-up.
     */
    public void onLoginHereButtonClicked(View view) {
        startActivity(new Intent(this, AccountLoginActivity.class));
        finish();
    }

    @Override
    public void onUserIdReceived(long userId) {
        completeLogin(userId);
    }

    /* IntroSignUpViewModel.Callback */
    @Override
    public void onEmailSignUpError(Throwable error) {
        LoadingDialogFragment.dismissSafely(loadingDialogFragment);
        if (error instanceof CommonError) {
            CommonError commonError = (CommonError) error;
            // Maps server error codes to messages: an already registered email gets its own
            // dialog, INVALID_EMAIL_PASSWORD and REQUIRED_EMAIL_REGISTER share the
            // require-register dialog, and any other code, like any error that is not a
            // CommonError, is shown as a toast.
            switch (commonError.getErrorCode()) {
                case ALREADY_EMAIL_REGISTERED:
                    showErrorDialog(R.string.dialog_signup_already_registered);
                    break;
                case INVALID_EMAIL_PASSWORD:
                case REQUIRED_EMAIL_REGISTER:
                    showErrorDialog(R.string.dialog_signup_require_register);
                    break;
                default:
                    ToastUtils.showError(error);
                    break;
            }
        } else {
            ToastUtils.showError(error);
        }
    }

    @Override
    public void onFacebookError(Throwable error) {
        // Logs out of Facebook so the next button press starts a new login instead of reusing the
        // failed session.
        LoginManager.getInstance().logOut();
        loadingDialogFragment.dismiss();
        ToastUtils.showError(error);
    }

    @Override
    public void onEmailSignUp() {
        // The loading dialog stays up while the email request runs, until onEmailSignUpError or
        // onSignUpComplete dismisses it.
        loadingDialogFragment.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void onFacebookSignedIn(long userId) {
        // Existing account: the user id goes to completeLogin, the same path as onUserIdReceived.
        loadingDialogFragment.dismiss();
        completeLogin(userId);
    }

    @Override
    public void onFacebookSignUpComplete() {
        // New Facebook account: continues to profile editing without finishing this screen.
        loadingDialogFragment.dismiss();
        startActivity(IntroProfileEditActivity.createIntent(this));
    }

    @Override
    public void onSignInComplete() {
        loadingDialogFragment.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void onSignUpComplete() {
        LoadingDialogFragment.dismissSafely(loadingDialogFragment);
        startActivity(IntroProfileEditActivity.createIntent(this));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SIGNIN_HINT:
                // On success the chosen credential's id is written as the email; a null credential
                // leaves the field untouched.
                if (resultCode == RESULT_OK) {
                    Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    if (credential != null) {
                        String email = credential.getId();
                        binding.loginForm.setEmail(email);
                    }
                } else {
                    // After a cancelled picker the keyboard is requested after 100 ms; by then the
                    // field has already been made focusable by the call below, which runs
                    // synchronously.
                    Handler handler = new Handler();
                    handler.postDelayed(
                            () -> {
                                InputMethodManager manager =
                                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                manager.showSoftInput(binding.loginForm.getEmailEditText(), InputMethodManager.SHOW_IMPLICIT);
                            },
                            100);
                }
                // Whatever the result, the email field is made focusable so it can be typed into.
                binding.loginForm.setEmailFocusable(true);
                break;
            default:
                // Any other request code is passed on only if the Facebook SDK claims it, which is
                // how the login result reaches the callback registered in initFacebookLogin.
                if (FacebookSdk.isFacebookRequestCode(requestCode)) {
                    facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before binding because setViewModel below needs the injected viewModel,
        // and setupLoginForm uses the binding, so it runs last.
        AndroidInjection.inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intro_signup);
        binding.setActivity(this);
        binding.setViewModel(viewModel);
        setupLoginForm();
    }
}
