/*
 * Wraps CommonCompleteDialog in a dialog fragment. The factory stores the title, the message and
 * an optional icon in the arguments so they survive re-creation. onCreateDialog builds the dialog
 * from them, tints it with the base color and adds an OK button that dismisses the fragment.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import works.jubilee.timetree.R;

public class CommonCompleteDialogFragment extends BaseDialogFragment {

	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_MESSAGE = "message";
	private static final String EXTRA_ICON = "icon";

	/**
	 * Leaves the icon null, so onCreateDialog keeps the icon text from the layout.
	 */
	public static CommonCompleteDialogFragment newInstance(String title, String message) {
		return newInstance(title, message, null);
	}

	public static CommonCompleteDialogFragment newInstance(String title, String message, String icon) {
		CommonCompleteDialogFragment fragment = new CommonCompleteDialogFragment();
		Bundle args = new Bundle();
		args.putString(EXTRA_TITLE, title);
		args.putString(EXTRA_MESSAGE, message);
		args.putString(EXTRA_ICON, icon);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		String title = args.getString(EXTRA_TITLE);
		String message = args.getString(EXTRA_MESSAGE);
		String icon = args.getString(EXTRA_ICON);
		CommonCompleteDialog dialog = new CommonCompleteDialog(getActivity());
		dialog.setTitleText(title);
		dialog.setMessageText(message);
		// Colors the positive button, icon and title in one call.
		dialog.setPositiveTextColor(getBaseColor());
		dialog.setPositiveButton(R.string.dialog_positive_text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismisses the fragment rather than only the dialog, so the fragment is removed
				// as well.
				CommonCompleteDialogFragment.this.dismiss();
			}
		});

		// A null icon skips setIconText, keeping the layout's icon text.
		if (icon != null) {
			dialog.setIconText(icon);
		}
		return dialog;
	}
}
