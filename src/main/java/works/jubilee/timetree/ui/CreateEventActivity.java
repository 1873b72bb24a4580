/*
 * Hosts the event editor fragment for creating either a regular event (category 1) or a keep
 * (category 2). Three static builders prepare intents for a keep, a copy and an event with a
 * parent. onCreate rejects a missing calendar id and closes early when no calendar exists. It then
 * either builds the fragment from the intent extras, or finds the one already attached by its tag.
 * Back, cancel and submit all act through mFragment: edited input asks for confirmation, and
 * submit checks the title and URL, saves, finishes and may open the calendar and log a search
 * copy.
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.widget.DateTimePicker;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * イベント作成activity
 */
public class CreateEventActivity extends BaseEventActivity implements BaseEventEditFragment.OnEventUpdatedListener {

    /**
     * Request code for the cancel-confirm dialog; onActivityResult finishes the activity when this
     * code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_CANCEL_CONFIRM = 20;


    /** 固定タグ名 */
    private static final String EVENT_FRAGMENT_TAG = CreateEventFragment.class.getSimpleName();
    /**  インテントキー値 初期イベント種別を表す */
    public static final String EXTRA_INITIAL_CATEGORY = "initial_category";

    /** インテントキー値 イベントのタイトルを保持する */
    public static final String EXTRA_INITIAL_TITLE = "initial_title";

    /** インテントキー値 イベントの開始日時を保持する(ミリ秒) */
    public static final String EXTRA_INITIAL_START_AT = "initial_start_at";

    /** インテントキー値 初期表示する日時ピッカー */
    public static final String EXTRA_INITIAL_EVENT_AT_PICKER = "initial_event_at_picker";

    /** インテントキー値 イベントの親IDを保持する */
    public static final String EXTRA_PARENT_EVENT_ID = "parent_event_id";

    /** インテントキー値 コピーしたい場合、元となるカレンダーID */
    public static final String EXTRA_COPY_EVENT_CALENDAR_ID = "copy_event_calendar_id";

    /** インテントキー値 コピーしたい場合、元となるイベントデータ */
    public static final String EXTRA_COPY_INSTANCE = "copy_instance";

    /** インテントキー値 コピーしたい場合、元となるカレンダーの色 */
    public static final String EXTRA_COPY_EVENT_CALENDAR_COLOR = "copy_event_calendar_color";

    /** インテントキー値 イベントのURLを保持する */
    public static final String EXTRA_INITIAL_URL = "initial_url";
    /** インテントキー値 イベントのメモを保持する */
    public static final String EXTRA_INITIAL_NOTE = "initial_note";

    /** インテントキー値 検索から作成されたイベントか否かを表すフラグ */
    public static final String EXTRA_SEARCH_EVENT = "search_event";

    /**
     * Read from EXTRA_SEARCH_EVENT in onCreate; when true, submit opens the calendar screen after
     * finishing and logs a monthly search copy.
     */
    private boolean mSearchEvent;

    /** インテントキー値 検索ログに送るメソッド名 */
    public static final String EXTRA_SEARCH_LOG_METHOD = "search_log_method";
    /**
     * Search log method from the intent; when set and mSearchEvent is false, submit logs a
     * search-detail copy instead.
     */
    private String mSearchLogMethod;


    /*
    キープ作成用インテント
    カレンダーは指定必須
     */
    public static Intent createKeepIntent(final Context context, TrackingPage referer, final long calendarId, final String title, final long startAt, final String url, final String note) {
        // Category 2 sends onCreate into the keep branch, which reads title, start, URL and note;
        // no copy or parent extras are set.
        final Intent result = new Intent(context, CreateEventActivity.class);
        result.putExtra(BaseActivity.EXTRA_REFERER, referer);
        result.putExtra("calendar_id", calendarId);
        result.putExtra(EXTRA_INITIAL_CATEGORY, 2);
        result.putExtra(EXTRA_INITIAL_TITLE, title);
        result.putExtra(EXTRA_INITIAL_START_AT, startAt);
        result.putExtra(EXTRA_INITIAL_URL, url);
        result.putExtra(EXTRA_INITIAL_NOTE, note);
        return result;
    }

    /*
    コピーした結果のイベント作成
     */
    public static Intent createCopyIntent(final BaseActivity context, final long calendarId, final int calendarColor, final long copySourceCalendarId, final OvenInstance instance, final boolean searchEvent, final String searchLogMethod) {
        // No category is set, so onCreate falls back to 1, and because the instance is non-null it
        // takes the copy branch with the given colour.
        final Intent result = new Intent(context, CreateEventActivity.class);
        result.putExtra("calendar_id", calendarId);
        result.putExtra(EXTRA_COPY_EVENT_CALENDAR_ID, copySourceCalendarId);
        result.putExtra(EXTRA_COPY_EVENT_CALENDAR_COLOR, calendarColor);
        result.putExtra(EXTRA_COPY_INSTANCE, instance);
        result.putExtra(EXTRA_SEARCH_EVENT, searchEvent);
        result.putExtra(EXTRA_SEARCH_LOG_METHOD, searchLogMethod);
        // The referer is the page the caller is currently tracking.
        result.putExtra(BaseActivity.EXTRA_REFERER, context.getCurrentTrackingPage());
        return result;
    }

    /*
    親イベントが存在するイベント作成
     */
    public static Intent createFromInstanceIntent(final BaseActivity context, final OvenInstance instance, final DateTimePicker.Spinner initialPicker, final boolean searchEvent, final String searchLogMethod) {
        // Calendar id and start time come from the instance, and its event id becomes the parent
        // id; the category defaults to 1 and no copy instance is set, so the default branch is
        // used.
        final Intent result = new Intent(context, CreateEventActivity.class);
        result.putExtra("calendar_id", instance.getCalendarId());
        result.putExtra(EXTRA_INITIAL_START_AT, instance.getStartAt());
        result.putExtra(EXTRA_PARENT_EVENT_ID, instance.getEventId());
        result.putExtra(EXTRA_INITIAL_EVENT_AT_PICKER, initialPicker);
        result.putExtra(EXTRA_SEARCH_EVENT, searchEvent);
        result.putExtra(EXTRA_SEARCH_LOG_METHOD, searchLogMethod);
        result.putExtra(BaseActivity.EXTRA_REFERER, context.getCurrentTrackingPage());
        return result;
    }

    /** 新規作成フラグメント */
    private CreateEventFragment mFragment;

    /**
     * アクションバーで表示されるレイアウト
     */
    View mActionRootContainer;

    /**
     * Back and save buttons are assigned by the view binder during ButterKnife.bind and tinted
     * with the theme colour.
     */
    IconTextView mActionBack;

    IconTextView mActionSave;

    private void showNoTitleDialog() {
        // Both alerts show only a positive button, so they simply inform and the editor stays
        // open.
        new ConfirmDialogFragment.Builder().setMessage(R.string.app_no_title_alert).setShowNegativeButton(false).build().show(getSupportFragmentManager(), "noTitle");
    }

    private void showInvalidUrlDialog() {
        new ConfirmDialogFragment.Builder().setMessage(R.string.app_invalid_url_alert).setShowNegativeButton(false).build().show(getSupportFragmentManager(), "invalidUrl");
    }

    private void showCancelConfirm() {
        // The request code set here is the one onActivityResult matches to finish the activity on
        // confirmation.
        final ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(R.string.app_event_cancel_confirm);
        fragment.setTargetFragment(null, REQUEST_CODE_CANCEL_CONFIRM);
        fragment.show(getSupportFragmentManager(), "confirm");
    }

    @Override
    public int getThemeColor(){
        // Returns 0 while no fragment exists yet, for example before onCreate assigns mFragment.
        return mFragment == null ? 0 : mFragment.getThemeColor();
    }

    @Override
    protected void validateCalendarId(final long calendarId) {
        // Negative ids are rejected except -20 and -10: -1 throws, while -10, -20 and 0 pass.
        if (calendarId < 0L && calendarId != -20L && calendarId != -10L) {
            throw new IllegalArgumentException(String.format("specified id %s is invalid.", calendarId));
        }
    }

    @Override
    public void onEventUpdated(final OvenEvent event) {
        // When the fragment reports a change, the event's colour retints the action bar text and
        // the window background is reapplied.
        setActionBarBackgroundColor(event.getColor());
        applyWindowBackground();
    }

    @Override
    protected void setActionBarBackgroundColor(int themeColor) {
        // Skips the call until ButterKnife.bind has assigned the views; the bar background is
        // always theme_base, and only the button text takes the theme colour.
        if (mActionRootContainer != null) {
            mActionRootContainer.setBackgroundColor(AndroidCompatUtils.getColor(getBaseContext(), R.color.theme_base));
            mActionBack.setTextColor(themeColor);
            mActionSave.setTextColor(themeColor);
        }
    }

    @Override
    public TrackingPage getCurrentTrackingPage() {
        if (mFragment == null) {
            return TrackingPage.EVENT_CREATE;
        } else {
            // A keep-type fragment is tracked as keep creation; anything else, including the case
            // with no fragment, counts as event creation.
            return mFragment.isKeepEvent() ? TrackingPage.KEEP_CREATE : TrackingPage.EVENT_CREATE;
        }
    }

    @Override
    protected void applyWindowBackground() {
        super.applyWindowBackground();
        // After the base background is applied, the root view of the content area is recoloured
        // with custom_window_base.
        final ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        if (rootView != null) rootView.setBackgroundResource(R.color.custom_window_base);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_CANCEL_CONFIRM:
                if (resultCode == RESULT_OK) {
                    // Finishes only when the confirmation came back with RESULT_OK; any other
                    // result leaves the editor open.
                    super.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits need confirmation; otherwise a cancel is tracked with the event type
        // before the normal back handling.
        if (mFragment.isEdited()) {
            showCancelConfirm();
        } else {
            new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.CANCEL).put("type", mFragment.getEvent().isLocal() ? "local" : "TimeTree").send();
            super.onBackPressed();
        }
    }

    /**
     * アクティビティ初期化。
     * @param savedInstanceState 保存済み状態
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // カレンダーIDは指定必須
        final boolean isCalendarIdSet = (getIntent().getLongExtra("calendar_id", -1) != -1);
        // A missing extra reads as -1, and so does an explicit id of -1; the check comes before
        // super.onCreate, so nothing is set up before the exception.
        if (!isCalendarIdSet) {
            throw new IllegalArgumentException("calendar id is not specified.");
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_event);
        // Binding here assigns the action bar fields that are tinted at the end of onCreate and
        // used by setActionBarBackgroundColor.
        ButterKnife.bind(this);

        // Defaults to 1, the regular event, when the intent sets no category, as with the copy and
        // from-instance intents.
        final int category = getIntent().getIntExtra(EXTRA_INITIAL_CATEGORY, 1);
        if (shouldCheckCalendarExistence()) {
            final int eventCount = Models.calendarListModel().getEvents().size();
            final int calendarCount = Models.calendarListModel().getCalendars().size();
            final boolean hasNoCalendar;
            // Creation is blocked when there are no events and a keep was asked for, or when there
            // are neither events nor calendars. For example, 0 events and 3 calendars blocks
            // category 2 but allows category 1.
            hasNoCalendar = (eventCount == 0 && category == 2)
                    || (eventCount == 0 && calendarCount == 0);

            if (hasNoCalendar) {


                if (category == 2) {
                    ToastUtils.show(R.string.app_keep_create_without_calendar_error);
                } else {
                    ToastUtils.show(R.string.app_event_create_without_calendar_error);
                }
                // 作成できないので画面を閉じる
                finish();
                // Returning after finish stops the fragment from being built for a screen that is
                // closing.
                return;
            }
        }


        if (savedInstanceState == null) {
            // 初期化済み状態がなければ生成する
            final DateTimePicker.Spinner position = (DateTimePicker.Spinner) getIntent().getExtras().getSerializable(EXTRA_INITIAL_EVENT_AT_PICKER);
            // The date-time picker opens on DAY unless the intent names another spinner.
            final DateTimePicker.Spinner initialPicker = position != null ? position : DateTimePicker.Spinner.DAY;
            // Only category 1 builds a regular event; any other value, not just 2, takes the keep
            // branch.
            if (category == 1) {

                // コピー元のイベント
                final OvenInstance copyEventFrom = getIntent().getParcelableExtra(EXTRA_COPY_INSTANCE);
                final long copySourceCalendarId = getIntent().getLongExtra(EXTRA_COPY_EVENT_CALENDAR_ID, -1);
                if (copyEventFrom == null) {

                    // 元になるイベントが無い場合はデフォルトで作成
                    final long startAt = getIntent().getExtras().getLong(EXTRA_INITIAL_START_AT, -1);
                    final String parentId = getIntent().getExtras().getString(EXTRA_PARENT_EVENT_ID);
                    mFragment = CreateEventFragment.newInstance(getCalendarId(), 1, "", startAt, parentId, initialPicker);
                } else {

                    // 元になるイベントがあれば元カレンダーの色とともにfragmentを作成
                    final int color;
                    // The copied colour defaults to the colour for a null label when the extra is
                    // absent; if loadCalendar returns false the colour is 0.
                    if (loadCalendar()) {
                        final int defaultColor = ColorUtils.getLabelColor((Label)null);
                        color = getIntent().getExtras().getInt(EXTRA_COPY_EVENT_CALENDAR_COLOR, defaultColor);
                    } else {
                        color = 0;
                    }
                    mFragment = CreateEventFragment.newCopyInstance(getCalendarId(), copySourceCalendarId, color, copyEventFrom, initialPicker);
                }
                new TrackingBuilder(TrackingPage.EVENT_CREATE).setReferer(getRefererTrackingPage()).send();
            } else {
                final String title = getIntent().getExtras().getString(EXTRA_INITIAL_TITLE);
                final long startAt = getIntent().getExtras().getLong(EXTRA_INITIAL_START_AT, -1);
                final String url = getIntent().getExtras().getString(EXTRA_INITIAL_URL);
                final String note = getIntent().getExtras().getString(EXTRA_INITIAL_NOTE);
                // A keep is built with category 2 and no parent id, carrying over the title,
                // start, URL and note.
                mFragment = CreateEventFragment.newKeepInstance(getCalendarId(), 2, title, startAt, null, initialPicker, url, note);
                new TrackingBuilder(TrackingPage.KEEP_CREATE).setReferer(getRefererTrackingPage()).send();
            }
            // Adding the fragment under EVENT_FRAGMENT_TAG lets a recreated activity find it again
            // in the else branch instead of creating a duplicate.
            getSupportFragmentManager().beginTransaction().add(R.id.activity_create_event_container, mFragment, EVENT_FRAGMENT_TAG).commit();
        } else {
            mFragment = (CreateEventFragment) getSupportFragmentManager().findFragmentByTag(EVENT_FRAGMENT_TAG);
        }
        // The search flags are read on both paths, since they are not restored from saved state.
        mSearchEvent = getIntent().getExtras().getBoolean(EXTRA_SEARCH_EVENT, false);
        mSearchLogMethod = getIntent().getExtras().getString(EXTRA_SEARCH_LOG_METHOD);

        // Both buttons are tinted from the fragment's theme colour, which is 0 if no fragment was
        // found.
        mActionBack.setTextColor(getThemeColor());
        mActionSave.setTextColor(getThemeColor());
    }

    /**
     * 送信押下時の処理
     * タイトルとURLを検証し、イベントを保存して画面を閉じる。
     */
    public void submit() {
        // The title is trimmed and checked before the URL, so an empty title shows its dialog even
        // when the URL is also invalid.
        if (mFragment.trimTitleAndCheckEmpty()) {
            showNoTitleDialog();
        } else if (!OvenTextUtils.isValidUrl(mFragment.getEvent().getUrl())) {
            showInvalidUrlDialog();
        } else {
            // Disabling save before finishing stops a second tap from saving the same event again.
            mActionSave.setEnabled(false);
            mFragment.saveEventFields();
            finish();

            if (mSearchEvent) {
                // After this activity finishes, a search-originated copy opens the calendar screen
                // for the target calendar.
                final Intent intent = IntentUtils.createCalendarIntent(this, getCalendarId(), false, false);
                startActivity(intent);
                new TrackingBuilder(TrackingPage.SEARCH_MONTHLY_DETAIL, TrackingAction.COPY)
                        .put("method", mSearchLogMethod)
                        .send();
            } else if (!TextUtils.isEmpty(mSearchLogMethod)) {
                // A non-search copy that carries a log method is tracked as a copy from search
                // detail.
                new TrackingBuilder(TrackingPage.SEARCH_DETAIL, TrackingAction.COPY)
                        .put("method", mSearchLogMethod)
                        .send();
            }
        }
    }

    public void cancel() {
        // Same flow as the back key: edits ask for confirmation, otherwise the cancel is tracked
        // with local or TimeTree type and the screen closes.
        if (mFragment.isEdited()) {
            showCancelConfirm();
        } else {
            new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.CANCEL)
                    .put("type", mFragment.getEvent().isLocal() ? "local" : "TimeTree")
                    .send();
            finish();
        }
    }
}
