package works.jubilee.timetree.ui.presenter;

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
import works.jubilee.timetree.ui.CalendarActivity;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.InviteUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CalendarMemberInvitePresenter extends ViewPresenter {
    private static final int REQUEST_CODE_PROFILE_INPUT_CONFIRM = 11;
    private static final int REQUEST_CODE_PROFILE_INPUT = 12;

    private final CalendarActivity mActivity;
    private TrackingPage mReferer;

    public CalendarMemberInvitePresenter(final CalendarActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_PROFILE_INPUT_CONFIRM:
                AppManager.getInstance().setProfileInputConfirmShown();

                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = IntentUtils.createProfileInputIntent(mActivity);
                    mActivity.startActivityForResult(intent, REQUEST_CODE_PROFILE_INPUT);

                    new TrackingBuilder(TrackingPage.CALENDAR_INVITE, TrackingAction.REGISTER).send();
                } else {
                    startInvite();

                    new TrackingBuilder(TrackingPage.CALENDAR_INVITE, TrackingAction.SKIP).send();
                }
                break;
            case REQUEST_CODE_PROFILE_INPUT:
                startInvite();
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EBCalendarTabFabRequest ev) {
        if (ev.isInviteRequest()) {
            mReferer = ev.isLongPress() ?
                    TrackingPage.CALENDAR_FAB_PLUS_LONG : TrackingPage.CALENDAR_FAB_PLUS;
            startInvite();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EBKey key) {
        switch (key) {
            case REQ_CALENDAR_MEMBER_INVITE:
                mReferer = TrackingPage.CALENDAR_MORE;
                startInvite();
                break;
        }
    }

    private void showInviteWarning() {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment.Builder()
                .setTitle(2131624141)
                .setSubMessage(2131624140)
                .setPositiveButton(2131624199)
                .setShowNegativeButton(false)
                .setIcon(2131624700)
                .build();
        mActivity.showDialogSafely(fragment, "invite_warning");
    }

    private void startInvite() {
        if (mActivity.isMergedCalendar()) {
            showInviteWarning();
        } else {
            AppServices.getSharedPreferencesHelper().putBoolean(PreferencesKeySet.inviteCompleted, true);
            if (AppManager.getInstance().shouldConfirmProfileInput()) {
                ConfirmDialogFragment fragment = new ConfirmDialogFragment.Builder()
                        .setTitle(2131625085)
                        .setSubMessage(2131625082)
                        .setPositiveButton(2131625083)
                        .setNegativeButton(2131625084)
                        .setIcon(2131624683)
                        .build();

                fragment.setTargetRequestCode(REQUEST_CODE_PROFILE_INPUT_CONFIRM);

                mActivity.showDialogSafely(fragment, "profile_input_confirm");
            } else {
                InviteUtils.showInvite(mActivity, mActivity.getSupportFragmentManager(), mActivity.getCalendar(), mReferer);
            }
        }
    }
}
