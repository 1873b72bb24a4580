/*
 * Runs the review request flow around ReviewRequestDialog and records the user's answer once.
 * Showing the dialog tracks a REVIEW view with the referer. The positive button opens the market
 * for a result and records OK, and the negative button marks the review declined and records
 * NEVER. Closing with no button chosen also marks it declined and records CANCEL. recordSelection
 * switches off and clears the pending request in AppManager, tracks the action and posts
 * NOTICE_STATUS_UPDATED. When the market returns, onActivityResult shows PlusOneDialogFragment and
 * dismisses this fragment.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class ReviewRequestDialogFragment extends BaseDialogFragment {
	/**
	 * onActivityResult matches this code to recognise the return from the market intent started by
	 * the positive button.
	 */
	private static final int REQUEST_CODE_PLAY_STORE = 300;

	private ReviewRequestDialog mDialog;
	/**
	 * This is a plain field that is not stored in the arguments, so setReferer must be called
	 * before the dialog is shown, and a re-created fragment starts again from CALENDAR.
	 */
	private TrackingPage mReferer = TrackingPage.CALENDAR;
	/**
	 * This flag keeps onDismiss from recording a second answer; for example, the negative button's
	 * dismiss() reaches onDismiss with the flag already true.
	 */
	private boolean isSelected = false;

	public enum SelectionStatus {
		CANCEL,
		OK,
		LATER,
		NEVER
	}

	private void recordSelection(SelectionStatus status) {
		// The flag is set before cancel() or sendResult(), so any dismiss callback they lead to
		// finds the answer already recorded, including the CANCEL call made from onDismiss itself.
		isSelected = true;

		AppManager.getInstance().setReviewRequestEnabled(false);
		AppManager.getInstance().setReviewRequestPending(false);
		AppManager.getInstance().recordReviewRequestAnswer();

		TrackingBuilder builder = new TrackingBuilder(TrackingPage.REVIEW);
		builder.setReferer(mReferer);
		switch (status) {
			case CANCEL:
				builder.setAction(TrackingAction.CANCEL);
				cancel();
				break;
			case OK:
				builder.setAction(TrackingAction.OK);
				sendResult(new Intent());
				break;
			case LATER:
				builder.setAction(TrackingAction.LATER);
				cancel();
				break;
			case NEVER:
				builder.setAction(TrackingAction.NG);
				cancel();
				break;
			default:
				break;
		}
		builder.send();

		EventBus.getDefault().post(EBKey.NOTICE_STATUS_UPDATED);
	}

	public static ReviewRequestDialogFragment newInstance() { return new ReviewRequestDialogFragment(); }

	public void setReferer(TrackingPage referer) { mReferer = referer; }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CODE_PLAY_STORE:
				DialogFragment plusOne = PlusOneDialogFragment.newInstance();
				// The follow-up dialog is skipped while the activity is finishing, but this
				// fragment is dismissed either way.
				if (!getActivity().isFinishing())
					plusOne.show(getFragmentManager(), "plus_one");
				dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mDialog = new ReviewRequestDialog(getActivity());
		mDialog.setPositiveTextColor(getBaseActivity().getThemeColor());
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				TrackingBuilder builder = new TrackingBuilder(TrackingPage.REVIEW);
				builder.setReferer(mReferer);
				builder.send();
			}
		});

		mDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(2131625262),
				false,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = IntentUtils.createMarketIntent(getActivity(), AppManager.getInstance().getMarketPackageName());
						startActivityForResult(intent, REQUEST_CODE_PLAY_STORE);
						// markReviewed runs before recordSelection, and on this OK path an empty
						// result is sent instead of cancel().
						AppManager.getInstance().markReviewed();
						recordSelection(SelectionStatus.OK);
					}
				});

		mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(2131625261),
				false,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppManager.getInstance().markReviewDeclined();
						recordSelection(SelectionStatus.NEVER);
						// recordSelection has already set isSelected, so the onDismiss that this
						// call reaches records nothing further.
						dismiss();
					}
				});

		return mDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// closed without choosing a button: treated as a cancel
		if (!isSelected) {
			// The decline is marked here as well, so closing without a choice has the same
			// AppManager effect as the negative button.
			AppManager.getInstance().markReviewDeclined();
			recordSelection(SelectionStatus.CANCEL);
		}
	}
}
