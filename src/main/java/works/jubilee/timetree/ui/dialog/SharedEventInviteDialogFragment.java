/*
 * Builds a SharedEventInviteDialog from an event title, an invite URL and a starting tab kept in
 * the fragment arguments. It sends a SHARED_EVENT_INVITE tracking event whenever it creates the
 * dialog.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class SharedEventInviteDialogFragment extends BaseDialogFragment {
	private static final String EXTRA_EVENT_TITLE = "event_title";
	private static final String EXTRA_INVITE_URL = "invite_url";
	private static final String EXTRA_INITIAL_SELECT_TAB = "initial_select_tab";

	public static SharedEventInviteDialogFragment newInstance(String title, String inviteUrl, BaseShareDialog.Tab initialTab) {
		SharedEventInviteDialogFragment fragment = new SharedEventInviteDialogFragment();
		Bundle args = new Bundle();
		args.putString(EXTRA_EVENT_TITLE, title);
		args.putString(EXTRA_INVITE_URL, inviteUrl);
		// The tab is stored as a Serializable and cast back in onCreateDialog. A null tab reaches
		// SharedEventInviteDialog.selectTab, which falls back to index 0 when no adapter tab
		// matches.
		args.putSerializable(EXTRA_INITIAL_SELECT_TAB, initialTab);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		String title = args.getString(EXTRA_EVENT_TITLE);
		String inviteUrl = args.getString(EXTRA_INVITE_URL);
		BaseShareDialog.Tab initialTab = (BaseShareDialog.Tab) args.getSerializable(EXTRA_INITIAL_SELECT_TAB);

		SharedEventInviteDialog dialog = new SharedEventInviteDialog(getBaseActivity(), title, inviteUrl, initialTab);
		dialog.setPositiveTextColor(getBaseColor());
		// This runs on every onCreateDialog, so a re-created dialog is tracked again.
		new TrackingBuilder(TrackingPage.SHARED_EVENT_INVITE).send();
		return dialog;
	}
}
