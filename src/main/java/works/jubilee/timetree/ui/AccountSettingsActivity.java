/*
 * Runs the account settings screen. The injected view model reports Facebook link, unlink and
 * duplicate-account outcomes through its Callback, and this activity turns them into toasts,
 * dialogs and dismissal of one loading dialog. Data-bound click handlers open the profile, email,
 * password, leave and registration screens, link or unlink Facebook, or ask for logout
 * confirmation. onCreate binds the layout, injects the view model and registers the Facebook
 * callback. onStart resyncs auth state each time, onDestroy releases the view model, and
 * onActivityResult splits results between logout and Facebook.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.databinding.ActionbarAccountSettingsBinding;
import works.jubilee.timetree.databinding.ActivityAccountSettingsBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.AlertDialogFragment;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.viewmodel.AccountSettingsViewModel;

public class AccountSettingsActivity extends BaseColorThemeActivity implements AccountSettingsViewModel.Callback {

    /**
     * The logout confirmation dialog is given this request code through setRequestCode. An OK
     * result for it logs the user out.
     */
    private static final int REQUEST_LOGOUT = 0x1;
    private CallbackManager facebookCallbackManager;
    private LoadingDialogFragment loadingDialogFragment;
    @Inject AccountSettingsViewModel viewModel;

    public AccountSettingsActivity() {
        loadingDialogFragment = LoadingDialogFragment.newDefaultInstance();
    }

    /**
     * Passes the caller's current tracking page to the new screen as its referer extra.
     */
    public static Intent createIntent(BaseActivity src) {
        final Intent intent = new Intent(src, AccountSettingsActivity.class);
        intent.putExtra(BaseActivity.EXTRA_REFERER, src.getCurrentTrackingPage());
        return intent;
    }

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
                // Any exception from showing the dialog is swallowed, so that connectFacebook
                // below still runs.
                try {
                    loadingDialogFragment.show(getSupportFragmentManager(), "loading");
                } catch (Exception exception) {}
                AccessToken token = result.getAccessToken();
                viewModel.connectFacebook(token);
            }
        });
    }

    /**
     * The custom action bar view is bound with this activity as its click handler before the base
     * class setup runs.
     */
    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setCustomView(2131427358);
        ActionbarAccountSettingsBinding.bind(actionBar.getCustomView()).setActivity(this);
        super.setupActionBar(actionBar);
    }

    @Override
    public void onConnectError(Throwable error) {
        ToastUtils.showError(error);
    }

    /**
     * Closes the loading dialog that was shown when the Facebook login succeeded.
     */
    @Override
    public void onConnected() {
        loadingDialogFragment.dismiss();
        ToastUtils.show(getString(2131624021));
    }

    @Override
    public void onDisconnectError(Throwable error) {
        ToastUtils.showError(error);
    }

    @Override
    public void onDisconnected() {
        ToastUtils.show(getString(2131624025));
    }

    /**
     * Closes the loading dialog and shows a single-button alert tagged "dialog".
     */
    @Override
    public void onDuplicateEntry() {
        loadingDialogFragment.dismiss();
        AlertDialogFragment dialog = new AlertDialogFragment.Builder()
                .setMessage(getString(2131624318))
                .setPositiveButton(getString(2131624920))
                .build();
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    public void onActionBarBackButtonClicked(View view) {
        finish();
    }

    public void onActionBarEditButtonClicked(View view) {
        Intent intent = IntentUtils.createEditProfileIntent(this);
        startActivity(intent);
    }

    /**
     * This opens the same edit screen as the action bar edit button.
     */
    public void onActionEditProfileClicked(View view) {
        Intent intent = IntentUtils.createEditProfileIntent(this);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A REQUEST_LOGOUT result other than OK (-1) is ignored. Among all other request codes,
        // only those the Facebook SDK recognises are forwarded.
        if (requestCode == REQUEST_LOGOUT) {
            if (resultCode == -1) {
                // Facebook is logged out through the view model before AppManager performs the
                // app-wide logout.
                viewModel.logOutFacebook();
                AppManager.getInstance().logout(this);
            }
        } else {
            if (FacebookSdk.isFacebookRequestCode(requestCode)) {
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAccountSettingsBinding binding = DataBindingUtil
                .setContentView(this, 2131427389);
        // Injection follows setContentView, so viewModel is still null before this line and cannot
        // be bound earlier.
        AndroidInjection.inject(this);
        binding.setViewModel(viewModel);
        binding.setActivity(this);
        registerFacebookCallback();
    }

    @Override
    protected void onDestroy() {
        viewModel.release();
        super.onDestroy();
    }

    public void onEmailClicked(View view) {
        Intent intent = IntentUtils.createEmailSettingIntent(this);
        startActivity(intent);
    }

    /**
     * There are three outcomes. An email account with Facebook linked gets a confirm dialog whose
     * positive button unlinks it. An email account without Facebook gets an informational alert. A
     * non-email account starts Facebook login, and the result returns through onActivityResult.
     */
    public void onFacebookSectionItemClicked(View view) {
        if (viewModel.isEmailAccount()) {
            if (viewModel.isFacebookConnected()) {
                new AlertDialog.Builder(this)
                        .setMessage(2131624023)
                        .setPositiveButton(2131624022, (dialog, which) -> viewModel.disconnectFacebook())
                        .setNegativeButton(2131624143, null)
                        .create()
                        .show();
                return;
            }
            AlertDialogFragment dialog = new AlertDialogFragment.Builder()
                    .setMessage(getString(2131624024))
                    .setPositiveButton(getString(2131624920))
                    .build();
            dialog.show(getSupportFragmentManager(), "dialog");
        } else {
            LoginManager.getInstance().logInWithReadPermissions(this, Models.auth().getFacebookPermissions());
        }
    }

    public void onLeaveClicked(View view) {
        Intent intent = IntentUtils.createLeaveIntent(this);
        startActivity(intent);
    }

    public void onLogoutClicked(View view) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment.Builder()
                .setPositiveButton(2131624028)
                .setNegativeButton(2131624143)
                .setIcon(2131624700)
                .setTitle(2131624030)
                .setSubMessage(2131624029)
                .build();
        // The request code lets onActivityResult match this dialog's result against
        // REQUEST_LOGOUT.
        dialog.setRequestCode(REQUEST_LOGOUT);
        dialog.show(getSupportFragmentManager(), "logout_confirm");
    }

    public void onPasswordClicked(View view) {
        Intent intent = IntentUtils.createPasswordSettingIntent(this);
        startActivity(intent);
    }

    public void onSignUpClicked(View view) {
        Intent intent = AccountRegistrationActivity.createIntent(this);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auth state is resynced on every start, including when the user returns from the screens
        // the click handlers open.
        viewModel.syncAuths();
    }

    /**
     * Supplies the activity as the view model's Callback and its theme colour as an int. The two
     * Module factory classes call these methods.
     */
    public static class Module {
        static AccountSettingsViewModel.Callback provideCallback(AccountSettingsActivity activity) {
            return activity;
        }

        static int provideBaseColor(AccountSettingsActivity activity) {
            return activity.getThemeColor();
        }
    }
}
