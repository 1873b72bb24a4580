/*
 * Creates the friend invite dialog from arguments. newInstance stores the user name and invite
 * URL, and onCreateDialog reads them back, builds the dialog on the base activity and applies the
 * base color.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

/**
 * フレンド招待ダイアログフラグメント
 */
public class FriendInviteDialogFragment extends BaseDialogFragment {

    private static final String EXTRA_USER_NAME = "user_name";
    private static final String EXTRA_INVITE_URL = "invite_url";

    /**
     * Factory method.
     *
     * @param userName  ログイユーザ名
     * @param inviteUrl 招待URL
     * @return DialogFragment
     */
    public static FriendInviteDialogFragment newInstance(String userName, String inviteUrl) {
        // Pass arguments to the fragment
        FriendInviteDialogFragment fragment = new FriendInviteDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_USER_NAME, userName);
        arguments.putString(EXTRA_INVITE_URL, inviteUrl);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // getString yields null for an absent key, and both values are passed on as they are.
        String userName = arguments.getString(EXTRA_USER_NAME);
        String inviteUrl = arguments.getString(EXTRA_INVITE_URL);

        FriendInviteDialog friendInviteDialog = new FriendInviteDialog(getBaseActivity(), userName,inviteUrl);
        friendInviteDialog.setPositiveTextColor(getBaseColor());
        return friendInviteDialog;
    }
}
