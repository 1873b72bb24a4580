/*
 * Shows invite-related dialogs on the calendar screen when its view is taken, marking the
 * InitialDialogStatus object that CalendarInitialDialogPresenter also takes. A direct invitation
 * handled by InviteUtils comes first; otherwise, if the activity has a calendar, the invite extra
 * is checked before the invite-complete extra, so at most one of them is shown.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.util.InviteUtils;

public class CalendarInvitePresenter extends ViewPresenter {
    private final CalendarActivity mActivity;
    private final CalendarActivity.InitialDialogStatus mInitialDialogStatus;
    public static final String EXTRA_SHOW_INVITE_DIALOG = "show_invite_dialog";
    public static final String EXTRA_SHOW_INVITE_COMPLETE_DIALOG = "show_invite_complete_dialog";

    public CalendarInvitePresenter(CalendarActivity activity, CalendarActivity.InitialDialogStatus initialDialogStatus) {
        mActivity = activity;
        mInitialDialogStatus = initialDialogStatus;
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        if (InviteUtils.handleInvitation(mActivity, mActivity.getSupportFragmentManager())) {
            // 直接招待経由でこの画面へ飛んたとき
            mInitialDialogStatus.setShown();
        } else if (mActivity.getCalendar() == null) {
            // カレンダーが無い場合は何もしない
        } else {
            // Both dialogs pass the calendar to InviteUtils, so this branch runs only after
            // getCalendar() has been checked for null.
            Intent intent = mActivity.getIntent();
            if (intent.getBooleanExtra(EXTRA_SHOW_INVITE_DIALOG, false)) {
                // 招待ダイアログを表示
                InviteUtils.showInviteDialog(mActivity, mActivity.getSupportFragmentManager(), mActivity.getCalendar());
                mInitialDialogStatus.setShown();
            } else if (intent.getBooleanExtra(EXTRA_SHOW_INVITE_COMPLETE_DIALOG, false)) {
                // 招待完了ダイアログを表示
                InviteUtils.showInviteCompleteDialog(mActivity, mActivity.getSupportFragmentManager(), mActivity.getCalendar());
                mInitialDialogStatus.setShown();
            }
        }
    }
}
