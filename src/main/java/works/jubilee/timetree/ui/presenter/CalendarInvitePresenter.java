/*
 * Shows an invitation dialog when the calendar screen's view is created and marks the
 * InitialDialogStatus whenever one appears. InviteUtils first decides whether a dialog is needed
 * on its own. Only when it shows nothing and a calendar is loaded do the intent extras choose
 * between the invite dialog and the invite-complete dialog.
 */
package works.jubilee.timetree.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import works.jubilee.timetree.ui.CalendarActivity;
import works.jubilee.timetree.util.InviteUtils;

public class CalendarInvitePresenter extends ViewPresenter {
    public static final String EXTRA_SHOW_INVITE_DIALOG = "show_invite_dialog";
    public static final String EXTRA_SHOW_INVITE_COMPLETE_DIALOG = "show_invite_complete_dialog";

    private final CalendarActivity mActivity;
    private final CalendarActivity.InitialDialogStatus mInitialDialogStatus;

    public CalendarInvitePresenter(CalendarActivity activity, CalendarActivity.InitialDialogStatus initialDialogStatus) {
        mActivity = activity;
        mInitialDialogStatus = initialDialogStatus;
    }

    @Override
    public void onViewCreated(View v, Bundle bundle) {
        if (InviteUtils.showDialogIfNeeded(mActivity, mActivity.getSupportFragmentManager())) {
            mInitialDialogStatus.markShown();
        } else if (mActivity.getCalendar() != null) {
            //インテントの指定に応じて、該当するダイアログを表示
            Intent intent = mActivity.getIntent();
            // If both extras are true, the invite dialog wins and the complete dialog is not
            // shown.
            if (intent.getBooleanExtra(EXTRA_SHOW_INVITE_DIALOG, false)) {
                InviteUtils.showInviteDialog(mActivity, mActivity.getSupportFragmentManager(), mActivity.getCalendar());
                mInitialDialogStatus.markShown();
            } else if (intent.getBooleanExtra(EXTRA_SHOW_INVITE_COMPLETE_DIALOG, false)) {
                InviteUtils.showInviteCompleteDialog(mActivity, mActivity.getSupportFragmentManager(), mActivity.getCalendar());
                mInitialDialogStatus.markShown();
            }
        }
    }
}
