/*
 * Tells the user that an account is required, with a title chosen by whether they are the sender
 * or the recipient. The private newInstance stores that flag, and the two public factories fix it
 * to true or false. The positive button opens account settings and account registration, dismisses
 * the dialog and tracks OK. The negative button only tracks CANCEL on FRIEND_ACCOUNT_REMINDER.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import works.jubilee.timetree.ui.AccountRegistrationActivity;
import works.jubilee.timetree.ui.AccountSettingsActivity;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class RequiredAuthenticationDialogFragment extends BaseDialogFragment {
	private static final String EXTRA_SENDER = "sender";

	private static RequiredAuthenticationDialogFragment newInstance(boolean isSender) {
		RequiredAuthenticationDialogFragment fragment = new RequiredAuthenticationDialogFragment();
		Bundle args = new Bundle();
		args.putBoolean(EXTRA_SENDER, isSender);
		fragment.setArguments(args);
		return fragment;
	}

	public static RequiredAuthenticationDialogFragment newSenderInstance() {
		return newInstance(true);
	}

	public static RequiredAuthenticationDialogFragment newRecipientInstance() {
		return newInstance(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ConfirmDialog dialog = new ConfirmDialog(getContext());
		dialog.setBaseColor(getBaseColor());

		// If the flag is missing it defaults to true, so the sender title is shown.
		if (getArguments().getBoolean(EXTRA_SENDER, true)) {
			dialog.setTitle(2131624479);
		} else {
			dialog.setTitle(2131624478);
		}

		dialog.setMessage(2131624476);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(2131624475), false,
				(d, which) -> {
			// Both activities start from this one click, settings first and registration second,
			// and registration gets false and FRIEND_ACCOUNT_REMINDER as its options.
			startActivity(AccountSettingsActivity.createIntent(getBaseActivity()));
			startActivity(AccountRegistrationActivity.createIntentWithOptions(getBaseActivity(),
					false, TrackingPage.FRIEND_ACCOUNT_REMINDER));
			dismiss();

			new TrackingBuilder(TrackingPage.FRIEND_ACCOUNT_REMINDER, TrackingAction.OK).send();
		});

		// This listener sends tracking only and does not dismiss or start anything itself.
		dialog.setNegativeButton(2131624477,
				(d, which) -> new TrackingBuilder(TrackingPage.FRIEND_ACCOUNT_REMINDER, TrackingAction.CANCEL).send());
		dialog.setIconText(getString(2131624683));

		return dialog;
	}
}
