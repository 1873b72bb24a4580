/*
 * Wraps FriendInviteDialog in a dialog fragment: newInstance stores the user name and invite URL
 * as string arguments, and onCreateDialog reads them back to build the dialog and gives it the
 * fragment's base color.
 */
package works.jubilee.timetree.ui.sharedeventfriendlist;

import android.app.Dialog;
import android.os.Bundle;

import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.BaseDialogFragment;

public class FriendInviteDialogFragment extends BaseDialogFragment {

    private static final String EXTRA_USER_NAME = "user_name";
    private static final String EXTRA_INVITE_URL = "invite_url";

    public static FriendInviteDialogFragment newInstance(String userName, String inviteUrl) {
        FriendInviteDialogFragment dialogFragment = new FriendInviteDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_NAME, userName);
        bundle.putString(EXTRA_INVITE_URL, inviteUrl);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reading from the arguments lets a recreated fragment rebuild the same dialog.
        Bundle bundle = getArguments();
        String userName = bundle.getString(EXTRA_USER_NAME);
        String inviteUrl = bundle.getString(EXTRA_INVITE_URL);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        FriendInviteDialog dialog = new FriendInviteDialog((BaseActivity) getActivity(), userName, inviteUrl);
        dialog.setBaseColor(getBaseColor());
        return dialog;
    }
}
