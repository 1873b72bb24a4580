/*
 * Decides when to show a one-time invite prompt, and leads the user from it to inviting someone to
 * a calendar. A due time is kept in shared preferences. scheduleRecommendInvite sets it four days
 * ahead on first use and books a local alarm. showRecommendInviteIfDue shows the dialog once that
 * time has passed, unless an invite is done or another initial dialog was shown, then marks the
 * prompt completed. Dialog results come back through onActivityResult under request codes 1000 and
 * 1001, leading to calendar selection or to creating a default calendar. EventBus events open the
 * invite dialog for a calendar or start calendar creation.
 */
package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.application.SharedPreferencesHelper;
import works.jubilee.timetree.application.alarm.AlarmController;
import works.jubilee.timetree.application.alarm.RecommendInviteAlarm;
import works.jubilee.timetree.constant.eventbus.EBCalendarInvite;
import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.responselistener.CalendarResponseListener;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.CalendarActivity;
import works.jubilee.timetree.ui.CreateCalendarActivity;
import works.jubilee.timetree.ui.dialog.InviteCalendarSelectDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.ui.dialog.RecommendInviteDialogFragment;
import works.jubilee.timetree.util.InviteUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenCalendarUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * 招待ポップアップ機能.
 * カレンダーがシェアされていなかったら招待ポップを表示する.
 */
public class InviteRecommendPresenter extends ViewPresenter {
    /** 招待確認時間未設定を表す定数. */
    private static final long RECOMMEND_TIME_UNSPECIFIED = Long.MIN_VALUE;
    /** 設定保存後、次に招待確認を行わないことを示す定数. */
    private static final long RECOMMEND_TIME_COMPLETED = Long.MAX_VALUE;
    /** カレンダーシェアを促す期間.  */
    private static final long RECOMMEND_INVITE_TERM = TimeUnit.DAYS.toMillis(4);

    private BaseActivity mActivity;
    /**
     * Checked before the prompt is shown and marked after it, so the prompt does not appear when
     * this status already reports a shown dialog.
     */
    private final CalendarActivity.InitialDialogStatus mInitialDialogStatus;

    public InviteRecommendPresenter(BaseActivity activity, CalendarActivity.InitialDialogStatus dialogStatus) {
        mActivity = activity;
        mInitialDialogStatus = dialogStatus;
    }

    // ===============================================================================================
    // Public Interface.
    // ===============================================================================================

    private static void saveRecommendInviteTime(long inviteTime) {
        // Stores either a due time in epoch milliseconds or one of the two sentinel values.
        AppServices.getSharedPreferencesHelper().putLong(PreferencesKeySet.recommendInviteTime, inviteTime);
    }

    /**
     * 招待ポップを表示する設定をする.
     */
    public static void scheduleRecommendInvite(boolean reschedule) {
        // Once the push is marked done, nothing is scheduled again, even with reschedule true, and
        // the stored time stays as it is.
        if (isRecommendInvitePushDone()) {
            // すでにPushを表示済みなので何もしない
            return;
        }

        // A shared calendar makes this read as completed, whatever value is stored.
        long recommendInviteTime = getRecommendInviteTime();
        if (recommendInviteTime == RECOMMEND_TIME_COMPLETED) {
            // すでに招待済みなので何もしない
            return;
        }

        // An existing time is kept; with reschedule true only the alarm is booked again for it,
        // and with false nothing more happens.
        if (recommendInviteTime == RECOMMEND_TIME_UNSPECIFIED) {
            // 未設定なのでn日後に設定.
            recommendInviteTime = System.currentTimeMillis() + RECOMMEND_INVITE_TERM;
            // Saved before the alarm is scheduled, because scheduleRecommendInviteAlarm reads the
            // time back from preferences instead of taking it as an argument.
            saveRecommendInviteTime(recommendInviteTime);

            // 新しい招待ポップが予約されたのでLocalPush予約
            scheduleRecommendInviteAlarm();
        } else if (reschedule) {
            // 再予約の指定があればアラームを再設定.
            scheduleRecommendInviteAlarm();
        }
    }

    /**
     * 招待ポップのPushを表示済みにする.
     */
    public static void markRecommendInvitePushDone() {
        // Only sets the flag; from then on scheduleRecommendInvite checks it first and returns
        // early.
        AppServices.getSharedPreferencesHelper().putBoolean(PreferencesKeySet.recommendInvitePushDone, true);
    }

    public static boolean hasCompletedInvite() {
        SharedPreferencesHelper helper = AppServices.getSharedPreferencesHelper();
        // Either flag counts as a completed invite; both read as false when unset.
        return helper.getBoolean(PreferencesKeySet.inviteCompleted, false)
                // showProfilePromoDoneの場合も招待済とみなす
                || helper.getBoolean(PreferencesKeySet.showProfilePromoDone, false);
    }

    // ===============================================================================================
    // Private Methods.
    // ===============================================================================================

    /**
     * 次に招待ポップを表示する期限を返す.
     * カレンダーをシェア済みの場合は最大値を返す.
     */
    private static long getRecommendInviteTime() {
        // The shared flag wins over any stored time, so even a saved due time reads as completed.
        if (AppServices.getSharedPreferencesHelper().getBoolean(PreferencesKeySet.calendarShared, false)) {
            return RECOMMEND_TIME_COMPLETED;
        } else {
            return AppServices.getSharedPreferencesHelper().getLong(PreferencesKeySet.recommendInviteTime, RECOMMEND_TIME_UNSPECIFIED);
        }
    }

    /**
     * Pushを行ったか否かを返す.
     */
    private static boolean isRecommendInvitePushDone() {
        return AppServices.getSharedPreferencesHelper().getBoolean(PreferencesKeySet.recommendInvitePushDone, false);
    }

    /** 招待ポップの表示期限にアラームを設定する. */
    private static void scheduleRecommendInviteAlarm() {
        // The time is read on the calling thread, and the schedule call then runs on an AsyncTask
        // background thread, so it may finish after this method returns.
        final long alarmTime = getRecommendInviteTime();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                AlarmController.getInstance().schedule(new RecommendInviteAlarm(alarmTime));
                return null;
            }
        }.execute();
    }

    private void showRecommendInviteIfDue() {
        // An unset time (Long.MIN_VALUE) always counts as due, and a completed one
        // (Long.MAX_VALUE) never does. Once shown, the time is set to completed before the user
        // answers, so the prompt appears at most once even if no result comes back.
        if (getRecommendInviteTime() <= System.currentTimeMillis() && !hasCompletedInvite() && !mInitialDialogStatus.isShown()) {
            // 表示する
            showRecommendInviteDialog();

            // 一度表示したら次からは表示しない.
            saveRecommendInviteTime(RECOMMEND_TIME_COMPLETED);
            mInitialDialogStatus.markShown();
        }
    }

    private void showRecommendInviteDialog() {
        RecommendInviteDialogFragment dialog = RecommendInviteDialogFragment.newInstance();
        // Request code 1000 sends this dialog's result to the first case of onActivityResult.
        dialog.setTargetRequestCode(1000);
        mActivity.showDialogSafely(dialog, "invite_desc");
        // Tracks NEW when the installed version compares at or above 1.4.1, otherwise OLD.
        TrackingAction action = AppManager.compareVersion(AppManager.getInstance().getInstalledVersion(), "1.4.1") >= 0 ? TrackingAction.NEW : TrackingAction.OLD;
        new TrackingBuilder(TrackingPage.NO_INVITE)
                .setAction(action)
                .send();
    }

    private void showInviteCalendarOrCreate() {
        // With at least one calendar the user picks one; with none, a default calendar is created
        // first and then used.
        if (Models.calendars().count() > 0) {
            // すでにカレンダーが存在するのでカレンダー選択画面を表示する
            InviteCalendarSelectDialogFragment dialog = InviteCalendarSelectDialogFragment.newInstance();
            // Request code 1001 sends the pick result to the second case of onActivityResult.
            dialog.setTargetRequestCode(1001);
            dialog.show(mActivity.getSupportFragmentManager(), "calendar_secret");
        } else {
            // カレンダーが存在しないのでカレンダーを作成し、それを読み込む.
            OvenCalendar calendar = OvenCalendarUtils.createDefaultCalendar();
            // The loading dialog stays up until the create request answers; both callbacks dismiss
            // it.
            final LoadingDialogFragment loading = LoadingDialogFragment.newInstanceWithoutMessage(true);
            mActivity.showDialogSafely(loading, "loading");
            Models.calendars().create(calendar, new CalendarResponseListener(true) {
                @Override
                public boolean onResponse(OvenCalendar calendar) {
                    // Only while the activity is active: dismisses loading, selects the new
                    // calendar, opens its invite dialog and tracks an automatic create. Otherwise
                    // all of this is skipped.
                    if (mActivity != null && mActivity.isStateActive()) {
                        LoadingDialogFragment.dismissSafely(loading);
                        EventBus.getDefault().post(new EBCalendarSelect(calendar.getId()));
                        InviteUtils.showInviteDialog(mActivity, mActivity.getSupportFragmentManager(), calendar);
                        new TrackingBuilder(TrackingPage.NO_INVITE_CREATE, TrackingAction.AUTO).send();
                    }
                    return false;
                }

                @Override
                public boolean onError(CommonError error) {
                    if (mActivity != null) {
                        LoadingDialogFragment.dismissSafely(loading);
                    }
                    return false;
                }
            });
        }
    }

    // ===============================================================================================
    // Lifecycle.
    // ===============================================================================================

    @Override
    public void onStart() {
        // EventBus rejects registering the same subscriber twice, and onViewCreated also
        // registers, so onStart checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // No events are received between onStop and the next onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                // A result other than OK marks the prompt completed, so it is never offered again.
                if (resultCode == Activity.RESULT_OK) {
                    // カレンダーの有無で処理が異なる.
                    showInviteCalendarOrCreate();
                } else {
                    // もう表示しない.
                    saveRecommendInviteTime(RECOMMEND_TIME_COMPLETED);
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // Only an OK pick sets inviteCompleted, which hasCompletedInvite reads; a
                    // cancel is only tracked.
                    AppServices.getSharedPreferencesHelper().putBoolean(PreferencesKeySet.inviteCompleted, true);
                    new TrackingBuilder(TrackingPage.NO_INVITE_SELECT, TrackingAction.OK).send();
                } else {
                    new TrackingBuilder(TrackingPage.NO_INVITE_SELECT, TrackingAction.CANCEL).send();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onStart checks isRegistered, so this registration does not clash with it.
        EventBus.getDefault().register(this);

        // With reschedule false, an existing due time keeps its alarm as booked; only a missing
        // time is set and booked.
        scheduleRecommendInvite(false);

        // Runs after scheduling, so a first-time call sees the new future time and does not show
        // yet. If the push was marked done before any time was saved, the time stays unset and
        // counts as due here.
        showRecommendInviteIfDue();
    }

    // ===============================================================================================
    // Events.
    // ===============================================================================================

    public void onEvent(EBCalendarInvite event) {
        // The calendar is selected even when it is not found locally; the invite dialog opens only
        // for a calendar that Models returns.
        EventBus.getDefault().post(new EBCalendarSelect(event.getCalendarId()));
        OvenCalendar calendar = Models.calendars().get(event.getCalendarId());
        if (calendar == null) {
            Logger.d("calendar not found. %s", event.getCalendarId());
        } else {
            InviteUtils.showInviteDialog(mActivity, mActivity.getSupportFragmentManager(), calendar);
        }
    }

    public void onEvent(EBKey key) {
        switch (key) {
            case CALENDAR_CREATE_CLICKED_FROM_INVITE:
                // Opens calendar creation with NO_INVITE_SELECT as referer; all other keys are
                // ignored.
                Intent intent = new Intent(mActivity, CreateCalendarActivity.class);
                intent.putExtra(CreateCalendarActivity.EXTRA_REFERER, TrackingPage.NO_INVITE_SELECT);
                mActivity.startActivity(intent);
                break;
        }
    }
}
