/*
 * Decides when to suggest inviting people to a calendar and runs the flow that follows. A
 * recommended invite time is kept in shared preferences; it is either unset, a point in time, or
 * completed, and it counts as completed whenever the calendar-shared flag is on. When the view is
 * taken, a time four days ahead is stored and an alarm is scheduled if no time existed. The
 * recommend dialog is shown once that time has passed. The dialog's result leads either to
 * selecting an existing calendar or to creating a default one, followed by the invite dialog.
 * EventBus events for inviting to a calendar or creating one from this flow are handled while the
 * presenter is registered.
 */
package works.jubilee.timetree.ui.calendar;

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
import works.jubilee.timetree.ui.calendarcreate.CreateCalendarActivity;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.util.InviteUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenCalendarUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * 招待、選択関連のクラスです。
 * 招待・選択の進捗については、SharedPreferencesを参照してください。
 * <p>
 * このsummaryについては、{@link PreferencesKeySet#calendarShared}などで現状を参照できます。
 * また、{@link #RECOMMEND_TIME_UNSPECIFIED}は未招待、
 * {@link #RECOMMEND_TIME_COMPLETED}は招待完了済もしくは招待不要、
 * システム時間(long)は共有予定時間を表します。
 * </p>
 */
public class InviteRecommendPresenter extends ViewPresenter {

    // 招待予定がまだ入っていない場合。保存しない。
    private static final long RECOMMEND_TIME_UNSPECIFIED = Long.MIN_VALUE;

    // 招待予定がなくなった場合。招待終了後や、招待の必要がなくなった場合。
    private static final long RECOMMEND_TIME_COMPLETED = Long.MAX_VALUE;

    // 招待予定が未設定のときに、現在時刻から招待を勧めるまでの期間。
    private static final long RECOMMEND_INVITE_TERM = TimeUnit.DAYS.toMillis(4);

    /**
     * Status passed in by the caller; once it is marked shown, showInitialInviteIfNeeded will not
     * open the recommend dialog again.
     */
    private final CalendarActivity.InitialDialogStatus mInitialDialogStatus;

    private BaseActivity mActivity;

    public InviteRecommendPresenter(BaseActivity activity,
            final CalendarActivity.InitialDialogStatus initialDialogStatus) {
        mActivity = activity;
        mInitialDialogStatus = initialDialogStatus;
    }

    @Override
    public void takeView(View view, Bundle b) {
        // Registration lets the onEvent methods receive EBCalendarInvite and EBKey events while
        // the view is held.
        EventBus.getDefault().register(this);

        // With false, an alarm is scheduled here only when no invite time is stored yet.
        setRecommendNotificationIfNeed(false);

        showInitialInviteIfNeeded();

    }

    @Override
    public void onStarted() {
        // Guarded because takeView may already have registered this instance; after onStopped
        // unregisters it, this registers it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void dropView() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStopped() {
        EventBus.getDefault().unregister(this);
    }

    private static long getRecommendInviteTime() {
        // The calendar-shared flag takes priority over the stored time, and the result is
        // COMPLETED whenever it is set; with no stored key the result is UNSPECIFIED.
        if (AppServices.getSharedPreferencesHelper().getBoolean(PreferencesKeySet.calendarShared, false)) {
            return RECOMMEND_TIME_COMPLETED;
        }
        return AppServices.getSharedPreferencesHelper().getLong(PreferencesKeySet.recommendInviteTime, RECOMMEND_TIME_UNSPECIFIED);
    }

    private static void setRecommendInviteTime(long millis) {
        AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.recommendInviteTime, millis);
    }

    public static void setRecommendNotificationDone() {
        AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.recommendInvitePushDone, true);
    }

    private static boolean isRecommendPushDone() {
        return AppServices.getSharedPreferencesHelper().getBoolean(PreferencesKeySet.recommendInvitePushDone, false);
    }

    public static boolean isInvitationDone() {
        SharedPreferencesHelper preferences = AppServices.getSharedPreferencesHelper();
        // Either a completed invite or a finished profile promo counts as done.
        return preferences.getBoolean(PreferencesKeySet.inviteCompleted, false) || preferences.getBoolean(PreferencesKeySet.showProfilePromoDone, false);
    }

    /**
     * Returns early once the push is marked done or the time is COMPLETED. With no stored time, it
     * stores now plus four days; e.g. a first call at time T stores T + 345,600,000 ms and
     * schedules the alarm for it. If a time is already stored, the alarm is rescheduled only when
     * shouldOverwrite is true.
     */
    public static void setRecommendNotificationIfNeed(boolean shouldOverwrite) {
        if (isRecommendPushDone()) {
            return;
        }

        final long recommendInviteTime = getRecommendInviteTime();
        if (recommendInviteTime == RECOMMEND_TIME_COMPLETED) {
            // すでに共有が済んでいるので、特にすべきことはなし。
            return;
        }

        if (recommendInviteTime == RECOMMEND_TIME_UNSPECIFIED) {
            // まだ特に情報がないため、recommendInviteTimeに日時を登録する。
            setRecommendInviteTime(System.currentTimeMillis() + RECOMMEND_INVITE_TERM);
            scheduleRecommendAlarm();
            return;
        }

        if (shouldOverwrite) {
            scheduleRecommendAlarm();
        }
    }

    private static void scheduleRecommendAlarm() {

        // Reads the time back from preferences, so callers must store it first, as the UNSPECIFIED
        // branch does.
        final long recommendInviteTime = getRecommendInviteTime();

        // The alarm is set on a background thread, using the value captured just before the task
        // starts.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // オーバーライド（上書き）する
                AlarmController.getInstance().setAlarm(new RecommendInviteAlarm(recommendInviteTime));
                return null;
            }
        }.execute();
    }

    private void showInitialInviteIfNeeded() {
        final long recommendInviteTime = getRecommendInviteTime();

        // UNSPECIFIED is Long.MIN_VALUE, so it passes the time check, while COMPLETED is
        // Long.MAX_VALUE and never does. The dialog also stays hidden once invitation is done or
        // the shared status is already marked shown.
        if (recommendInviteTime <= System.currentTimeMillis() && !isInvitationDone() && !mInitialDialogStatus.isShown()) {
            showRecommendInviteDialog();

            // 招待予定を消す。
            setRecommendInviteTime(RECOMMEND_TIME_COMPLETED);
            mInitialDialogStatus.setShown();
        }
    }

    private void showRecommendInviteDialog() {
        final RecommendInviteDialogFragment fragment = RecommendInviteDialogFragment.newInstance();
        // 1000 matches the case in onActivityResult that handles the recommend dialog's result.
        fragment.setTargetActivity(1000);
        mActivity.showDialogFragment(fragment, "invite_desc");

        TrackingAction action = TrackingAction.OLD;
        // Users whose first used version compares at or above the fixed version are logged as NEW,
        // all others as OLD.
        if (AppManager.compareVersion(AppManager.getInstance().getFirstUsedVersion(), "1.4.1") >= 0) {
            action = TrackingAction.NEW;
        }
        new TrackingBuilder(TrackingPage.NO_INVITE)
                .setAction(action)
                .log();

    }

    private void showCalendarSelectOrCreate() {
        // With at least one available calendar, the user picks one, and its result comes back
        // under 1001. With none, a default calendar is created and the invite dialog opens for it
        // directly.
        if (Models.ovenCalendars().countAvailableCalendars() > 0) {
            final InviteCalendarSelectDialogFragment fragment = InviteCalendarSelectDialogFragment.newInstance();
            fragment.setTargetActivity(1001);
            fragment.show(mActivity.getSupportFragmentManager(), "calendar_secret");
        } else {
            // 新しくカレンダーを作る。
            OvenCalendar calendar = OvenCalendarUtils.createDefaultCalendar();
            final LoadingDialogFragment loading = LoadingDialogFragment.newInstance(true);
            mActivity.showDialogFragment(loading, "loading");
            Models.ovenCalendars().create(calendar, new CalendarResponseListener(true) {
                @Override
                public boolean onSuccess(OvenCalendar calendar) {
                    // Creation finishes asynchronously, so the host may be gone or inactive by
                    // then; in that case nothing more is done.
                    if (mActivity == null || !mActivity.isStateActive()) {
                        return false;
                    }

                    LoadingDialogFragment.dismiss(loading);
                    // 選択カレンダーを作成したものだけにする。
                    EventBus.getDefault().post(new EBCalendarSelect(calendar.getId()));

                    // 招待を出す。
                    InviteUtils.showInviteDialog(mActivity, mActivity.getSupportFragmentManager(), calendar);
                    new TrackingBuilder(TrackingPage.NO_INVITE_CREATE, TrackingAction.AUTO).log();
                    return false;
                }

                @Override
                public boolean onFail(CommonError error) {
                    // Only a null activity skips dismissing the loading dialog; the active state
                    // is not checked on this path.
                    if (mActivity == null) {
                        return false;
                    }
                    LoadingDialogFragment.dismiss(loading);
                    return false;
                }
            });
        }
    }

    public void onEvent(EBCalendarInvite event) {
        // Selection is posted before the lookup, so it happens even when the calendar is not found
        // locally, but the invite dialog needs the loaded calendar.
        EventBus.getDefault().post(new EBCalendarSelect(event.getCalendarId()));
        OvenCalendar calendar = Models.ovenCalendars().load(event.getCalendarId());
        if (calendar == null) {
            Logger.e("calendar not found. %s", event.getCalendarId());
            return;
        }
        InviteUtils.showInviteDialog(mActivity, mActivity.getSupportFragmentManager(), calendar);
    }

    public void onEvent(EBKey event) {
        switch (event) {
            // Opens calendar creation and passes the invite-selection page as its referer.
            case CALENDAR_CREATE_CLICKED_FROM_INVITE: {
                final Intent intent = new Intent(mActivity, CreateCalendarActivity.class);
                intent.putExtra(CreateCalendarActivity.EXTRA_REFERER, TrackingPage.NO_INVITE_SELECT);
                mActivity.startActivity(intent);
                }
                break;
            default:

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                // Accepting moves on to selecting or creating a calendar; declining stores
                // COMPLETED, so the time check in showInitialInviteIfNeeded can no longer pass.
                if (resultCode == Activity.RESULT_OK) {
                    showCalendarSelectOrCreate();
                } else {
                    setRecommendInviteTime(RECOMMEND_TIME_COMPLETED);
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // A confirmed selection sets inviteCompleted, which makes isInvitationDone
                    // return true from then on.
                    AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.inviteCompleted, true);
                    new TrackingBuilder(TrackingPage.NO_INVITE_SELECT, TrackingAction.OK).log();
                } else {
                    new TrackingBuilder(TrackingPage.NO_INVITE_SELECT, TrackingAction.CANCEL).log();
                }
                break;
            default:
        }
    }
}
