/*
 * Email-setting form whose injected view model is bound into the layout. The fragment implements
 * the model's Callback and is supplied to it through the nested Module. onSubmitting shows the
 * loading dialog. onSubmitted dismisses it and shows a confirmation targeted at this fragment, and
 * that dialog's result reaching onActivityResult finishes the host activity. onSubmitFailed and
 * showErrorMessage only dismiss the loading dialog, and showErrorMessage also shows an OK-only
 * error dialog. onDestroy cancels the view model.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dagger.Provides;
import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.FragmentAccountEmailSettingBinding;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.viewmodel.AccountEmailSettingsViewModel;

public class AccountEmailSettingFragment extends BaseFragment implements AccountEmailSettingsViewModel.Callback {

    private static final int REQUEST_CODE_SENT_CONFIRM = 1;
    @Inject
    AccountEmailSettingsViewModel viewModel;
    private FragmentAccountEmailSettingBinding binding;
    /**
     * A single loading dialog instance is created with the fragment and reused for every
     * submission; dismissSafely closes it on each outcome.
     */
    private LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newDefaultInstance();

    private void updateForgotPasswordText() {
        binding.forgotPassword.setText(AndroidCompatUtils.fromHtml(getString(R.string.account_setting_forget_password)));
    }

    @Override
    public void showErrorMessage(int messageId) {
        LoadingDialogFragment.dismissSafely(loadingDialogFragment);
        new ConfirmDialogFragment.Builder()
                .setIcon(2131624616)
                .setSubMessage(messageId)
                .setShowNegativeButton(false)
                .setPositiveButton(R.string.common_ok)
                .build()
                .show(getFragmentManager(), "error");
    }

    @Override
    public void showEmail(String email) {
        startActivity(IntentUtils.createEmailIntent(getActivity(), email));
    }

    @Override
    public void onSubmitting() {
        loadingDialogFragment.show(getFragmentManager(), "loading");
    }

    @Override
    public void showValidationError(int messageId) {
        // Code 0 maps to the blank-password toast and code 1 to the blank-email toast. Any other
        // code shows nothing.
        switch (messageId) {
            case 0: {
                ToastUtils.show(R.string.err_signup_password_blank);
                break;
            }
            case 1: {
                ToastUtils.show(R.string.toast_error_login_email_blank);
            }
        }
    }

    @Override
    public void onSubmitted() {
        LoadingDialogFragment.dismissSafely(loadingDialogFragment);

        ConfirmDialogFragment confirm = new ConfirmDialogFragment.Builder()
                .setIcon(2131624642)
                .setSubMessage(R.string.account_setting_send_verification_email)
                .setPositiveButton(R.string.common_ok)
                .setShowNegativeButton(false)
                .build();
        // Targeting this fragment with REQUEST_CODE_SENT_CONFIRM routes the dialog's result back
        // to onActivityResult.
        confirm.setTargetFragment(this, REQUEST_CODE_SENT_CONFIRM);

        confirm.show(getFragmentManager(), "confirm");
    }

    @Override
    public void onSubmitFailed() {
        LoadingDialogFragment.dismissSafely(loadingDialogFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so any result from the confirmation finishes the activity.
        if (requestCode == REQUEST_CODE_SENT_CONFIRM) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_email_setting,
                container, false);
        // Injection must run before setViewModel, because viewModel stays null until it is
        // injected.
        AndroidSupportInjection.inject(this);
        binding.setViewModel(viewModel);
        updateForgotPasswordText();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.cancel();
    }

    /**
     * Provides this fragment as the view model's Callback, so the view model built by the graph
     * reports back to the fragment it is bound to.
     */
    @dagger.Module
    public static class Module {
        @Provides
        static AccountEmailSettingsViewModel.Callback provideCallback(AccountEmailSettingFragment fragment) {
            return fragment;
        }
    }
}
