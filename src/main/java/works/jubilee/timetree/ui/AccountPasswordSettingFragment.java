/*
 * Password settings screen that binds AccountPasswordSettingsViewModel to its layout and reacts to
 * it through the Callback methods. onSubmitting shows a loading dialog, and onSubmitted replaces
 * it with a confirmation dialog targeted at this fragment; the dialog's result reaches
 * onActivityResult, which finishes the host activity. Errors and error codes close the loading
 * dialog and then show a dialog or toast, and showEmail opens the forgot-password screen with the
 * given email.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import works.jubilee.timetree.databinding.FragmentAccountPasswordSettingBinding;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.viewmodel.AccountPasswordSettingsViewModel;

public class AccountPasswordSettingFragment extends BaseFragment implements AccountPasswordSettingsViewModel.Callback {
    private static final int REQUEST_CODE_CONFIRM = 1;

    @Inject
    AccountPasswordSettingsViewModel viewModel;

    private FragmentAccountPasswordSettingBinding binding;
    /**
     * A single dialog instance, made in the constructor, is shown and dismissed across the whole
     * submit flow.
     */
    private LoadingDialogFragment loadingDialogFragment;

    public AccountPasswordSettingFragment() {
        loadingDialogFragment = LoadingDialogFragment.newDefaultInstance();
    }

    private void showError(int messageId) {
        new ConfirmDialogFragment.Builder()
                .setIcon(2131624616)
                .setSubMessage(messageId)
                .setShowNegativeButton(false)
                .setPositiveButton(2131624199)
                .build()
                .show(getFragmentManager(), "error");
    }

    private void setupForgotPasswordText() {
        CharSequence forgotPassword = AndroidCompatUtils.fromHtml(getString(2131623982));
        binding.forgotPassword.setText(forgotPassword);
    }

    @Override
    public void showErrorCode(int errorCode) {
        loadingDialogFragment.dismiss();
        // Only codes 0 and 1 show a toast; any other code just closes the loading dialog.
        switch (errorCode) {
            case 0:
                ToastUtils.show(2131624033);
                break;
            case 1:
                ToastUtils.show(2131624034);
                break;
        }
    }

    @Override
    public void showEmail(String email) {
        startActivity(IntentUtils.createForgotPasswordIntent(getActivity(), email));
    }

    @Override
    public void showError(Throwable throwable) {
        loadingDialogFragment.dismiss();
        // Only ALREADY_EMAIL_REGISTERED, REQUIRED_EMAIL_REGISTER and INVALID_EMAIL_PASSWORD
        // produce a dialog, the last two sharing one message; any other throwable only closes the
        // loading dialog.
        if (throwable instanceof CommonError) {
            switch (((CommonError) throwable).getErrorType()) {
                case ALREADY_EMAIL_REGISTERED:
                    showError(2131624314);
                    break;
                case REQUIRED_EMAIL_REGISTER:
                case INVALID_EMAIL_PASSWORD:
                    showError(2131624325);
                    break;
            }
        }
    }

    @Override
    public void onSubmitting() {
        loadingDialogFragment.show(getFragmentManager(), "loading");
    }

    @Override
    public void onSubmitted() {
        loadingDialogFragment.dismiss();
        // Delivering the result on dismiss, together with the target fragment set below, is what
        // routes the dialog's closing back to onActivityResult under REQUEST_CODE_CONFIRM.
        ConfirmDialogFragment f = new ConfirmDialogFragment.Builder()
                .setIcon(2131624576)
                .setMessage(2131623991)
                .setPositiveButton(2131624199)
                .setShowNegativeButton(false)
                .setDeliverResultOnDismiss(true)
                .build();
        f.setTargetFragment(this, REQUEST_CODE_CONFIRM);
        f.show(getFragmentManager(), "confirm_dialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for the confirm request finishes the activity, whatever its resultCode.
        if (requestCode == REQUEST_CODE_CONFIRM) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, 2131427513, container, false);
        // Injecting after inflation but before setViewModel is what makes viewModel non-null when
        // it is bound.
        AndroidSupportInjection.inject(this);
        binding.setViewModel(viewModel);
        setupForgotPasswordText();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending work is cancelled when the fragment is destroyed, not when only its view is.
        viewModel.cancelChange();
    }

    /**
     * Dagger module that binds this fragment as the view model's Callback;
     * AccountPasswordSettingFragment_Module_BindCallbackFactory calls it.
     */
    public static class Module {
        static AccountPasswordSettingsViewModel.Callback bindCallback(AccountPasswordSettingFragment fragment) {
            return fragment;
        }
    }
}
