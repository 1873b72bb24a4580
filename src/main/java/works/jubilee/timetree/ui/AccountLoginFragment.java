/*
 * Email and password login screen: the layout's form drives AccountLoginViewModel, and the view
 * model reports back through the Callback methods this fragment implements. A submit must pass
 * form validation; then onSignInComplete locks the form and shows a loading dialog, which
 * onSignedIn or onSignInError later dismiss. Success opens the main screen as a fresh task.
 * Tapping the empty email field opens the Google credentials hint picker, and onActivityResult
 * fills in the email from that picker or from the forgot-password screen. The view model is
 * injected in onCreate and disposed in onDestroy.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import androidx.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import works.jubilee.timetree.databinding.FragmentAccountLoginBinding;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.viewmodel.AccountLoginViewModel;

public class AccountLoginFragment extends BaseFragment implements AccountLoginViewModel.Callback {

    /**
     * Request codes that onActivityResult uses to tell the hint picker result (0) from the
     * forgot-password screen result (1); they only need to differ from each other.
     */
    private static final int REQUEST_CODE_SIGNIN_HINT = 0;
    private static final int REQUEST_CODE_FORGOT_PASSWORD = 1;

    @Inject
    AccountLoginViewModel viewModel;
    private FragmentAccountLoginBinding binding;
    /**
     * Created anew in onSignInComplete, so onSignedIn and onSignInError, which dismiss it, depend
     * on onSignInComplete having run first.
     */
    private LoadingDialogFragment loadingDialogFragment;

    /**
     * Shows a one-button confirm dialog with the given message resource as its sub-message;
     * onSignInError uses it for the CommonError types it recognises.
     */
    private void showError(int messageId) {
        new ConfirmDialogFragment.Builder()
                .setIcon(2131624616)
                .setSubMessage(messageId)
                .setShowNegativeButton(false)
                .setPositiveButton(2131624199)
                .build()
                .show(getFragmentManager(), "error");
    }

    /**
     * Clear-task flags and the finish call on the host activity together mean the login screen is
     * not left behind the main screen; the extra asks the main screen to show its updating
     * notification.
     */
    private void openMainAfterLogin(long userId) {
        Intent intent = IntentUtils.createMainIntent((BaseActivity) getActivity(), userId, false, false);
        IntentUtils.addClearTaskFlags(intent);
        intent.putExtra("show_updating_notification", true);
        startActivity(intent);
        getActivity().finish();
    }

    private void setupLoginForm() {
        // Both objects are final so the email click listener below can capture them; the hint
        // request limits the picker to Google account types.
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(Auth.CREDENTIALS_API)
                .build();
        final HintRequest hintRequest = new HintRequest.Builder()
                .a(true)
                .setAccountTypes("https://accounts.google.com")
                .build();

        binding.loginForm.setNoticeTextGravity(Gravity.CENTER);
        binding.loginForm.setOnSubmitButtonClickListener(view -> submitLogin());
        binding.loginForm.setOnNoticeTextClickListener(view -> openForgotPassword());
        // A tap does nothing once the field holds text; when it is empty, API 16 and later get the
        // hint picker, and older versions just make the field focusable so it can be typed into.
        binding.loginForm.setEmailClickListener(view -> {
            EditText editText = (EditText) view;
            if (TextUtils.isEmpty(editText.getText())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    PendingIntent pendingIntent =
                            Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest);

                    try {
                        startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE_SIGNIN_HINT,
                                null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        Logger.d(e.toString());
                    }
                } else {
                    binding.loginForm.setEmailFocusable(true);
                }
            }
        });
        // The field starts non-focusable so a tap reaches the click listener above instead of
        // focusing the field; onActivityResult makes it focusable once the picker returns.
        binding.loginForm.setEmailFocusable(false);

        binding.createAccountText.setText(OvenTextUtils.formatLinkText(getString(2131623983), null, true));
    }

    private void openForgotPassword() {
        // Whatever email is currently in the view model is handed to the forgot-password screen,
        // and an email it returns is written back in onActivityResult.
        startActivityForResult(IntentUtils.createForgotPasswordIntent(getActivity(), viewModel.email.get()), REQUEST_CODE_FORGOT_PASSWORD);
        new TrackingBuilder(TrackingPage.ACCOUNT_LOGIN, TrackingAction.FORGOT).log();
    }

    @Override
    public void onSignedIn(long userId) {
        loadingDialogFragment.dismiss();
        openMainAfterLogin(userId);
    }

    /**
     * Starts the sign-up intro and finishes the host activity, so this screen is replaced rather
     * than stacked.
     */
    public void onSignUpClicked(View v) {
        startActivity(IntroSignUpActivity.createIntent((BaseActivity) getActivity()));
        getActivity().finish();
    }

    /**
     * Unlocks the form and closes the loading dialog first; each recognised CommonError case
     * returns early, so the generic error toast appears only for other error types and for
     * non-CommonError throwables.
     */
    @Override
    public void onSignInError(Throwable e) {
        binding.loginForm.setUILock(false);
        loadingDialogFragment.dismiss();
        if (e instanceof CommonError) {
            switch (((CommonError) e).getErrorType()) {
                case ALREADY_EMAIL_REGISTERED:
                    showError(2131624314);
                    return;
                // Both error types fall through to the same message.
                case REQUIRED_EMAIL_REGISTER:
                case INVALID_EMAIL_PASSWORD:
                    showError(2131624325);
                    return;
            }
        }
        ToastUtils.showError(e);
    }

    /**
     * The view model is asked to sign in only when the form's own validation passes; the outcome
     * arrives through the Callback methods.
     */
    public void submitLogin() {
        if (binding.loginForm.validate())
            viewModel.signIn();
    }

    /**
     * Locks the form against further input while a fresh loading dialog is shown.
     */
    @Override
    public void onSignInComplete() {
        binding.loginForm.setUILock(true);
        loadingDialogFragment = LoadingDialogFragment.newDefaultInstance();
        loadingDialogFragment.show(getFragmentManager(), "loading");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FORGOT_PASSWORD) {
            if (resultCode == Activity.RESULT_OK) {
                String email = data.getStringExtra("email");
                if (email != null) {
                    // Guarded because binding is only assigned in onCreateView.
                    if (binding != null) {
                        binding.loginForm.setEmail(email);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_SIGNIN_HINT) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked credential arrives under the Play services credential extra, and its
                // value is written into the email field.
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                String email = credential.a();
                binding.loginForm.setEmail(email);
            } else {
                // setEmailFocusable(true) below runs right after this is posted, so when the
                // keyboard request fires 100 ms later the field is already focusable.
                new Handler().postDelayed(() -> {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(binding.loginForm.getEmailEditText(), InputMethodManager.SHOW_IMPLICIT);
                }, 100);
            }
            // Runs for both outcomes of the picker, so the field can be edited from then on.
            binding.loginForm.setEmailFocusable(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateView, so viewModel is set by the time it is bound
        // to the layout.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, 2131427512, container, false);
        // Setting the fragment on the binding lets layout click handlers such as onSignUpClicked
        // be wired to this instance.
        binding.setFragment(this);
        binding.setViewModel(viewModel);
        setupLoginForm();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tied to the fragment's destruction, not to the destruction of its view.
        viewModel.dispose();
    }

    /**
     * Dagger module that hands this same fragment to the view model as its Callback;
     * AccountLoginFragment_Module_BindCallbackFactory calls bindCallback.
     */
    public static class Module {
        static AccountLoginViewModel.Callback bindCallback(AccountLoginFragment fragment) {
            return fragment;
        }
    }
}
