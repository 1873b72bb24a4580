/*
 * Drives a one-time invite prompt and keeps its progress in shared preferences. The first time
 * checkRecommendInvite runs, a stored recommend time is set four days ahead and an alarm is
 * scheduled for it; Long.MIN_VALUE means not yet set, and Long.MAX_VALUE means finished. While the
 * presenter is started it listens on the default EventBus. showRecommendDialog runs a two-step
 * flow: a description dialog (request 1000), then either a calendar picker (request 1001) or
 * creation of a default calendar. Dialog results arrive through onActivityResult and either
 * advance or end the flow.
 */
package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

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

public class InvitePresenter extends ViewPresenter {

    /**
     * 一定時間以内にカレンダーが作成または参加されていなかったらおすすめダイアログを表示
     */
    private final static long RECOMMEND_INVITE_TERM = TimeUnit.DAYS.toMillis(4);

    /**
     * ステータスが未定
     */
    private static final long RECOMMEND_TIME_UNSPECIFIED = Long.MIN_VALUE;

    /**
     * カレンダーを作成または参加したためおすすめ案内を終了
     */
    private static final long RECOMMEND_TIME_COMPLETED = Long.MAX_VALUE;

    /**
     * Host activity used to show dialogs, start activities and reach its fragment manager; async
     * callbacks check that it is not finishing before touching the UI.
     */
    private BaseActivity mActivity;
    /**
     * True by default, so onStart shows nothing until a caller passes false to
     * setSuppressRecommendDialog.
     */
    private boolean mSuppressRecommendDialog = true;
    /**
     * Per-instance step flag. While false, showRecommendDialog shows the description dialog; once
     * true, the next call moves to the picker or default-calendar step.
     */
    private boolean mShownRecommendDescriptionDialog = false;

    public InvitePresenter(BaseActivity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public void onStart() {
        // Registered only between onStart and onStop, so the onEvent handlers receive nothing
        // while the presenter is stopped.
        EventBus.getDefault().register(this);

        // Runs before showRecommendDialog so that a first start stores a real time. With no push
        // done and nothing stored, the time becomes now plus four days, which is not yet past, so
        // the dialog stays hidden.
        checkRecommendInvite(false);
        showRecommendDialog();
    }

    @Override
    public void onStop() {
        // Must pair with the register call in onStart.
        EventBus.getDefault().unregister(this);
    }

    public void setSuppressRecommendDialog(boolean suppress) {
        mSuppressRecommendDialog = suppress;
    }

    /**
     * おすすめ案内の表示タイミング
     */
    public static long getRecommendInviteTime() {

        // Any count above zero from Models.obveRo() overrides the stored value and reports the
        // flow as completed, whatever preferences hold.
        if(Models.obveRo().getCount() > 0){
            return RECOMMEND_TIME_COMPLETED;
        }
        // A missing key yields Long.MIN_VALUE, the unspecified state.
        return AppServices.getSharedPreferencesHelper()
                .getLong(PreferencesKeySet.recommendInviteTime, RECOMMEND_TIME_UNSPECIFIED);
    }

    private static void setRecommendInviteTime(long time) {
        AppServices.getSharedPreferencesHelper()
                .put(PreferencesKeySet.recommendInviteTime, time);
    }

    /**
     * おすすめ案内のプッシュ通知済みにする
     */
    public static void setRecommendInvitePushDone() {
        AppServices.getSharedPreferencesHelper()
                .put(PreferencesKeySet.recommendInvitePushDone, true);
    }

    /**
     * プッシュ通知済み
     */
    public static boolean isRecommendInvitePushDone() {
        return AppServices.getSharedPreferencesHelper()
                .getBoolean(PreferencesKeySet.recommendInvitePushDone, false);
    }

    /**
     * 招待済みまたはプロフィール画像設定済み
     */
    public static boolean isInviteOrProfilePromoDone() {
        SharedPreferencesHelper pref = AppServices.getSharedPreferencesHelper();
        return pref.getBoolean(PreferencesKeySet.inviteCompleted, false) ||
                pref.getBoolean(PreferencesKeySet.showProfilePromoDone, false);
    }

    public static void checkRecommendInvite(boolean forceSchedule) {
        // Once the push is marked done, nothing is stored or scheduled again, even when
        // forceSchedule is true.
        if(isRecommendInvitePushDone()) {
            return;
        }
        long recommendInviteTime = getRecommendInviteTime();

        // The completed value, either derived or stored as Long.MAX_VALUE, ends the check with
        // nothing scheduled.
        if(recommendInviteTime == RECOMMEND_TIME_COMPLETED) {
            return;
        }
        if(recommendInviteTime == RECOMMEND_TIME_UNSPECIFIED) {
            // Example: at first run with now = T, the stored time becomes T + 345,600,000 ms (four
            // days), and the alarm is set for that moment.
            setRecommendInviteTime(System.currentTimeMillis() + RECOMMEND_INVITE_TERM);
            scheduleRecommendInviteAlarm();
            return;
        }
        // With a time already stored, the alarm is set again only when forceSchedule is true;
        // onStart passes false.
        if(forceSchedule) {
            scheduleRecommendInviteAlarm();
        }
    }

    private static void scheduleRecommendInviteAlarm() {
        // Read back through getRecommendInviteTime after it was stored, so the alarm gets the same
        // value the dialog check uses; it is captured as final for the background task.
        final long recommendInviteTime = getRecommendInviteTime();
        // AlarmController.set runs on an AsyncTask background thread rather than on the calling
        // thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                AlarmController.getInstance().set(new RecommendInviteAlarm(recommendInviteTime));
                return null;
            }
        }.execute();
    }

    private void showRecommendDialog() {

        // Returns before any time check, so a suppressed presenter never advances the two-step
        // flow.
        if(mSuppressRecommendDialog) {
            return;
        }

        // Long.MIN_VALUE (unspecified) is always below the current time and so counts as due,
        // while Long.MAX_VALUE (completed) never does. Either flag read by
        // isInviteOrProfilePromoDone also blocks the dialog.
        if(getRecommendInviteTime() < System.currentTimeMillis()
                && !isInviteOrProfilePromoDone()) {

            // First step: show the description dialog with request code 1000. Its OK result calls
            // this method again, which then takes the else branch because the flag is now set.
            if(!mShownRecommendDescriptionDialog) {
                RecommendInviteDialogFragment dialogFragment =
                        RecommendInviteDialogFragment.newInstance();
                dialogFragment.setRequestCode(1000);
                mActivity.showDialog(dialogFragment, "invite_desc");
                mShownRecommendDescriptionDialog = true;

                // 1.4.1以降のバージョンかで区別
                TrackingAction action = AppManager.compareVersion(AppManager.getInstance().getAppVersion(),"1.4.1") >= 0
                        ? TrackingAction.NEW : TrackingAction.OLD;

                new TrackingBuilder(TrackingPage.NO_INVITE)
                        .setAction(action)
                        .send();
            } else {

                // The stored time is set to Long.MAX_VALUE just below, the same value as
                // RECOMMEND_TIME_COMPLETED. Later starts and checkRecommendInvite then treat the
                // flow as finished, whichever branch follows.
                long count = Models.calendars().getCount();

                // 選択したら消す
                setRecommendInviteTime(Long.MAX_VALUE);

                // カレンダーがまだ参加も作成もないときはデフォルトのカレンダー作成
                // すでに参加済みのときはがいナビ画面
                if(count > 0) {

                    // The picker's result comes back as request 1001, where OK marks the invite as
                    // completed.
                    InviteCalendarSelectDialogFragment dialogFragment = InviteCalendarSelectDialogFragment.newInstance();
                    dialogFragment.setRequestCode(1001);
                    mActivity.showDialog(dialogFragment, "calendar_secret");
                } else {

                    // The default calendar is built locally and sent through
                    // Models.calendars().create while a loading dialog covers the screen.
                    final OvenCalendar secretCalendar = OvenCalendarUtils.createDefaultCalendar();

                    final LoadingDialogFragment loading = LoadingDialogFragment.newInstance(true);
                    mActivity.showDialog(loading, "loading");

                    Models.calendars().create(secretCalendar, new CalendarResponseListener(true) {
                        @Override
                        public boolean onResponse(OvenCalendar calendar) {
                            // The response may arrive after the activity has gone away, so the
                            // loading dialog and invite screen are only touched while it is alive.
                            // EBCalendarSelect is posted before the invite screen opens.
                            if(mActivity != null && !mActivity.isFinishing()) {
                                LoadingDialogFragment.dismissDialog(loading);
                                EventBus.getDefault().post(new EBCalendarSelect(calendar.getId()));
                                InviteUtils.showInvite(mActivity, mActivity.getFragmentManager(), calendar);

                                new TrackingBuilder(TrackingPage.NO_INVITE_CREATE, TrackingAction.AUTO)
                                        .send();
                            }
                            return false;
                        }

                        @Override
                        public boolean onError(CommonError commonError) {

                            // On failure only the loading dialog is removed. The stored time is
                            // already Long.MAX_VALUE, so the prompt is not offered again.
                            if(mActivity != null && !mActivity.isFinishing()) {
                                LoadingDialogFragment.dismissDialog(loading);
                            }
                            return false;
                        }
                    });
                }
            }
        }
    }

    public void onEvent(EBCalendarInvite event) {
        // The selection is posted before the lookup, so it is sent even when the calendar is
        // missing and the invite screen is skipped.
        EventBus.getDefault().post(new EBCalendarSelect(event.getCalendarId()));

        OvenCalendar calendar = Models.calendars().findById(event.getCalendarId());
        if(calendar == null) {
            Logger.d("calendar not found. %s", event.getCalendarId());
            return;
        }
        InviteUtils.showInvite(mActivity, mActivity.getFragmentManager(), calendar);
    }

    /**
     * Only CALENDAR_CREATE_CLICKED_FROM_INVITE is acted on: it opens calendar creation with the
     * picker page as referer. Other keys are ignored.
     */
    public void onEvent(EBKey event) {
        switch (event) {
            case CALENDAR_CREATE_CLICKED_FROM_INVITE:
                Intent intent = new Intent(mActivity, CreateCalendarActivity.class);
                intent.putExtra(CreateCalendarActivity.EXTRA_REFERER, TrackingPage.NO_INVITE_SELECT);
                mActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1000 and 1001 match those set in showRecommendDialog; any other code is ignored.
        switch (requestCode) {
            case 1000:
                if(resultCode == Activity.RESULT_OK) {
                    showRecommendDialog();
                } else {
                    // Dismissing the description dialog ends the flow for good by storing the
                    // completed value.
                    setRecommendInviteTime(Long.MAX_VALUE);
                }
                break;
            case 1001:
                // Setting inviteCompleted makes isInviteOrProfilePromoDone true, which keeps
                // showRecommendDialog from prompting again.
                if(resultCode == Activity.RESULT_OK) {
                    SharedPreferencesHelper pref = AppServices.getSharedPreferencesHelper();
                    pref.put(PreferencesKeySet.inviteCompleted, true);

                    new TrackingBuilder(TrackingPage.NO_INVITE_SELECT, TrackingAction.OK).send();
                } else {

                    new TrackingBuilder(TrackingPage.NO_INVITE_SELECT, TrackingAction.CANCEL).send();
                }
                break;
            default:
                break;

        }
    }
}
