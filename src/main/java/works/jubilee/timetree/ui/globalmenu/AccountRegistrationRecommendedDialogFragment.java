/*
 * Bottom-sheet dialog that asks the user to register an account, either through the registration
 * screen or by linking Facebook. The creator passes a Purpose and an optional token as arguments.
 * Static provide methods expose these, plus the fragment itself as the view model's Callback, for
 * injection in onCreate; onCreateDialog then binds the injected view model. A Facebook login
 * result comes back through onActivityResult to the CallbackManager, whose success handler gives
 * the access token to the view model. The view model answers through the Callback methods, which
 * hide the loading dialog and then close this sheet, open the next screen or show an error.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;
import javax.inject.Named;

import works.jubilee.timetree.databinding.DialogAccountRegistrationRecommendBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.accountregistration.AccountRegistrationActivity;
import works.jubilee.timetree.ui.common.AlertDialogFragment;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.ui.common.RoundBottomSheetDialog;
import works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateActivity;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaActivity;
import works.jubilee.timetree.util.FragmentUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingPage;

public class AccountRegistrationRecommendedDialogFragment extends BaseDialogFragment implements AccountRegistrationRecommendedViewModel.Callback {

    /**
     * Selects the string resources the dialog shows; both values use the same title resource and
     * differ only in the subtitle.
     */
    public enum Purpose {
        USE_PUBLIC_CALENDAR(2131625185, 2131625183),
        JOIN_PUBLIC_CALENDAR_MANAGER(2131625185, 2131625184);

        private int titleResId;
        private int subTitleResId;
        Purpose(int titleResId, int subTitleResId) {
            this.titleResId = titleResId;
            this.subTitleResId = subTitleResId;
        }
        public int getTitleResId() {
            return titleResId;
        }
        public int getSubTitleResId() {
            return subTitleResId;
        }
    }

    private static final String EXTRA_PURPOSE = "purpose";
    private static final String EXTRA_TOKEN = "token";

    /**
     * Reads the enum that newInstance stored under "purpose"; a fragment whose arguments lack it
     * yields null, which the purpose factory rejects.
     */
    public static Purpose providePurpose(AccountRegistrationRecommendedDialogFragment fragment) {
        return (Purpose) fragment.getArguments().getSerializable(EXTRA_PURPOSE);
    }

    /**
     * The "token" qualifier keeps this String apart from other String bindings. Bundle.getString
     * with a default returns that default when the key is absent or holds null, as it does after
     * newInstance(purpose), so this returns an empty string rather than null.
     */
    @Named(EXTRA_TOKEN)
    public static String provideToken(AccountRegistrationRecommendedDialogFragment fragment) {
        return fragment.getArguments().getString(EXTRA_TOKEN, "");
    }

    /**
     * Gives the view model this fragment as its Callback, so the view model's results arrive in
     * the on... methods below.
     */
    public static AccountRegistrationRecommendedViewModel.Callback provideCallback(AccountRegistrationRecommendedDialogFragment fragment) {
        return fragment;
    }

    /**
     * Created up front so that every callback dismisses the same instance; isLoadingDialogShow
     * records a request to show it that is still pending.
     */
    private LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance();
    private boolean isLoadingDialogShow = false;

    private CallbackManager callbackManager;

    /**
     * Stores a null token, which provideToken turns into an empty string.
     */
    public static AccountRegistrationRecommendedDialogFragment newInstance(Purpose purpose) {
        return newInstance(purpose, null);
    }

    public static AccountRegistrationRecommendedDialogFragment newInstance(Purpose purpose, String token) {
        AccountRegistrationRecommendedDialogFragment fragment = new AccountRegistrationRecommendedDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_PURPOSE, purpose);
        bundle.putString(EXTRA_TOKEN, token);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Package-private so that the members injector in this package can assign it directly.
     */
    @Inject
    AccountRegistrationRecommendedViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run here because onCreateDialog, which runs after onCreate, hands
        // viewModel to the binding.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());
        DialogAccountRegistrationRecommendBinding binding = DialogAccountRegistrationRecommendBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(binding.getRoot());
        binding.setViewModel(viewModel);
        binding.actionButton.setOnClickListener(this::startAccountRegistration);
        binding.fbLoginButton.setOnClickListener(this::loginWithFacebook);
        // onActivityResult forwards to this manager, so it depends on the dialog having been
        // created first. The callback is registered on the shared LoginManager.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        viewModel.connectWithFacebook(accessToken);
                    }

                    // Cancel and error are left empty, so a cancelled or failed Facebook login
                    // leaves the sheet as it was and shows nothing.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });
        return dialog;
    }

    private void startAccountRegistration(View v) {
        startActivity(AccountRegistrationActivity.newIntent(getBaseActivity()));
        dismiss();
    }

    private void loginWithFacebook(View v) {
        // Passes this fragment as the caller, so the login result returns through this fragment's
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Models.localUsers().getFacebookPermissions());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes that do not belong to Facebook are ignored. Facebook codes go to
        // callbackManager, which invokes the callback registered in onCreateDialog.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The loading dialog is shown once the fragment is resumed after the Facebook login screen
        if (isLoadingDialogShow) {
            loadingDialogFragment.show(getFragmentManager(), "loading");
            // Cleared so that later resumes do not show the loading dialog again.
            isLoadingDialogShow = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.onDestroy();
    }

    @Override
    public void onFacebookConnectStarted() {
        // Only records the request. onResume shows the dialog, so a start reported while the
        // Facebook screen covers this one is shown when the user returns.
        isLoadingDialogShow = true;
    }

    @Override
    public void onFacebookConnectSucceeded() {
        // Hides the loading dialog, closes this sheet, then opens calendar creation.
        loadingDialogFragment.dismiss();
        dismiss();
        startActivity(NorroTiaCreateActivity.newIntent(getContext()));
    }

    @Override
    public void onFacebookConnectDuplicatedError() {
        loadingDialogFragment.dismiss();
        // The alert goes to this fragment's own manager rather than a child manager, so it stays
        // up after dismiss() below closes this sheet.
        AlertDialogFragment fragment = new AlertDialogFragment.Builder()
                .setMessage(getString(2131624342))
                .setPositiveButton(getString(2131625010))
                .build();
        FragmentUtils.showDialog(getFragmentManager(), fragment, "dialog");
        dismiss();
    }

    @Override
    public void onFacebookConnectFailed(Throwable e) {
        loadingDialogFragment.dismiss();
        // Unlike the success and duplicate cases, this does not dismiss, so the sheet stays open.
        ToastUtils.showCommonError(e);
    }

    @Override
    public void onJoinNorroTiaSucceeded(long norroTiaId) {
        loadingDialogFragment.dismiss();
        dismiss();
        startActivity(NorroTiaActivity.newIntent(getBaseActivity(), norroTiaId, null, true, false, TrackingPage.URL));
    }

    @Override
    public void onJoinNorroTiaError(Throwable e) {
        loadingDialogFragment.dismiss();
        ToastUtils.showCommonError(e);
    }
}
