/*
 * Shows one occurrence of a calendar event and drives the actions on it: editing, copying,
 * sharing, deleting, leaving a shared event, and listing attendees or liked users. onCreate reads
 * the occurrence from the arguments, onCreateView binds the views and calls updateViews, and the
 * EventBus handlers reload the event and repaint when it changes elsewhere. Menus and
 * confirmations run as dialogs or activities whose results come back through onActivityResult,
 * keyed by the REQUEST_CODE constants. onActivityResult then calls deleteEvent, leaveEvent or
 * openEventEditor, or opens the next dialog. Subclasses supply the layout, and
 * updatePublicEventView reads the public-event fields.
 */
package works.jubilee.timetree.ui.eventdetail;

import works.jubilee.timetree.db.OvenInstanceDisplayKt;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.db.OvenCalendarKt;
import works.jubilee.timetree.application.AppServices;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.ical.values.RRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.DeviceManager;
import works.jubilee.timetree.constant.Config;
import app.buildconfig.DeployPhase;
import works.jubilee.timetree.constant.LabelNameHint;
import works.jubilee.timetree.constant.OvenEventType;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.constant.eventbus.EBInstancesUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.db.UrlInvitation;
import works.jubilee.timetree.model.ImportableCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.common.BaseShareDialog;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.ui.common.ProfileDialogFragment;
import works.jubilee.timetree.ui.event.BaseEventFragment;
import works.jubilee.timetree.ui.event.CalendarSelectDialogFragment;
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity;
import works.jubilee.timetree.ui.eventedit.EditEventActivity;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView;
import works.jubilee.timetree.ui.sharedevent.SharedEventInviteDialogFragment;
import works.jubilee.timetree.ui.sharedeventedit.EditSharedEventActivity;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.RecurUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public abstract class DetailEventFragment extends BaseEventFragment {

    /**
     * Argument keys read in onCreate. putEventArguments writes only the first two, so the search
     * flag defaults to false and the log method to null unless a caller adds them.
     */
    public static final String EXTRA_INSTANCE = "instance";
    public static final String EXTRA_SHOW_EVENT_CALENDAR = "show_event_calendar";
    public static final String EXTRA_SEARCH_EVENT = "search_event";
    public static final String EXTRA_SEARCH_LOG_METHOD = "search_log_method";

    /**
     * Selects which occurrences deleteEvent removes. The value survives recreation through
     * STATE_DELETE_MODE and stays DELETE_MODE_ALL unless the recurring delete menu picks another.
     */
    private static final int DELETE_MODE_ALL = 0;
    private static final int DELETE_MODE_ONE = 1;
    private static final int DELETE_MODE_AFTER = 2;

    private static final String STATE_DELETE_MODE = "delete_mode";
    /**
     * Each dialog or menu gets its own request code so onActivityResult can tell the results
     * apart; the full and the preview attendee lists share REQUEST_CODE_ATTENDEE_LIST_DIALOG.
     */
    private static final int REQUEST_CODE_DELETE_CONFIRM = 1;
    private static final int REQUEST_CODE_SELECT_COPY_CALENDAR = 2;
    private static final int REQUEST_CODE_SELECT_EDIT_MENU = 3;
    private static final int REQUEST_CODE_SELECT_DELETE_MENU = 4;
    private static final int REQUEST_CODE_LEAVE_CONFIRM = 5;
    private static final int REQUEST_CODE_ATTENDEE_PROFILE_DIALOG = 6;
    private static final int REQUEST_CODE_ATTENDEE_LIST_DIALOG = 7;
    private static final int REQUEST_CODE_LIKED_USERS_LIST_DIALOG = 8;
    private static final int REQUEST_CODE_LIKED_PROFILE_DIALOG = 9;

    /**
     * mInstance is the shown occurrence and mEvent is its event. Reloads replace them together,
     * and both stay null when onCreate finishes early because no instance was passed.
     */
    protected OvenEvent mEvent;
    protected OvenInstance mInstance;
    private int mDeleteMode = DELETE_MODE_ALL;
    private ViewGroup mEventLayout;

    /**
     * Computed once in onCreate as "more than one user in the current calendar", so later
     * membership changes are not reflected.
     */
    private boolean mIsMultiUsersCalendar;

    private boolean mSearchEvent;  // 検索経由で追加
    private String mSearchLogMethod;  // ログする遷移経路名

    // DetailEventFragment$$ViewBinder でバインド
    View mEventInfoLabelContainer;
    TextView mEventTitle;
    IconTextView mIconReminder;
    IconTextView mIconRRule;
    IconTextView mIconEventCalendar;
    EventAtTextView mEventAt;
    View mEventAtContainer;
    TextView mEventReminder;
    View mEventReminderContainer;
    TextView mEventRRule;
    View mEventRRuleContainer;
    View mEventCalendarContainer;
    TextView mEventCalendar;
    View mEventLabelContainer;
    TextView mEventLabelText;
    IconTextView mIconLabel;
    protected ViewGroup mEventAttendeesContainer;
    RecyclerView mEventAttendeeList;
    ViewGroup publicEventContainer;
    PublicEventOgpView ogpView;

    /**
     * True for every local event; for other events it comes from the EXTRA_SHOW_EVENT_CALENDAR
     * argument. updateViews fills the calendar row only when this is set.
     */
    private boolean mShowEventCalendar;
    /**
     * Non-null exactly while the invite loading dialog is showing, which keeps a second dialog
     * from being stacked on top.
     */
    private LoadingDialogFragment loadingDialog;

    /**
     * Builds a fresh argument bundle, replacing any earlier one, with the occurrence and the
     * calendar flag, then records the calendar id. Call this before the fragment is created, since
     * onCreate reads these values.
     */
    protected void putEventArguments(long entityId,
                                     OvenInstance instance,
                                     boolean showEventCalendar) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_INSTANCE, instance);
        arguments.putBoolean(EXTRA_SHOW_EVENT_CALENDAR, showEventCalendar);
        setArguments(arguments);
        setCalendarIdExtra(this, entityId);
    }

    /**
     * Holds the invitation subscriptions so onDestroy can cancel a request that is still running.
     */
    private CompositeDisposable disposables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the early return below so that onDestroy can always dispose it, even when
        // the fragment finishes at once.
        disposables = new CompositeDisposable();

        mInstance = getArguments().getParcelable(EXTRA_INSTANCE);
        mSearchEvent = getArguments().getBoolean(EXTRA_SEARCH_EVENT, false);
        mSearchLogMethod = getArguments().getString(EXTRA_SEARCH_LOG_METHOD);

        // イベントが見つからない場合は終了
        if (mInstance == null) {
            // Returning here leaves mEvent null. onCreateView checks mInstance, so no view code
            // touches the missing event.
            getActivity().finish();
            return;
        }

        // インスタンスからイベントを取得
        mEvent = mInstance.getOvenEvent();
        // Local events always fill the calendar row; for every other event the caller decides
        // through the argument.
        mShowEventCalendar = mEvent.isLocalEvent() || getArguments().getBoolean(
                EXTRA_SHOW_EVENT_CALENDAR, false);

        if (savedInstanceState != null) {
            // Restores the delete mode that was picked before the fragment was recreated.
            mDeleteMode = savedInstanceState.getInt(STATE_DELETE_MODE, DELETE_MODE_ALL);
        }

        // 複数人のカレンダーかどうか
        mIsMultiUsersCalendar = Models.calendarUsers().countUsers(getCalendarId()) > 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // インフレート
        mEventLayout = (ViewGroup) inflater.inflate(getLayoutResId(), container, false);

        // updateViews reads the bound fields, so bindViews must come first. With no instance, the
        // bare layout is returned while the activity is already finishing.
        if (mInstance != null) {
            bindViews(mEventLayout);
            // 表示を更新
            updateViews();
        }

        return mEventLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_DELETE_MODE, mDeleteMode);
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Ignores events with other ids. For this event it reloads the event by id and copies its
     * start and end into the shown occurrence, so an edit made elsewhere repaints this screen in
     * place.
     */
    @Subscribe
    public void onEvent(EBEventUpdate event) {
        // 更新対象のイベントではない場合は処理しない
        if (TextUtils.equals(event.getEventId(), mEvent.getId()) == false) {
            return;
        }

        // イベントを再取得して表示を更新
        mEvent = Models.getEventModel(getCalendarId()).load(mEvent.getId());
        mInstance.setOvenEvent(mEvent);
        mInstance.setStartAt(mEvent.getStartAt());
        mInstance.setEndAt(mEvent.getEndAt());
        updateViews();
    }

    /**
     * Reacts to bulk updates for the current calendar only. A reloaded event is applied only when
     * it has no recurrences and its updatedAt differs; the occurrence is then rebuilt from its
     * base instance. When load returns null, nothing changes.
     */
    @Subscribe
    public void onEvent(EBEventsUpdate event) {
        // このイベントに関するイベントデータ群ではない場合は処理しない
        if (getCalendarId() != event.getCalendarId()) {
            return;
        }

        // 繰り返しのないイベントが更新されていれば再表示する
        OvenEvent reloadEvent = Models.ovenEvents().load(mEvent.getId());
        if (reloadEvent != null
                && !reloadEvent.hasRecurrences()
                && !reloadEvent.getUpdatedAt().equals(mEvent.getUpdatedAt())) {
            mInstance = Models.ovenInstances().loadBaseInstance(reloadEvent);
            mEvent = reloadEvent;
            updateViews();
            return;
        }
    }

    /**
     * A child event is reloaded and its times are copied into the occurrence. A parent event with
     * recurrences closes the screen instead of repainting, and any other event is left as it is.
     */
    @Subscribe
    public void onEvent(EBInstancesUpdate event) {
        // 更新対象のイベントではない場合は処理しない
        if (TextUtils.equals(event.getEventId(), mEvent.getId()) == false) {
            return;
        }

        // 子イベントの場合はイベントを再取得して日時を更新
        if (mEvent.isChild()) {
            mEvent = Models.getEventModel(getCalendarId()).load(mEvent.getId());
            mInstance.setOvenEvent(mEvent);
            mInstance.setStartAt(mEvent.getStartAt());
            mInstance.setEndAt(mEvent.getEndAt());
            updateViews();
        } else if (mEvent.hasRecurrences()) {
            // 親イベントで繰り返し設定がある場合は画面を閉じる
            getActivity().finish();
        }
    }

    /**
     * Fills each section from mEvent and mInstance and ends with updatePublicEventView. It needs
     * bound views, so it runs only after bindViews.
     */
    void updateViews() {
        // Keep events hide the time and reminder rows. The else branch shows them again, which
        // matters when a reload changes the event.
        if (mEvent.isKeep()) {
            mEventReminderContainer.setVisibility(View.GONE);
            mEventAtContainer.setVisibility(View.GONE);
        } else {
            mEventReminderContainer.setVisibility(View.VISIBLE);
            mEventAtContainer.setVisibility(View.VISIBLE);
        }
        // タイトル
        mEventTitle.setText(OvenInstanceDisplayKt.getDisplayTitle(mInstance, AppServices.getApplicationContext()));
        mEventTitle.setTextColor(getBaseColor());

        // 期間
        mEventAt.setEventAt(
                OvenInstanceDisplayKt.getDisplayStartAt(mInstance, AppServices.getApplicationContext()),
                OvenInstanceDisplayKt.getDisplayEndAt(mInstance, AppServices.getApplicationContext()),
                mEvent.getAllDay(),
                mEvent.getLunar());
        mEventAt.setBaseColor(getBaseColor());

        // リマインダー
        if (OvenEventExtensionsKt.getRemindersList(mEvent).size() > 0) {
            mEventReminder.setText(EventUtils.createRemindersShortString(getActivity(), OvenEventExtensionsKt.getRemindersList(mEvent)));
            mIconReminder.setEnabled(true);
        } else {
            mEventReminder.setText(R.string.event_reminders_short_none);
            mIconReminder.setEnabled(false);
        }

        // 繰り返し設定
        RRule rrule = mEvent.getRRule();
        // A standard RRule takes precedence. The lunar branch runs only without one and passes
        // whether the lunar repeat type equals 1. When neither applies, the row text is not
        // touched.
        if (rrule != null) {
            mEventRRule.setText(
                    RecurUtils.formatDisplayShortText(getActivity(), mInstance.getDisplayStartAt(), rrule));
            mIconRRule.setEnabled(true);
        }else if (OvenEventExtensionsKt.getLunarRepeatType(mEvent) != 0) {
            mEventRRule.setText(RecurUtils.formatLunarDisplayText(getActivity(),OvenEventExtensionsKt.getLunarRepeatType(mEvent) == 1));
        }

        // カレンダー
        if (mShowEventCalendar) {
            if (OvenEventExtensionsKt.isLocalEvent(mEvent)) {
                long calendarId = mEvent.getLocalCalendarId();
                ImportableCalendar calendar = Models.importableCalendars().load(calendarId);
                if (calendar != null) {
                    mEventCalendar.setText(calendar.getCalendarDisplayName());
                    mIconEventCalendar.setEnabled(true);
                }
            } else  if (mEvent.isSharedEvent()) {
                mEventCalendar.setText(getString(R.string.setup_shared_calendar));
                mEventCalendar.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.text_size_xmedium));
            } else {
                OvenCalendar calendar = Models.ovenCalendars().load(mEvent.getCalendarId());
                mEventCalendar.setText(OvenCalendarKt.getDisplayName(calendar, AppServices.getApplicationContext()));
            }
        }

        // Label
        if (!isLocalCalendar() && !mEvent.isSharedEvent()) {
            Label label = Models.labels().loadByLocalLabelId(mEvent.getLocalLabelId());
            if (label != null && !TextUtils.isEmpty(label.getName())) {
                mEventLabelText.setText(label.getName());
            } else {
                mEventLabelText.setText(LabelNameHint.getHintResourceId(ColorUtils.getLabelColor(label)));
            }
            mEventLabelContainer.setVisibility(View.VISIBLE);
        } else {
            mEventLabelContainer.setVisibility(View.GONE);
        }
        updatePublicEventView();
    }

    protected void updatePublicEventView() {
        // The preview shows only for a keep public event and only while validPublicEvent is true.
        // That field starts false, so the preview stays hidden until it is set.
        ogpView.setVisibility(mEvent.isKeepPublicEvent() && validPublicEvent ? View.VISIBLE : View.GONE);

        // The event's own title is hidden when its display title equals publicEventTitle. A null
        // publicEventTitle never matches, so the title stays visible.
        if (mEvent.isKeepPublicEvent() && OvenEventExtensionsKt.getDisplayTitle(mEvent, AppServices.getApplicationContext()).equals(publicEventTitle)) {
            mEventTitle.setVisibility(View.GONE);
        } else {
            mEventTitle.setVisibility(View.VISIBLE);
        }

    }

    protected String publicEventTitle;
    protected boolean validPublicEvent;

    protected abstract int getLayoutResId();

    /**
     * Maps the code from ShareUtils.getLocalMajorShareApp to the tab the invite dialog opens on: 1
     * is LINE, 2 is KAKAO, 3 is FACEBOOK, and anything else is OTHERS.
     */
    private BaseShareDialog.Tab getShareTab(){
        switch (ShareUtils.getLocalMajorShareApp()) {
            case 1:
                return BaseShareDialog.Tab.LINE;
            case 2:
                return BaseShareDialog.Tab.KAKAO;
            case 3:
                return BaseShareDialog.Tab.FACEBOOK;
            default:
                return BaseShareDialog.Tab.OTHERS;
        }
    }

    private void showLoadingDialog2() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.newInstance();
            loadingDialog.show(getFragmentManager(), null);
        }
    }

    /**
     * Does nothing when no dialog is showing, so it can run after both success and error.
     */
    private void hideLoadingDialog2() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Opens the invite dialog with the event's display title, the URL and the starting tab, then
     * logs an INVITE_URL tracking event.
     */
    private void showInviteDialog(BaseShareDialog.Tab tab, String title, String url) {
        SharedEventInviteDialogFragment fragment = SharedEventInviteDialogFragment.newInstance(OvenEventExtensionsKt.getDisplayTitle(mEvent, AppServices.getApplicationContext()), url, tab);
        fragment.show(getFragmentManager(), "invite");
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.INVITE_URL).log();
    }

    public void showSharedEventInviteDialog() {

        // Requests an invite URL for this shared event, and the subscription is added to
        // disposables so onDestroy cancels it. The loading dialog shows on subscribe, and
        // doOnEvent hides it on both success and error. Success opens the invite dialog, and an
        // error shows the common error toast. Both subscribe callbacks are empty because the doOn
        // steps do the work; the error consumer keeps failures away from RxJava's global error
        // handler.
        Models.invitations().createSharedEventInvitation(mEvent.getId())
                .doOnSubscribe(this::addDisposable)
                .compose(RxUtils.applySingleSchedulers())
                .doOnSubscribe(this::onInviteSubscribe)
                .doOnEvent(this::onInviteEventResult)
                .doOnSuccess(this::onInviteCreated)
                .doOnError(ToastUtils::showCommonError)
                .subscribe(invitation -> { }, throwable -> { });
    }

    private void addDisposable(Disposable disposable) throws Exception {
        disposables.add(disposable);
    }

    private void onInviteSubscribe(Disposable disposable) throws Exception {
        showLoadingDialog2();
    }

    private void onInviteEventResult(UrlInvitation invitation, Throwable throwable) throws Exception {
        hideLoadingDialog2();
    }

    private void onInviteCreated(UrlInvitation urlInvitation) throws Exception {
        String url = urlInvitation.getUrl();

        // alphaの場合はデバッグ用のURLを使う
        if (Config.DEPLOY_PHASE == DeployPhase.ALPHA) {
            url = urlInvitation.getDebugUrl(getContext().getString(R.string.domain_url),
                    AppServices.getApplicationContext().getPackageName());
        }

        showInviteDialog(getShareTab(), OvenEventExtensionsKt.getDisplayTitle(mEvent, AppServices.getApplicationContext()), url);
    }

    public void showEventMenu() {
        // Keep events and events without recurrences go straight to the editor for the existing
        // event, and birthday child events only log an error. Events with recurrences first show
        // the edit menu, whose choice returns under REQUEST_CODE_SELECT_EDIT_MENU.
        if (mInstance.getOvenEvent().isKeep()) {
            openEventEditor(true);
        } else if (mInstance.getOvenEvent().getType() == OvenEventType.BIRTHDAY_CHILD) {
            Logger.e("誕生日子の場合はボタンが非表示になる");
        } else if (mInstance.getOvenEvent().hasRecurrences()) {
            CommonMenuDialogFragment fragment = CommonMenuDialogFragment.newInstance(getActivity(), R.menu.menu_event_edit);
            fragment.setTargetFragment(this, REQUEST_CODE_SELECT_EDIT_MENU);
            showDialogFragment(fragment, "select_edit_menu");
        } else {
            openEventEditor(true);
        }
    }

    public void showDeleteMenu() {
        // Keep events and events without recurrences go straight to the confirm dialog with
        // mDeleteMode unchanged. Events with recurrences get a delete menu, chosen by whether this
        // occurrence is the first or last date, and the choice sets mDeleteMode.
        if (mInstance.getOvenEvent().isKeep()) {
            showDeleteConfirm();
        } else if (mInstance.getOvenEvent().hasRecurrences()) {
            // 先頭または最後の日付かどうかでメニューを切り替える
            int menuId = RecurUtils.isFirstOrLastDate(mEvent.getRecurrencesJSONArray(),
                    mEvent.getStartAt(),
                    OvenEventExtensionsKt.getAvailableTimeZone(mEvent),
                    mInstance.getStartAt()
            ) ? R.menu.menu_recurring_event_delete_final : R.menu.menu_recurring_event_delete;

            CommonMenuDialogFragment fragment = CommonMenuDialogFragment.newInstance(getActivity(), menuId);
            fragment.setTargetFragment(this, REQUEST_CODE_SELECT_DELETE_MENU);
            showDialogFragment(fragment, "select_delete_menu");
        } else {
            showDeleteConfirm();
        }
    }

    private void showDeleteConfirm() {
        // Uses one message for a non-shared event whose calendar has more than one user, and the
        // single-user text for every other case, shared events included.
        String message = (!mEvent.isSharedEvent() && Models.calendarUsers().getCount(mEvent.getCalendarId()) > 1)
                ? getString(2131624312)
                : getString(R.string.calendar_event_menu_delete_description_single);
        ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(null, message);
        fragment.setTargetFragment(this, REQUEST_CODE_DELETE_CONFIRM);
        showDialogFragment(fragment, "delete");
    }

    /**
     * Deletes according to mDeleteMode and then closes the screen. DELETE_MODE_AFTER does not
     * delete the event: it edits the recurrence using this occurrence's start, rebuilds the
     * exception dates and saves the event with update.
     */
    protected void deleteEvent() {
        String deleteType = "";
        switch (mDeleteMode) {
            case DELETE_MODE_ALL:
                // すべて削除
                Models.getEventModel(mEvent.getCalendarId()).delete(getCalendarId(), mEvent.getId());
                deleteType = "all";
                break;
            case DELETE_MODE_ONE:
                // この予定を削除
                Models.getEventModel(mEvent.getCalendarId()).deleteInstance(mEvent.getId(), mInstance);
                deleteType = "only";
                break;
            case DELETE_MODE_AFTER:
                // この予定以降を削除
                OvenEventExtensionsKt.setRecurrencesUntilBefore(mEvent, mInstance.getStartAt());
                OvenEventExtensionsKt.setRecurrencesEXDateRecreate(mEvent);

                Models.getEventModel(mEvent.getCalendarId()).update(mEvent);
                deleteType = "after";
                break;
        }

        // オフラインかつローカルイベントでない場合は少し遅らせてエラーダイアログを表示
        if (!DeviceManager.getInstance().isNetworkConnected() && !OvenEventExtensionsKt.isLocalEvent(mEvent)) {
            new Handler().postDelayed(DetailEventFragment::postOfflineErrorAfterDelete, 1000);
        }
        // finish does not stop this method, so the tracking below still runs. It reads the
        // in-memory mEvent, including any DELETE_MODE_AFTER edit.
        getActivity().finish();

        // トラッキング
        if (mEvent.hasRecurrences()) {
            new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.DELETE).addParam("type", deleteType).log();
        } else {
            new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.DELETE).log();
        }
    }

    private static void postOfflineErrorAfterDelete() {
        EventBus.getDefault().post(EBKey.SHOW_OFFLINE_ERROR_DIALOG);
    }

    private void showLeaveConfirm() {
        ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(null, getString(R.string.calendar_event_menu_leave_description));
        fragment.setTargetFragment(this, REQUEST_CODE_LEAVE_CONFIRM);
        fragment.show(getFragmentManager(), "leave");
    }

    /**
     * Unlike deleteEvent, being offline with a non-local event stops here: the attendee is not
     * removed, the screen stays open, and only the delayed offline error is posted.
     */
    protected void leaveEvent() {
        // オフラインかつローカルイベントでない場合は少し遅らせてエラーダイアログを表示して終了
        if (!DeviceManager.getInstance().isNetworkConnected() && !OvenEventExtensionsKt.isLocalEvent(mEvent)) {
            new Handler().postDelayed(DetailEventFragment::postOfflineErrorAfterLeave, 1000);
            return;
        }
        Models.ovenEvents().deleteLocalUserAttendee(mEvent, new CommonResponseListener(true));
        getActivity().finish();

        // 参加解除
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.EVENT_UNJOIN).log();
    }
    private static void postOfflineErrorAfterLeave() {
        EventBus.getDefault().post(EBKey.SHOW_OFFLINE_ERROR_DIALOG);
    }

    /**
     * Shared events always open the shared editor, whatever editExisting says. Otherwise, true
     * edits the existing occurrence and false opens the creation screen with this occurrence, the
     * search flag and the log method.
     */
    protected void openEventEditor(boolean editExisting) {
        Intent intent;
        // 共有カレンダーイベントの編集画面
        if (mEvent.isSharedEvent()) {
            intent = EditSharedEventActivity.newIntent(getBaseActivity(), mEvent);
        }
        else if (editExisting) {
            intent = EditEventActivity.newIntent(getBaseActivity(), mInstance);

        } else {
            intent = CreateEventActivity.newIntent(
                    getBaseActivity(),
                    mInstance,
                    DateTimePicker.Spinner.HOUR,
                    mSearchEvent,
                    mSearchLogMethod);
        }
        startActivity(intent);
    }

    /**
     * Builds the popup from the kind of event, and the order argument (0 to 3) fixes item
     * positions whatever order they are added in. Local events get edit and delete only when their
     * calendar is writable. Shared events get edit, delete for their author or leave for anyone
     * else, and the share URL item. Other events get edit and delete for the default and public
     * types, delete only for birthday children, and neither for any other type. Local and other
     * events always get copy and share.
     */
    public void showEditMenuDialog(View view) {
        PopupMenu ppm = new PopupMenu(getActivity(), view);
        if (OvenEventExtensionsKt.isLocalEvent(mEvent)) {
            ImportableCalendar calendar = Models.importableCalendars().load(mEvent.getLocalCalendarId());
            if (calendar != null && calendar.isWritable()) {
                ppm.getMenu().add(0, R.id.item_edit, 0, R.string.calendar_event_menu_edit_description);
                ppm.getMenu().add(0, R.id.item_delete, 2, R.string.calendar_event_menu_delete_description);
            }
            ppm.getMenu().add(0, R.id.item_copy, 1, R.string.calendar_event_menu_copy_bottom_description);
            ppm.getMenu().add(0, R.id.item_share, 3, R.string.calendar_event_menu_share_description);
        } else if (mEvent.isSharedEvent()) {
            // 自分が作成した場合は削除、自分以外が作成した場合は退会を表示
            ppm.getMenu().add(0, R.id.item_edit, 0, R.string.calendar_event_menu_edit_description);
            if (Models.localUsers().isLocalUserId(mEvent.getAuthorId())) {
                ppm.getMenu().add(0, R.id.item_delete, 1, R.string.calendar_event_menu_delete_description);
            } else {
                ppm.getMenu().add(0, R.id.item_shared_leave, 1, R.string.shared_event_leave);
            }
            ppm.getMenu().add(0, R.id.item_share_url, 2, R.string.calendar_event_menu_share_shared);

        } else {
            switch (mEvent.getType()) {
                case DEFAULT:
                case PUBLIC_EVENT:
                    ppm.getMenu().add(0, R.id.item_edit, 0, R.string.calendar_event_menu_edit_description);
                    ppm.getMenu().add(0, R.id.item_delete, 2, R.string.calendar_event_menu_delete_description);
                    break;
                case BIRTHDAY_CHILD:
                    ppm.getMenu().add(0, R.id.item_delete, 2, R.string.calendar_event_menu_delete_description);
                    break;
            }
            ppm.getMenu().add(0, R.id.item_copy, 1, R.string.calendar_event_menu_copy_bottom_description);
            ppm.getMenu().add(0, R.id.item_share, 3, R.string.calendar_event_menu_share_description);
        }
        ppm.setOnMenuItemClickListener(this::onEventMenuItemSelected);
        ppm.show();
    }

    /**
     * Returns false for every item; each action opens its own menu, dialog or activity.
     */
    private boolean onEventMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_edit:
                showEventMenu();
                return false;
            case R.id.item_delete:
                showDeleteMenu();
                return false;
            case R.id.item_copy:
                selectEventCopyCalendar(false);
                return false;
            case R.id.item_share:
                shareEvent(mInstance);
                return false;
            case R.id.item_shared_leave:
                showLeaveConfirm();
                return false;
            case R.id.item_share_url:
                showSharedEventInviteDialog();
                return false;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the dialogs that were opened with setTargetFragment arrive here under the
        // request codes above.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_DELETE_CONFIRM:
                if (resultCode == Activity.RESULT_OK) {
                    // POSITIVEタップ時の処理
                    deleteEvent();
                }
                break;
            case REQUEST_CODE_SELECT_COPY_CALENDAR:
                if (resultCode == Activity.RESULT_OK) {
                    int color = 0;
                    // Home calendar targets replace the selected id with -10 and take the colour
                    // from the result, falling back to the colour for no label. The raw selected
                    // id is still passed separately.
                    boolean isHomeCalendar = data.getBooleanExtra("calendar_type", false);
                    long selectedCalendarId = data.getLongExtra("selected", -1L);
                    if (isHomeCalendar) {
                        selectedCalendarId = -10L;
                        color = data.getIntExtra("calendar_color", ColorUtils.getLabelColor(null));
                    }
                    Intent intent = CreateEventActivity.newIntentWithCopy(
                            getBaseActivity(),
                            selectedCalendarId,
                            color,
                            data.getLongExtra("selected", -1L),
                            mInstance,
                            mSearchEvent,
                            mSearchLogMethod);
                    startActivity(intent);

                    // Builds a 0 to 3 index into PARAM_BASE_AND_TARGET: add 1 when the current
                    // calendar is local and 2 for a home target. For example, a local source
                    // copied to a home target gives 3, which is logged as lo_lo.
                    int param = 0;
                    if (isLocalCalendar()) {
                        param += 1;
                    }
                    if (isHomeCalendar) {
                        param += 2;
                    }
                    new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.COPY).addParam("to", PARAM_BASE_AND_TARGET[param]).log();
                }
                break;
            case REQUEST_CODE_SELECT_EDIT_MENU:
                if (resultCode == Activity.RESULT_OK) {
                    int menuResId = data.getIntExtra("menu", 0);
                    // get_single opens the creation screen from this occurrence, get_recurring
                    // edits the existing event, and any other id does nothing.
                    switch (menuResId) {
                        case R.id.get_single:
                            openEventEditor(false);
                            break;
                        case R.id.get_recurring:
                            openEventEditor(true);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case REQUEST_CODE_SELECT_DELETE_MENU:
                if (resultCode == Activity.RESULT_OK) {
                    int menuResId = data.getIntExtra("menu", 0);
                    // Each choice sets mDeleteMode before calling deleteEvent, which reads it.
                    // delete_after maps to DELETE_MODE_AFTER and delete_single to DELETE_MODE_ONE.
                    switch (menuResId) {
                        case R.id.delete_all:
                            mDeleteMode = DELETE_MODE_ALL;
                            deleteEvent();
                            break;
                        case R.id.delete_after:
                            mDeleteMode = DELETE_MODE_AFTER;
                            deleteEvent();
                            break;
                        case R.id.delete_single:
                            mDeleteMode = DELETE_MODE_ONE;
                            deleteEvent();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case REQUEST_CODE_LEAVE_CONFIRM:
                if (resultCode == Activity.RESULT_OK) {
                    leaveEvent();
                }
                break;

            case REQUEST_CODE_ATTENDEE_PROFILE_DIALOG:
                // プロフィールダイアログを閉じたら参加者一覧に戻る
                if (resultCode == Activity.RESULT_CANCELED) {
                    showAttendeeDialog();
                }
                break;
            case REQUEST_CODE_ATTENDEE_LIST_DIALOG:
                // アテンディーリストダイアログからのレスポンス処理
                if (resultCode == Activity.RESULT_OK) {
                    // A result without a user opens nothing.
                    CalendarUser attendee = data.getParcelableExtra("event_user");
                    if (attendee != null) {
                        ProfileDialogFragment newFragment = ProfileDialogFragment.newInstance(
                                attendee,
                                TrackingPage.EVENT);
                        newFragment.setTargetFragment(this, REQUEST_CODE_ATTENDEE_PROFILE_DIALOG);
                        newFragment.show(getFragmentManager(), "profile");
                    }
                }
                break;

            case REQUEST_CODE_LIKED_PROFILE_DIALOG:
                // プロフィールダイアログを閉じたらライクユーザー一覧に戻る
                if (resultCode == Activity.RESULT_CANCELED) {
                    showLikedUsersDialog();
                }
                break;
            case REQUEST_CODE_LIKED_USERS_LIST_DIALOG:
                // ライクユーザーリストからのレスポンス処理
                if (resultCode == Activity.RESULT_OK) {
                    CalendarUser likedUser = data.getParcelableExtra("event_user");
                    if (likedUser != null) {
                        ProfileDialogFragment newFragment = ProfileDialogFragment.newInstance(
                                likedUser,
                                TrackingPage.EVENT);
                        newFragment.setTargetFragment(this, REQUEST_CODE_LIKED_PROFILE_DIALOG);
                        newFragment.show(getFragmentManager(), "profile");
                    }
                }
                break;
        }
    }

    //参加者一覧表示
    public void showAttendeeDialog() {
        // Both attendee lists report back under the same request code, so onActivityResult handles
        // a pick from either one the same way.
        AttendeeListDialogFragment newFragment = AttendeeListDialogFragment.newInstance(mEvent);
        newFragment.setTargetFragment(this, REQUEST_CODE_ATTENDEE_LIST_DIALOG);
        newFragment.show(getFragmentManager(), "attendees");
    }

    //参加者プレビュー一覧表示
    public void showPreviewAttendeeDialog() {
        AttendeeListDialogFragment newFragment = AttendeeListDialogFragment.newPreviewInstance(mEvent);
        newFragment.setTargetFragment(this, REQUEST_CODE_ATTENDEE_LIST_DIALOG);
        newFragment.show(getFragmentManager(), "attendees");
    }

    public void showLikedUsersDialog() {
        LikedUsersListDialogFragment newFragment = LikedUsersListDialogFragment.newInstance(mEvent);
        newFragment.setTargetFragment(this, REQUEST_CODE_LIKED_USERS_LIST_DIALOG);
        newFragment.show(getFragmentManager(), "liked_users");
    }


    /**
     * Does nothing, and logs nothing, when the location is null or empty.
     */
    public void showEventLocation() {
        // 場所入力されていれば地図を表示
        if (TextUtils.isEmpty(mEvent.getLocation()) == false) {
            IntentUtils.startMapActivity(getContext(), mEvent.getLocation());
            // トラッキング
            new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.VENUE).log();
        }
    }

    /**
     * Each share method sends a message built from an occurrence to one app, then logs the share
     * in the background under its own type name.
     */
    public void shareEvent(OvenInstance instance) {
        String shareMessage = ShareUtils.getEventShareMessage(getActivity(), instance);
        ShareUtils.shareWithOtherApp(getActivity(), R.string.calendar_event_chooser_title_share, shareMessage);
        logShareAsync("other");
    }

    public void shareEventToLine(OvenInstance instance) {
        ShareUtils.shareWithLine(
                getActivity(),
                ShareUtils.getEventShareMessage(getActivity(), instance));
        logShareAsync("line");
    }

    public void shareEventToKakaoTalk(OvenInstance instance) {
        ShareUtils.shareWithKakao(
            getContext(),
            OvenInstanceDisplayKt.getDisplayTitle(instance, AppServices.getApplicationContext()),
            ShareUtils.getEventShareMessageForKakao(getActivity(), mInstance),
            null,
            getString(2131625636),
            "http://share.example/dl/event",
            null,
            null);
        logShareAsync("kakaotalk");
    }

    public void shareEventToFacebookMessenger(OvenInstance instance) {
        ShareUtils.shareWithFacebookMessenger(
                getActivity(),
                ShareUtils.getEventShareMessage(getActivity(), instance));
        logShareAsync("fm");
    }

    /**
     * The copy-target picker reports back under REQUEST_CODE_SELECT_COPY_CALENDAR; the popup's
     * copy item passes false for withBirthday.
     */
    public void selectEventCopyCalendar(boolean withBirthday) {
        CalendarSelectDialogFragment fragment = CalendarSelectDialogFragment.newInstance(OvenEventExtensionsKt.isLocalEvent(mEvent), withBirthday, true);
        fragment.setTargetFragment(this, REQUEST_CODE_SELECT_COPY_CALENDAR);
        showDialogFragment(fragment, "calendar_select");
    }

    /**
     * The tracking page is read on the calling thread before the work moves to the io scheduler,
     * where logShareTracking runs. The Completable is not added to disposables.
     */
    private void logShareAsync(String shareType) {
        // 非同期で記録
        final TrackingPage currentTrackingPage = getCurrentTrackingPage();
        Completable.fromAction(() -> logShareTracking(shareType, currentTrackingPage))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private void logShareTracking(String shareType, TrackingPage trackingPage) throws Exception {
        ShareUtils.logFromEvent(shareType, mEvent, mEvent.getCalendarId(), trackingPage);
    }

    /**
     * Returns the user-count result computed in onCreate; it is not updated afterwards.
     */
    boolean isMultiUsersCalendar() {
        return mIsMultiUsersCalendar;
    }

    /**
     * Indexed by the copy tracking value in onActivityResult, where 1 marks a local current
     * calendar and 2 marks a home target.
     */
    private static final String[] PARAM_BASE_AND_TARGET = new String[]{"tt_tt", "lo_tt", "tt_lo", "lo_lo"};
}
