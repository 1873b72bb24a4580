/*
 * Dialog fragment that rebuilds SharedEventInviteDialog from its arguments. newInstance packs the
 * title, invite URL and starting tab into a Bundle, and onCreateDialog reads them back. This lets
 * a restored fragment rebuild the same dialog.
 */
package works.jubilee.timetree.ui.sharedevent;

import android.app.Dialog;
import android.os.Bundle;

import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.BaseShareDialog;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * {@link SharedEventInviteDialog}を表示するためのフラグメント
 */
public class SharedEventInviteDialogFragment extends BaseDialogFragment {

    private static final String EXTRA_EVENT_TITLE = "event_title";
    private static final String EXTRA_INVITE_URL = "invite_url";
    private static final String EXTRA_INITIAL_SELECT_TAB = "initial_select_tab";

    public static SharedEventInviteDialogFragment newInstance(String eventTitle, String url, BaseShareDialog.Tab selectTab) {
        SharedEventInviteDialogFragment fragment = new SharedEventInviteDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_EVENT_TITLE, eventTitle);
        args.putString(EXTRA_INVITE_URL, url);
        // The tab is stored as Serializable. If no tab matches, the dialog falls back to its first
        // tab.
        args.putSerializable(EXTRA_INITIAL_SELECT_TAB, selectTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String eventTitle = args.getString(EXTRA_EVENT_TITLE);
        String inviteUrl = args.getString(EXTRA_INVITE_URL);
        BaseShareDialog.Tab selectTab = (BaseShareDialog.Tab) args.getSerializable(EXTRA_INITIAL_SELECT_TAB);
        // The base color is applied after construction, once tabs and the starting tab are set.
        SharedEventInviteDialog dialog = new SharedEventInviteDialog(getBaseActivity(), eventTitle, inviteUrl, selectTab);
        dialog.setBaseColor(getBaseColor());
        // This is logged on every onCreateDialog, so a recreated dialog is logged again.
        new TrackingBuilder(TrackingPage.SHARED_EVENT_INVITE).log();
        return dialog;
    }
}
