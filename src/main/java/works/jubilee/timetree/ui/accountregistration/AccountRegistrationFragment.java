/*
 * Screen for email and password account registration, which can also connect a Facebook account.
 * onCreateView inflates the binding, injects the view model, builds a Google credentials client
 * for the email hint picker and registers the Facebook login callback. The view model then drives
 * the screen through the Callback methods: showRegistrationViews and
 * showStandByRegisteringEmailViews switch the shared login form between signup mode and
 * waiting-for-verification mode, and the started, succeeded and failed methods show or dismiss one
 * shared loading dialog. onActivityResult sends results back by request code: help, the email
 * hint, the logout confirmation, or Facebook login.
 */
package works.jubilee.timetree.ui.accountregistration;

import android.app.Activity;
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
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.common.api.GoogleApiClient;

import dagger.Provides;
import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.databinding.FragmentAccountRegistrationBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.ErrorCode;
import works.jubilee.timetree.ui.common.AlertDialogFragment;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * Fragment を表すクラスです。
 */
public class AccountRegistrationFragment extends BaseFragment implements AccountRegistrationViewModel.Callback{

    /**
     * Request codes told apart in onActivityResult; any other code falls through to the Facebook
     * request-code check.
     */
    private static final int REQUEST_CODE_HELP = 1;
    /**
     * Used as the target request code of the confirm dialog from showConfirmDialog, so its OK or
     * cancel comes back here.
     */
    public static final int REQUEST_CODE_ACCOUNT_LOGIN = 2;
    private static final int REQUEST_CODE_SIGNIN_HINT = 3;

    /**
     * Null until the injection in onCreateView.
     */
    @Inject AccountRegistrationViewModel viewModel;

    private FragmentAccountRegistrationBinding binding;
    /**
     * One instance, shown and dismissed again for every loading phase, whether registration,
     * resend or Facebook connection.
     */
    private LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance();
    private CallbackManager facebookCallbackManager;
    private GoogleApiClient googleApiClient;
    private HintRequest hintRequest;

    public static AccountRegistrationFragment newInstance() {
        return new AccountRegistrationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_registration, container, false);
        // Injection must come after inflation and before setViewModel, or the binding would
        // receive a null view model.
        AndroidSupportInjection.inject(this);
        binding.setViewModel(viewModel);

        initViews();

        // Only the Credentials API is added, because the client is used only for the hint picker
        // in onEmailClicked.
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(Auth.CREDENTIALS_API)
                .build();

        // Asks the hint picker for email-address identifiers of Google accounts.
        hintRequest = new HintRequest.Builder()
                .setEmailAddressIdentifierSupported(true)
                .setAccountTypes(IdentityProviders.GOOGLE)
                .build();

        // Registered here so that the CallbackManager exists before any Facebook result reaches
        // onActivityResult.
        registerFacebookCallback();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removeMessages in onPause: the view model's sendHandler runs on every resume
        // and its messages are removed on every pause.
        viewModel.sendHandler();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.removeMessages();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_HELP:
                if (resultCode == Activity.RESULT_CANCELED) {
                    // A canceled result from the help request opens the help article in a Custom
                    // Tab.
                    IntentUtils.launchChromeCustomTabs(getActivity(), "https://help.example/hc/ja/articles/204683059");
                }
                break;
            // On OK the email comes from the picked Credential. Otherwise the keyboard is shown
            // again after 100 ms. Either way the email field becomes focusable afterwards.
            case REQUEST_CODE_SIGNIN_HINT: {
                if (resultCode == Activity.RESULT_OK) {
                    // Obtain the email address from the result
                    Credential credentials = data.getParcelableExtra(Credential.EXTRA_KEY);
                    String email = credentials.getId();
                    binding.loginForm.setEmail(email);
                } else {
                    // 結果を受け取る過程でソフトウェアキーボードが隠れた時
                    // 本来Activityが終了するので配慮の必要は無いが中断された時にキーボードを表示しておく。
                    Handler handler = new Handler();
                    handler.postDelayed(this::showSoftKeyboard, 100);
                }

                // showRegistrationViews made the field non-focusable so that a tap opens the hint
                // picker. Once the picker has returned, the field is made editable normally.
                binding.loginForm.setEmailFocusable(true);
            }
            break;
            case REQUEST_CODE_ACCOUNT_LOGIN:
                // OK in the confirm dialog logs out and returns to the title screen. Both outcomes
                // are tracked.
                if (resultCode == Activity.RESULT_OK) {
                    AppManager.getInstance().logoutAndGoToTitle(getActivity());
                    new TrackingBuilder(TrackingPage.ACCOUNT_LOGOUT, TrackingAction.OK).log();
                } else {
                    new TrackingBuilder(TrackingPage.ACCOUNT_LOGOUT, TrackingAction.CANCEL).log();
                }
                break;
            default:
                // Facebook login results come back under Facebook's own request codes, so they are
                // passed to the CallbackManager, which calls the callback registered in
                // registerFacebookCallback.
                if(FacebookSdk.isFacebookRequestCode(requestCode)){
                    facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                break;
        }

    }

    /**
     * Needs an attached activity; asks the input method to show the keyboard for the email field.
     */
    private void showSoftKeyboard(){
        ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(binding.loginForm.getEmailEditText(), InputMethodManager.SHOW_IMPLICIT);
    }

    public TrackingPage getTrackingPage() {
        return viewModel.getTrackingPage();
    }

    /**
     * Highlights the login-here text, applies the base color to the form, and hides the Facebook
     * button when a Facebook access token already exists.
     */
    public void initViews() {
        binding.loginHereText.setText(OvenTextUtils.parseIOSHighlightText(this.getString(R.string.auth_login_here), null, true));
        int baseColor = getBaseColor();
        binding.loginForm.setBaseColor(baseColor);

        if (AccessToken.getCurrentAccessToken() != null) {
            binding.loginForm.hideFbLoginButton();
        }
    }

    /**
     * On success, shows loading and passes the token to the view model, which later answers
     * through onFacebookConnected or onFacebookConnectFailed. Cancel and error do nothing, so no
     * loading dialog is left showing.
     */
    private void registerFacebookCallback() {
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        loadingDialogFragment.show(getFragmentManager(), "loading");
                        AccessToken accessToken = loginResult.getAccessToken();
                        viewModel.connectWithFacebook(accessToken);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                    }
                });
    }

    /**
     * Stops before calling the view model or tracking when the form fails validation; the tracking
     * event carries the referring page path.
     */
    public void submit() {

        // 入力内容の検証
        // 検証成功後、API を呼び出す
        if (!binding.loginForm.validateValues()) return;
        viewModel.submit();

        new TrackingBuilder(getTrackingPage(), TrackingAction.OK)
                .addParam("referer", getBaseActivity().getRefererTrackingPage().getPagePath())
                .log();
    }

    /**
     * A resend locks the form as well as showing loading; onRegistrationFailed is what unlocks the
     * form.
     */
    @Override
    public void onResendEmailStarted() {
        setUILock(true);
        loadingDialogFragment.show(getFragmentManager(), "loading");
    }

    @Override
    public void onRegistrationStarted() {
        loadingDialogFragment.show(getFragmentManager(), "loading");
    }

    @Override
    public void onRegistrationSucceeded() {
        loadingDialogFragment.dismiss();
    }

    @Override
    public void onRegistrationFailed(Throwable exception) {
        // Unlocks and dismisses first, then picks a message by error code; each return skips the
        // generic toast at the end.
        binding.loginForm.setUILock(false);
        loadingDialogFragment.dismiss();

        if (exception instanceof CommonError) {
            switch (((CommonError) exception).getErrorCode()) {
                case ALREADY_EMAIL_REGISTERED:
                    showErrorDialog(R.string.error_already_email_registered);
                    return;
                // Falls through, so both codes show the same email-required dialog.
                case REQUIRED_EMAIL_REGISTER: // no break
                case INVALID_EMAIL_PASSWORD:
                    showErrorDialog(R.string.error_email_required);
                    return;
            }
        }

        ToastUtils.showCommonError(exception);
    }

    @Override
    public void showRegistrationViews() {
        binding.loginForm.setTitleText(R.string.auth_signup_title);
        binding.loginForm.showEmail();
        binding.loginForm.showPassword();
        binding.loginForm.hideEmailVerifyText();
        binding.loginForm.setSubmitButtonText(R.string.auth_signup_execute);
        binding.loginForm.setEmailEnabled(true);
        binding.loginForm.setOnSubmitButtonClickListener(this::onSubmitClicked);
        binding.loginForm.setShowEmailHelp(false);
        binding.loginForm.setSubButtonText(0);
        binding.logoutContainer.setVisibility(View.VISIBLE);

        binding.loginForm.setEmailClickListener(this::onEmailClicked);
        binding.loginForm.setEmailFocusable(false);
        binding.loginForm.setOnFacebookButtonClickeListener(this::onFacebookButtonClicked);
    }

    private void onSubmitClicked(View view) {
        submit();
    }

    /**
     * Opens the Google hint picker only while the email field is empty. If the intent cannot be
     * sent, the error is only logged.
     */
    private void onEmailClicked(View view) {
        if(TextUtils.isEmpty(((EditText)view).getText())) {
            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                    googleApiClient, hintRequest);
            try {
                startIntentSenderForResult(intent.getIntentSender(),
                        REQUEST_CODE_SIGNIN_HINT, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                Logger.e(e.toString());
            }
        }
    }

    private void onFacebookButtonClicked(View view) {
        // Starts Facebook login with the read permissions from the local user model; the result
        // comes back through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Models.localUsers().getFacebookPermissions());
    }

    @Override
    public void showStandByRegisteringEmailViews() {
        binding.loginForm.setTitleText(R.string.auth_pending_text_title);
        binding.loginForm.hideEmail();
        binding.loginForm.hidePassword();
        binding.loginForm.showEmailVerifyText();
        binding.loginForm.setSubmitButtonText(R.string.auth_pending_text_resend);
        binding.loginForm.setNoticeText(R.string.auth_pending_text_sent);
        binding.loginForm.setOnSubmitButtonClickListener(this::onResendEmailClicked);
        binding.loginForm.setSubButtonText(R.string.auth_pending_text_back);
        binding.loginForm.setOnSubButtonClickListener(this::onSubButtonClicked);
        binding.loginForm.hideFbLoginButton();
        binding.logoutContainer.setVisibility(View.GONE);
    }

    private void onResendEmailClicked(View view) {
        viewModel.resendEmailIfNeed();
    }

    private void onSubButtonClicked(View view) {
        viewModel.cancelRegister();
    }

    @Override
    public void showConfirmDialog() {
        ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment.Builder()
                .setTitle(R.string.auth_signup_dismiss_title)
                .setSubMessage(R.string.auth_signup_dismiss_sub)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.auth_signup_dismiss_confirm)
                .setIcon(R.string.dialog_yellow_exclamation)
                .build();
        confirmDialog.setTargetFragment(this, REQUEST_CODE_ACCOUNT_LOGIN);
        confirmDialog.show(getFragmentManager(), "login_confirm");
    }

    @Override
    public void showRegisteringSuccessedDialog() {
        loadingDialogFragment.dismiss();
        new ConfirmDialogFragment.Builder()
                .setIcon(R.string.dialog_blue_check)
                .setMessage(R.string.auth_confirm_unverified_present_dialog)
                .setPositiveButton(R.string.confirmation_ok)
                .setShowNegativeButton(false)
                .build()
                .show(getFragmentManager(), "sent_confirm");
    }

    @Override
    public void setUILock(boolean uiLock) {
        binding.loginForm.setUILock(uiLock);
    }

    @Override
    public void onFacebookConnected() {
        loadingDialogFragment.dismiss();
        ToastUtils.show(this.getString(R.string.success));
        getActivity().finish();
    }

    @Override
    public void onFacebookConnectFailed(Throwable throwable) {
        loadingDialogFragment.dismiss();

        // A DUPLICATE_ENTRY error gets a dedicated alert; any other failure gets the common error
        // toast.
        if (throwable instanceof CommonError && ((CommonError) throwable).getErrorCode() == ErrorCode.DUPLICATE_ENTRY) {
            new AlertDialogFragment
                    .Builder()
                    .setMessage(getString(R.string.error_account_facebook_id_exists))
                    .setPositiveButton(getString(R.string.ok))
                    .build()
                    .show(getFragmentManager(), "dialog");
        } else {
            ToastUtils.showCommonError(throwable);
        }
    }

    /**
     * Error dialog with only an OK button.
     */
    private void showErrorDialog(int messageResId) {
        new ConfirmDialogFragment.Builder()
                .setIcon(R.string.dialog_yellow_exclamation)
                .setSubMessage(messageResId)
                .setShowNegativeButton(false)
                .setPositiveButton(R.string.confirmation_ok)
                .build()
                .show(getFragmentManager(), "error");
    }

    /**
     * Provides this fragment as the view model's Callback, so the injected view model calls back
     * into the same fragment instance.
     */
    @dagger.Module
    public static class Module {

        @Provides
        static AccountRegistrationViewModel.Callback bindCallback(AccountRegistrationFragment fragment) {
            return fragment;
        }
    }
}
