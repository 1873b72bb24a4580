/*
 * Runs the account sign-up screen by switching one shared login form between a register mode and a
 * confirm mode, as the injected view model calls back through its Callback interface. User actions
 * go to the view model (signUp, syncAuths, cancelEmailRegistration, connectFacebook). Its results
 * come back as callbacks that lock or unlock the form, show or dismiss one reused loading dialog,
 * and raise error or notice dialogs. onCreateView must run first: it inflates the binding, injects
 * the view model and builds the Google hint client and Facebook callback manager. The click
 * listeners and onActivityResult depend on all of these.
 */
package works.jubilee.timetree.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.databinding.FragmentAccountRegistrationBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.ErrorCode;
import works.jubilee.timetree.ui.dialog.AlertDialogFragment;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.viewmodel.AccountRegistrationViewModel;

public class AccountRegistrationFragment extends BaseFragment implements AccountRegistrationViewModel.Callback {

    /**
     * The logout confirmation dialog reports its result back to this fragment under this request
     * code, through setTargetFragment in onLogoutStarted.
     */
    public static final int REQUEST_CODE_ACCOUNT_LOGIN = 0x2;
    /**
     * For this request, only a cancelled result (0) opens a support page in the browser. Any other
     * result is ignored.
     */
    private static final int REQUEST_CODE_HELP = 0x1;
    /**
     * This is the request code for the Google account hint picker, which opens when the user taps
     * the empty email field.
     */
    private static final int REQUEST_CODE_SIGNIN_HINT = 0x3;

    private FragmentAccountRegistrationBinding binding;
    private CallbackManager facebookCallbackManager;
    private GoogleApiClient googleApiClient;
    /**
     * This is built in onCreateView together with googleApiClient. Both must exist before the
     * email field is tapped, because the hint picker intent is requested from them.
     */
    private HintRequest hintRequest;
    /**
     * One dialog instance is reused: the callbacks below show and dismiss it as each asynchronous
     * step starts and ends.
     */
    private LoadingDialogFragment loadingDialogFragment;
    /**
     * This is assigned during AndroidSupportInjection.inject in onCreateView. Any use before that
     * call sees null.
     */
    @Inject AccountRegistrationViewModel viewModel;

    public AccountRegistrationFragment() {
        // The dialog is created in the constructor and never reassigned, so the callbacks can
        // always reach it.
        loadingDialogFragment = LoadingDialogFragment.newDefaultInstance();
    }

    /**
     * Shows a single-button confirm dialog whose sub-message is the given string resource. The
     * icon and button label are fixed.
     */
    private void showErrorDialog(final int message) {
        ConfirmDialogFragment build = new ConfirmDialogFragment.Builder()
                .setIcon(2131624616)
                .setSubMessage(message)
                .setShowNegativeButton(false)
                .setPositiveButton(2131624199)
                .build();
        // This uses getFragmentManager, so the fragment must still be attached when the error
        // callback arrives.
        build.show(getFragmentManager(), "error");
    }

    public static AccountRegistrationFragment newInstance() {
        return new AccountRegistrationFragment();
    }

    /**
     * Creates the callback manager that onActivityResult forwards Facebook request codes to, then
     * registers a handler on the shared LoginManager. Only a successful login has any effect.
     */
    private void registerFacebookCallback() {
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }

            @Override
            public void onSuccess(LoginResult result) {
                // The loading dialog stays up until a later callback such as onFacebookConnected
                // dismisses it.
                loadingDialogFragment.show(getFragmentManager(), "loading");
                AccessToken token = result.getAccessToken();
                // Hands the access token to the view model. onFacebookConnected is the callback
                // that then finishes the screen.
                viewModel.connectFacebook(token);
            }
        });
    }

    /**
     * Unlocks the form and closes the loading dialog, then maps three error codes to dialogs.
     * REQUIRED_EMAIL_REGISTER and INVALID_EMAIL_PASSWORD share one message. Any other CommonError
     * code, or any other Throwable, falls through to a generic error toast.
     */
    @Override
    public void onRegistrationError(Throwable error) {
        binding.loginForm.setUILock(false);
        loadingDialogFragment.dismiss();
        if (error instanceof CommonError) {
            CommonError ce = (CommonError) error;
            switch (ce.getErrorCode()) {
                case REQUIRED_EMAIL_REGISTER: {
                    showErrorDialog(2131624325);
                    // Each case returns so that the toast at the end is not shown as well.
                    return;
                }
                case ALREADY_EMAIL_REGISTERED: {
                    showErrorDialog(2131624314);
                    return;
                }
                case INVALID_EMAIL_PASSWORD: {
                    showErrorDialog(2131624325);
                    return;
                }
            }
        }
        ToastUtils.showError(error);
    }

    /**
     * This only toggles the form lock. The loading dialog is handled separately by the other
     * callbacks.
     */
    @Override
    public void showLoading(boolean isLockUI) {
        binding.loginForm.setUILock(isLockUI);
    }

    /**
     * Unlike onRegistrationError, this leaves the form lock as it is. Only DUPLICATE_ENTRY gets an
     * alert dialog; every other error gets a toast.
     */
    @Override
    public void onLogoutError(Throwable error) {
        loadingDialogFragment.dismiss();
        if (error instanceof CommonError) {
            CommonError err = (CommonError) error;
            if (err.getErrorCode() == ErrorCode.DUPLICATE_ENTRY) {
                AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
                builder.setMessage(getString(2131624318))
                        .setPositiveButton(getString(2131624920))
                        .build()
                        .show(getFragmentManager(), "dialog");
                return;
            }
        }
        ToastUtils.showError(error);
    }

    /**
     * Sets the login link text from an HTML string resource and tints the form with the theme
     * colour. It also hides the Facebook button when the SDK already holds a current access token.
     * onCreateView calls it once the binding exists.
     */
    public void refreshLoginForm() {
        CharSequence registerMessage = OvenTextUtils.fromHtml(getString(2131624014), null, true);
        binding.loginHereText.setText(registerMessage);
        int baseColor = getThemeColor();
        binding.loginForm.setBaseColor(baseColor);
        final AccessToken accessToken = com.facebook.AccessToken.getCurrentAccessToken();
        // A non-null token means a Facebook session is already present, so the button is not
        // offered.
        if (accessToken != null) {
            binding.loginForm.hideFacebookButton();
        }
    }

    public TrackingPage getTrackingPage() {
        return viewModel.getTrackingPage();
    }

    /**
     * Sign-up and the OK tracking event run only when the form passes its own validation. The
     * event carries the host activity's referer value as the "referer" parameter.
     */
    public void onSubmitClicked() {
        if (binding.loginForm.validate()) {
            viewModel.signUp();
            new TrackingBuilder(getTrackingPage(), TrackingAction.OK)
                    .addParam("referer", getBaseActivity().getReferer().getValue())
                    .send();
        }
    }

    /**
     * Locks the form and shows the loading dialog while the view model syncs.
     */
    @Override
    public void onSyncStarted() {
        showLoading(true);
        loadingDialogFragment.show(getFragmentManager(), "loading");
    }

    @Override
    public void onSyncFinished() {
        loadingDialogFragment.show(getFragmentManager(), "loading");
    }

    /**
     * This only dismisses the loading dialog. The form lock is not released here.
     */
    @Override
    public void onEmailSent() {
        loadingDialogFragment.dismiss();
    }

    /**
     * Switches the form into register mode and replaces the submit listener that showConfirmScreen
     * set. It also re-shows the password field, terms text and logout container that
     * showConfirmScreen hides.
     */
    @Override
    public void showRegisterScreen() {
        binding.loginForm.setTitleText(2131624015);
        binding.loginForm.showPasswordField();
        binding.loginForm.hideNoticeText();
        binding.loginForm.showTermsText();
        binding.loginForm.setSubmitButtonText(2131624001);
        binding.loginForm.setEmailEnabled(true);
        binding.loginForm.setOnSubmitButtonClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onSubmitClicked();
            }
        });
        binding.loginForm.setShowEmailHelp(false);
        binding.loginForm.setSubButtonText(0x0);
        binding.logoutContainer.setVisibility(View.VISIBLE);
        // Tapping an empty email field opens the Google account hint picker. The field is made
        // non-focusable below and becomes focusable again once the picker returns in
        // onActivityResult.
        binding.loginForm.setEmailClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditText editText = (EditText) v;
                // Only an empty field opens the picker. If the field already has text, the tap
                // does nothing here.
                if (TextUtils.isEmpty(editText.getText())) {
                    PendingIntent infoPendingIntent = Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest);
                    try {
                        // The picker's result comes back to onActivityResult under
                        // REQUEST_CODE_SIGNIN_HINT. If the intent cannot be sent, the failure is
                        // only logged.
                        startIntentSenderForResult(infoPendingIntent.getIntentSender(), REQUEST_CODE_SIGNIN_HINT, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        Logger.d(e.toString());
                    }
                }
            }
        });
        binding.loginForm.setEmailFocusable(false);
        View.OnClickListener facebookButtonClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // Starts Facebook login from this fragment, so the result arrives in this
                // fragment's onActivityResult and is forwarded to facebookCallbackManager.
                LoginManager.getInstance().logInWithReadPermissions(AccountRegistrationFragment.this, Models.auth().getFacebookPermissions());
            }
        };
        binding.loginForm.setOnFacebookButtonClickeListener(facebookButtonClickListener);
    }

    /**
     * In confirm mode, submit runs syncAuths and the sub button cancels the pending email
     * registration. The email click listener and focusable state set by showRegisterScreen are
     * left unchanged.
     */
    @Override
    public void showConfirmScreen() {
        binding.loginForm.setTitleText(2131624004);
        binding.loginForm.hidePasswordField();
        binding.loginForm.showNoticeText();
        binding.loginForm.hideTermsText();
        binding.loginForm.setSubmitButtonText(2131624011);
        binding.loginForm.setNoticeText(2131624000);
        binding.loginForm.setOnSubmitButtonClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewModel.syncAuths();
            }
        });
        binding.loginForm.setSubButtonText(2131624002);
        binding.loginForm.setOnSubButtonClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewModel.cancelEmailRegistration();
            }
        });
        binding.loginForm.hideFacebookButton();
        binding.logoutContainer.setVisibility(View.GONE);
    }

    /**
     * Asks for confirmation instead of logging out directly. An OK answer comes back under
     * REQUEST_CODE_ACCOUNT_LOGIN, and onActivityResult then performs the logout.
     */
    @Override
    public void onLogoutStarted() {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment.Builder()
                .setTitle(2131623979)
                .setSubMessage(2131623977)
                .setNegativeButton(2131624143)
                .setPositiveButton(2131623978)
                .setIcon(2131624616)
                .build();
        dialog.setTargetFragment(this, REQUEST_CODE_ACCOUNT_LOGIN);
        dialog.show(getFragmentManager(), "login_confirm");
    }

    /**
     * Closes the loading dialog and shows a single-button notice tagged "sent_confirm".
     */
    @Override
    public void onRegistrationReset() {
        loadingDialogFragment.dismiss();
        new ConfirmDialogFragment.Builder()
                .setIcon(2131624531)
                .setMessage(2131624012)
                .setPositiveButton(2131624199)
                .setShowNegativeButton(false)
                .build()
                .show(getFragmentManager(), "sent_confirm");
    }

    /**
     * Success ends the whole flow: the hosting activity is finished, not just this fragment.
     */
    @Override
    public void onFacebookConnected() {
        loadingDialogFragment.dismiss();
        ToastUtils.show(getString(2131624021));
        getActivity().finish();
    }

    /**
     * Each handled request code returns early, so only unmatched codes reach the Facebook check at
     * the end. A result code of -1 is RESULT_OK and 0 is RESULT_CANCELED.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SIGNIN_HINT: {
                if (resultCode == -1) {
                    // On RESULT_OK, the chosen credential arrives under the Credential extra key,
                    // and the string from credential.a() becomes the email.
                    Credential credential = (Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    String id = credential.a();
                    binding.loginForm.setEmail(id);
                } else {
                    // Any other result, such as a dismissed picker, posts a request to show the
                    // keyboard on the email field 100 ms later. The request uses a Handler on the
                    // current thread's looper, and 1 is SHOW_IMPLICIT.
                    Handler handler = new Handler();
                    final Runnable runnable = new Runnable() {
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService("input_method");
                            imm.showSoftInput(binding.loginForm.getEmailEditText(), 1);
                        }
                    };
                    handler.postDelayed(runnable, 100L);
                }
                // Both branches restore the focusability that showRegisterScreen turned off, so
                // the email can then be typed by hand.
                binding.loginForm.setEmailFocusable(true);
                return;
            }
            case REQUEST_CODE_HELP: {
                // Only a cancelled result opens the support page. RESULT_OK does nothing.
                if (resultCode == 0) {
                    IntentUtils.openBrowser(getActivity(), "https://support.example/hc/ja/articles/204683059");
                    return;
                }
                return;
            }
            case REQUEST_CODE_ACCOUNT_LOGIN: {
                // An OK answer to the logout confirmation logs out through AppManager and tracks
                // OK. Any other result tracks CANCEL.
                if (resultCode == -1) {
                    AppManager.getInstance().logout(getActivity());
                    new TrackingBuilder(TrackingPage.ACCOUNT_LOGOUT, TrackingAction.OK).send();
                } else {
                    new TrackingBuilder(TrackingPage.ACCOUNT_LOGOUT, TrackingAction.CANCEL).send();
                }
                return;
            }
        }
        // Facebook login results use the SDK's own request codes. facebookCallbackManager passes
        // them to the callback registered in registerFacebookCallback.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of these steps matters. The binding must exist before refreshLoginForm runs,
        // and injection must come before setViewModel, because viewModel is null until inject
        // returns.
        binding = DataBindingUtil.inflate(inflater, 2131427514, container, false);
        AndroidSupportInjection.inject(this);
        binding.setViewModel(viewModel);
        refreshLoginForm();
        // The client is only built here. The hint request below limits the picker to Google
        // accounts.
        googleApiClient = new GoogleApiClient.Builder(getContext()).addApi(Auth.CREDENTIALS_API).build();
        hintRequest = new HintRequest.Builder()
                .a(true)
                .setAccountTypes(new String[]{"https://accounts.google.com"})
                .build();
        // This runs on every view creation and replaces the callback manager that onActivityResult
        // forwards to.
        registerFacebookCallback();
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is paired with startStandByCheck in onResume, so the view model's check runs only
        // while the fragment is resumed.
        viewModel.stopStandByCheck();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.startStandByCheck();
    }

    /**
     * Exposes this fragment as the view model's Callback.
     * AccountRegistrationFragment_Module_BindCallbackFactory calls provideCallback to get it.
     */
    public static class Module {
        static AccountRegistrationViewModel.Callback provideCallback(AccountRegistrationFragment fragment) {
            return fragment;
        }
    }
}
