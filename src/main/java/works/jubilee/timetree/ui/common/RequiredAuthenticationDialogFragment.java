/*
 * Asks a user who is not logged in to create an account before sending or accepting a friend
 * request. The sender flag stored by the two factories chooses only the title. Confirming opens
 * the account detail and registration screens, dismisses and logs OK; cancelling only logs CANCEL.
 */
package works.jubilee.timetree.ui.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.analytics.AnalyticsEvent;
import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.accountdetail.AccountDetailActivity;
import works.jubilee.timetree.ui.accountregistration.AccountRegistrationActivity;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class RequiredAuthenticationDialogFragment extends BaseDialogFragment {
    private static final String EXTRA_SENDER = "sender";

    public static RequiredAuthenticationDialogFragment newSenderInstance() {
        return createInstance(true);
    }

    public static RequiredAuthenticationDialogFragment newRecipientInstance() {
        return createInstance(false);
    }

    /**
     * Stores the sender flag in the arguments so the choice survives fragment recreation.
     */
    private static RequiredAuthenticationDialogFragment createInstance(boolean isSender) {
        RequiredAuthenticationDialogFragment fragment = new RequiredAuthenticationDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_SENDER, isSender);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setBaseColor(getBaseColor());
        // A missing flag defaults to true, giving the sender title.
        boolean isSender = getArguments().getBoolean(EXTRA_SENDER, true);
        if (isSender) {
            dialog.setTitle(R.string.dialog_require_auth_send_title);
        } else {
            dialog.setTitle(R.string.dialog_require_auth_recipient_title);
        }
        dialog.setMessage(R.string.dialog_require_auth_description);
        dialog.setPositiveButton(getString(R.string.dialog_require_auth_confirm), this::onConfirmClick);
        dialog.setNegativeButton(R.string.dialog_require_auth_cancel, RequiredAuthenticationDialogFragment::onCancelClick);
        dialog.setIcon(getString(R.string.app_icon_toucan_addfriend));

        return dialog;
    }

    private void onConfirmClick(DialogInterface dialog, int which) {
        // Both screens are started in this order from the host activity, before the dialog is
        // dismissed.
        startActivity(AccountDetailActivity.newIntent(requireActivity()));
        startActivity(AccountRegistrationActivity.createIntent(requireActivity(), AnalyticsEvent.AccountCreateOk.AccountCreateOkReferer.Other));

        dismiss();
        new TrackingBuilder(TrackingPage.FRIEND_ACCOUNT_REMINDER, TrackingAction.OK)
                .log();
    }

    /**
     * Static because it reads no fragment state; it only logs the cancel action.
     */
    private static void onCancelClick(DialogInterface dialog, int which) {
        new TrackingBuilder(TrackingPage.FRIEND_ACCOUNT_REMINDER, TrackingAction.CANCEL)
                .log();
    }
}
