/*
 * Starts inviting calendar members, triggered either by the member-create FAB request or by the
 * REQ_CALENDAR_MEMBER_INVITE key, each of which records a tracking referer first. showInvite
 * refuses on a merged calendar with a warning dialog; otherwise it marks invite completed in
 * preferences and shows either a profile input prompt or the invite dialog. The prompt's result
 * leads to the profile screen or straight to the invite, and returning from the profile screen
 * calls showInvite again. Events are received only between takeView and dropView.
 */
package works.jubilee.timetree.ui.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabFabRequest;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.InviteUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * カレンダーメンバーを招待するPresenter
 */
public class CalendarMemberInvitePresenter extends ViewPresenter {
    private static final int REQUEST_CODE_PROFILE_INPUT_CONFIRM = 11;
    private static final int REQUEST_CODE_PROFILE_INPUT = 12;
    private final CalendarActivity mActivity;
    /**
     * Tracking page that led to the invite; it is set by the triggering event and passed to
     * InviteUtils, so it must be set before showInvite runs.
     */
    private TrackingPage mReferer;

    public CalendarMemberInvitePresenter(CalendarActivity activity) {
        mActivity = activity;
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void dropView() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 招待ボタンをタップしたときの処理
     */
    public void onEvent(EBCalendarTabFabRequest ebCalendarTabFabRequest) {
        if (ebCalendarTabFabRequest.isMemberCreate()) {
            // A long click on the FAB is tracked as a different referer from a normal tap.
            mReferer = ebCalendarTabFabRequest.isLongClick() ? TrackingPage.CALENDAR_FAB_PLUS_LONG : TrackingPage.CALENDAR_FAB_PLUS;
            showInvite();
        }
    }

    public void onEvent(EBKey key) {
        switch (key) {
            case REQ_CALENDAR_MEMBER_INVITE:
                mReferer = TrackingPage.CALENDAR_MORE;
                showInvite();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PROFILE_INPUT_CONFIRM:
                // Called for either answer, before the result is checked.
                AppManager.getInstance().showProfilePromoDone();
                if (resultCode == Activity.RESULT_OK) {
                    // プロフィール入力へ遷移
                    Intent intent = IntentUtils.getProfileIntent(mActivity);
                    // REQUEST_CODE_PROFILE_INPUT brings control back to onActivityResult, where
                    // the invite is shown whatever result the profile screen gives.
                    mActivity.startActivityForResult(intent, REQUEST_CODE_PROFILE_INPUT);
                    new TrackingBuilder(TrackingPage.CALENDAR_INVITE, TrackingAction.REGISTER).log();
                } else {
                    // 招待を行う
                    showInvite();
                    // Declining the prompt skips the profile screen and goes straight to the
                    // invite, tracked as SKIP.
                    new TrackingBuilder(TrackingPage.CALENDAR_INVITE, TrackingAction.SKIP).log();
                }
                break;
            case REQUEST_CODE_PROFILE_INPUT:
                showInvite();
                break;
        }
    }

    /**
     * 統合カレンダーでは招待できない旨のダイアログを表示
     */
    private void showInviteWarning() {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment.Builder()
                .setTitle(2131624144)
                .setSubMessage(2131624143)
                .setPositiveButton(2131624211)
                .setShowNegativeButton(false)
                .setIcon(2131624665)
                .build();
        mActivity.showDialogFragment(dialog, "invite_warning");
    }

    private void showInvite() {
        if (mActivity.isMergedCalendar()) {
            showInviteWarning();
        } else {
            // invite_completedをセットする
            AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.inviteCompleted, true);
            // The preference is written before this check, so it is set even when the user ends up
            // at the profile prompt instead of the invite.
            if (AppManager.getInstance().isShowProfilePromo()) {
                // プロフィール入力促進を行う場合
                ConfirmDialogFragment dialog = new ConfirmDialogFragment.Builder()
                        .setTitle(2131625179)
                        .setSubMessage(2131625176)
                        .setPositiveButton(2131625177)
                        .setNegativeButton(2131625178)
                        .setIcon(2131624766)
                        .build();
                // The prompt reports to the activity under REQUEST_CODE_PROFILE_INPUT_CONFIRM,
                // which onActivityResult handles.
                dialog.setTargetActivity(REQUEST_CODE_PROFILE_INPUT_CONFIRM);
                mActivity.showDialogFragment(dialog, "profile_input_confirm");
            } else {
                InviteUtils.showInviteDialog(mActivity, mActivity.getSupportFragmentManager(), mActivity.getCalendar(), mReferer);
            }
        }
    }

}
