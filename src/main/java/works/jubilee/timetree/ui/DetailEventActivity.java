/*
 * Shows one event occurrence on a detail screen. The static builders pack the instance, its
 * calendar id, the referrer, the open option and the search flags into an Intent. onCreate reads
 * these before super.onCreate, then adds a local or server-backed detail fragment (or reuses the
 * restored one) and tints the action buttons with the event colour. Event-bus handlers refresh
 * mEvent and the tint when the event changes, and finish the screen when another calendar is
 * selected. Back and close share one exit path: return to the calendar if an edit followed a
 * monthly search, otherwise finish and maybe show the NPS survey.
 */
package works.jubilee.timetree.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.Config;
import app.buildconfig.DeployPhase;
import works.jubilee.timetree.core.navigation.OpenEventOption;
import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.Invitation;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.presenter.EditEventTooltipPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingPage;

public class DetailEventActivity extends BaseEventActivity {

    public static final String EXTRA_SHOW_EVENT_CALENDAR = "show_event_calendar";
    public static final String EXTRA_EVENT_OPTION = "event_option";
    public static final String EXTRA_INSTANCE = "instance";
    public static final String EXTRA_INVITATION = "invitation";
    public static final String EXTRA_PREVIEW_MODE = "preview_mode";

    private static final String STATE_INSTANCE = "instance";

    public static final String EXTRA_FROM_SEARCH_EVENT = "from_search_event";
    public static final String EXTRA_FROM_SEARCH_MONTHLY = "from_search_monthly";
    public static final String EXTRA_SEARCH_LOG_METHOD = "search_log_method";

    /**
     * These fields are package-visible so the generated binder can assign them, and they stay null
     * until ButterKnife.bind runs in onCreate.
     */
    IconTextView mActionMore;
    IconTextView mActionClose;

    TextView mDebugSyncStatusView;

    private DetailEventFragment mDetailEventFragment;
    /**
     * Taken from the instance in onCreate and later replaced by event-bus reloads; if the instance
     * has no event, onCreate finishes the activity.
     */
    private OvenEvent mEvent;
    private OvenInstance mInstance;
    private boolean mFromSearchEvent;
    private boolean mFromSearchMonthly;
    private String mSearchLogMethod;
    /**
     * Set by the EBKey REQ_START_CALENDAR_ACTIVITY handler, but only when opened from monthly
     * search; once true, back and close open the calendar instead of finishing.
     */
    private boolean mSearchEventUpdated;
    private Invitation mInvitation;
    private boolean mIsPreviewMode;

    /**
     * Stays null in preview mode because setPresenters only creates it outside preview; every use
     * is guarded by mIsPreviewMode.
     */
    private EditEventTooltipPresenter mTooltipPresenter;

    public static Intent buildIntent(BaseActivity activity,
            OvenInstance instance, OpenEventOption option, boolean openCalendar) {
        return buildIntentWithSearch(activity, instance, option, openCalendar, false, false, null);
    }

    /**
     * onCreate throws unless the "calendar_id" extra is present, and reading it needs a non-null
     * instance. The option is stored only when non-null; onCreate then reads the value with a
     * default of 0.
     */
    public static Intent buildIntentWithSearch(BaseActivity activity,
            OvenInstance instance, OpenEventOption option, boolean openCalendar,
            boolean fromSearchEvent, boolean fromSearchMonthly, String searchLogMethod) {
        Intent intent = new Intent(activity, DetailEventActivity.class);
        intent.putExtra(BaseActivity.EXTRA_REFERER, activity.getCurrentTrackingPage());
        intent.putExtra("calendar_id", instance.getCalendarId());
        intent.putExtra(EXTRA_INSTANCE, instance);
        intent.putExtra(EXTRA_SHOW_EVENT_CALENDAR, openCalendar);
        intent.putExtra(EXTRA_FROM_SEARCH_EVENT, fromSearchEvent);
        intent.putExtra(EXTRA_FROM_SEARCH_MONTHLY, fromSearchMonthly);
        intent.putExtra(EXTRA_SEARCH_LOG_METHOD, searchLogMethod);

        if (option != null) {
            intent.putExtra(EXTRA_EVENT_OPTION, option.getValue());
        }

        return intent;
    }

    /**
     * Builds a preview with no option and the event calendar shown; the preview flag later hides
     * the more button and skips the tooltip presenter.
     */
    public static Intent buildPreviewIntent(BaseActivity activity,
            OvenInstance instance, Invitation invitation) {
        Intent intent = buildIntent(activity, instance, null, true);
        intent.putExtra(EXTRA_INVITATION, invitation);
        intent.putExtra(EXTRA_PREVIEW_MODE, true);
        return intent;
    }

    public static Intent buildIntentForInstance(BaseActivity activity,
            OvenInstance instance, boolean showEventCalendar) {
        return buildIntentWithSearch(activity, instance, null, showEventCalendar, false, false, null);
    }

    public static Intent buildIntentWithFlags(BaseActivity activity, OvenInstance instance,
            boolean openCalendar, boolean fromSearchEvent, boolean fromSearchMonthly,
            String searchLogMethod) {
        return buildIntentWithSearch(activity, instance, null, openCalendar, fromSearchEvent,
                fromSearchMonthly, searchLogMethod);
    }

    /**
     * Runs only outside the release phase, and only for the server-backed fragment on first
     * creation. Status values 0 to 3 get a label, while any other value leaves the text as set in
     * the layout. Tapping the label toasts the raw flags.
     */
    @SuppressLint("SetTextI18n")
    private void updateDebugSyncStatus() {
        if (Config.DEPLOY_PHASE != DeployPhase.RELEASE) {
            mDebugSyncStatusView.setVisibility(View.VISIBLE);
            mDebugSyncStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(String.format("SyncStatusFlags: %s", mEvent.getSyncStatusFlags()));
                }
            });
            switch (mEvent.getSyncStatus()) {
                case 0:
                    mDebugSyncStatusView.setText("SyncStatus: default");
                    break;
                case 1:
                    mDebugSyncStatusView.setText("SyncStatus: not synchronized");
                    break;
                case 2:
                    mDebugSyncStatusView.setText("SyncStatus: synchronized");
                    break;
                case 3:
                    mDebugSyncStatusView.setText("SyncStatus: failed");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The stored shown-days value only ever rises, so the survey appears at most once per
     * threshold. For example, with 35 consecutive days and 7 stored, the next value is 30, which
     * is greater than 7, so 30 is stored and the survey opens. At 40 days the value is still 30,
     * so nothing happens. Once 90 is stored the method returns early.
     */
    private void showNpsEnqueteIfDue() {
        // only users with an odd id are asked
        if (Models.users().getUser().getId() % 2 == 0) {
            return;
        }
        int previousShowDays = AppManager.getInstance().getNpsShownDays();
        if (previousShowDays >= 90) {
            return;
        }
        int currentConsecDays = Models.users().getConsecutiveDays();
        int nextShowDays;
        // Picks the highest threshold reached: 90, 30 or 7, else 0, which never beats a stored
        // value.
        if (currentConsecDays >= 90) {
            nextShowDays = 90;
        } else if (currentConsecDays >= 30) {
            nextShowDays = 30;
        } else if (currentConsecDays >= 7) {
            nextShowDays = 7;
        } else {
            nextShowDays = 0;
        }
        // The threshold is saved before the survey starts, so a repeat call does not launch the
        // survey again.
        if (nextShowDays > previousShowDays) {
            AppManager.getInstance().setNpsShownDays(nextShowDays);
            // nps表示
            startActivity(new Intent(getApplicationContext(), EnqueteNpsActivity.class));
        }
    }

    /**
     * The colour reaches only the two icon texts, because the override below does not call the
     * base implementation.
     */
    private void updateActionColor() {
        setActionBarBackgroundColor(getThemeColor());
    }

    @Override
    public int getThemeColor() {
        // onCreate assigns mEvent before super.onCreate, so base-class calls during that call
        // already get the event colour, unless the instance carried no event.
        return mEvent == null ? super.getThemeColor() : mEvent.getColor();
    }

    /**
     * mIsPreviewMode must already be read from the intent when this runs; onCreate reads it before
     * calling super.onCreate.
     */
    @Override
    protected void setPresenters(List<ViewPresenter> presenters) {
        super.setPresenters(presenters);
        if (!mIsPreviewMode) {
            mTooltipPresenter = new EditEventTooltipPresenter(this);
            presenters.add(mTooltipPresenter);
        }
    }

    @Override
    protected void setActionBarBackgroundColor(int color) {
        // This guard covers calls made before ButterKnife.bind; the binder sets both buttons
        // together, so checking one is enough.
        if (mActionMore != null) {
            mActionMore.setTextColor(color);
            mActionClose.setTextColor(color);
        }
    }

    @Override
    public TrackingPage getCurrentTrackingPage() {
        if (mEvent == null) {
            return TrackingPage.EVENT_DETAIL;
        }
        // Kept events are tracked as KEEP_DETAIL, and all other events as EVENT_DETAIL.
        return mEvent.isKeep() ? TrackingPage.KEEP_DETAIL : TrackingPage.EVENT_DETAIL;
    }

    @Override
    protected void applyWindowBackground() {
        super.applyWindowBackground();
        // Paints the window's root view, not just the content frame, with the detail background
        // resource.
        final ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        if (viewGroup != null) {
            viewGroup.setBackgroundResource(2131099887);
        }
    }

    @Override
    public void onBackPressed() {
        // An open comment edit in the server-backed fragment is cancelled first, and the back
        // press ends there.
        if (mDetailEventFragment instanceof OvenDetailEventFragment) {
            OvenDetailEventFragment frag = ((OvenDetailEventFragment) mDetailEventFragment);
            if (frag.isEditingComment()) {
                frag.cancelCommentEdit();
                return;
            }
        }
        if (mSearchEventUpdated) {
            // Opens the calendar for the effective calendar id rather than popping this screen.
            startActivity(IntentUtils.buildCalendarIntent(this, getEffectiveCalendarId(), false, false));
        } else {
            super.onBackPressed();
            // nps表示
            showNpsEnqueteIfDue();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A value of -1 marks a missing calendar id. Passing this check also means the intent has
        // extras, so the getExtras() calls below are non-null.
        if (getIntent().getLongExtra("calendar_id", -1) == -1) {
            throw new IllegalArgumentException("calendar id is not specified.");
        }
        mInvitation = getIntent().getExtras().getParcelable(EXTRA_INVITATION);
        mIsPreviewMode = getIntent().getExtras().getBoolean(EXTRA_PREVIEW_MODE, false);
        mFromSearchEvent = getIntent().getExtras().getBoolean(EXTRA_FROM_SEARCH_EVENT, false);
        mFromSearchMonthly = getIntent().getExtras().getBoolean(EXTRA_FROM_SEARCH_MONTHLY, false);
        mSearchLogMethod = getIntent().getExtras().getString(EXTRA_SEARCH_LOG_METHOD, null);
        mInstance = getIntent().getExtras().getParcelable(EXTRA_INSTANCE);
        // The instance is required, but mEvent may still be null and is handled after layout
        // setup.
        if (mInstance == null) throw new IllegalArgumentException("instance not specified");
        mEvent = mInstance.getEvent();

        super.onCreate(savedInstanceState);

        setContentView(2131427398);
        ButterKnife.bind(this);

        // Without an event, the screen toasts and finishes, skipping fragment and tooltip setup.
        if (mEvent == null) {
            ToastUtils.show(2131624369);
            finish();
        } else {
            // On first creation a fragment is built and added. After recreation the fragment
            // manager has already restored it, so it is looked up in the container instead of
            // being added twice.
            if (savedInstanceState == null) {
                // When loadCalendar() is true, the local fragment is used. Otherwise the
                // server-backed fragment gets the option (default 0), the show-calendar flag, the
                // invitation, a single flag set by either search source, and the log method. Only
                // this second branch updates the debug label and counts a detail view.
                if (loadCalendar()) {
                    mDetailEventFragment =
                            LocalDetailEventFragment.newInstance(getCalendarId(), mInstance);
                } else {
                    mDetailEventFragment = OvenDetailEventFragment.newInstance(getCalendarId(), mInstance,
                            new OpenEventOption(getIntent().getExtras().getInt(EXTRA_EVENT_OPTION, 0)),
                            getIntent().getExtras().getBoolean(EXTRA_SHOW_EVENT_CALENDAR, false),
                            mInvitation, (mFromSearchEvent || mFromSearchMonthly),
                            mSearchLogMethod);
                    updateDebugSyncStatus();
                    AppManager.getInstance().countEventDetailView();
                }
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, mDetailEventFragment)
                        .commit();
            } else {
                mDetailEventFragment = (DetailEventFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.container);
            }

            updateActionColor();

            // In preview, the close button gets different text and the more button is hidden.
            // Otherwise the tooltip is anchored to the more button in the event colour.
            if (mIsPreviewMode) {
                mActionClose.setText(getString(2131624565));
                mActionMore.setVisibility(View.GONE);
            } else {
                mTooltipPresenter.setAnchorView(mActionMore);
                mTooltipPresenter.setBaseColor(getThemeColor());
            }
        }
    }

    public void onEvent(EBCalendarSelect event) {
        // Selecting any calendar other than this event's calendar closes the screen.
        if (event.getCalendarId() != getCalendarId()) {
            finish();
        }
    }

    public void onEvent(EBEventUpdate eventUpdate) {
        // Only an update for this event's id triggers a reload of mEvent and a re-tint.
        if (StringUtils.equals(mEvent.getId(), eventUpdate.getEventId())) {
            mEvent = Models.events(getCalendarId()).findById(mEvent.getId());
            updateActionColor();
        }
    }

    public void onEvent(EBEventsUpdate eventUpdate) {
        if (eventUpdate.getCalendarId() == getCalendarId()) {
            OvenEvent event = Models.events(getCalendarId()).findById(mEvent.getId());
            // The event is replaced only when the reload finds it, its updatedAt is non-null, and
            // that value differs from the current one. Unchanged and unfound events are ignored.
            if (event != null && event.getUpdatedAt() != null && !event.getUpdatedAt().equals(mEvent.getUpdatedAt())) {
                mEvent = event;
                updateActionColor();
            }
        }
    }

    /**
     * Records an edit made after a monthly search before passing the key on to the base handler.
     */
    @Override
    public void onEvent(EBKey event) {
        switch (event) {
            case REQ_START_CALENDAR_ACTIVITY:
                if (mFromSearchMonthly) {
                    mSearchEventUpdated = true;
                }
                break;
            default:
                break;
        }
        super.onEvent(event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_INSTANCE, mInstance);
    }

    /**
     * Bound to the more button by the binder. The menu itself comes from the fragment, and tooltip
     * tracking runs only outside preview.
     */
    public void showEditMenuDialog(View view) {
        mDetailEventFragment.showOverflowMenu(view);
        if (!mIsPreviewMode) {
            mTooltipPresenter.trackGuideOkIfRecentlyShown();
        }
    }


    /**
     * Bound to the close button. It matches the back path without the comment-edit check, and uses
     * finish instead of the default back handling.
     */
    public void finishOrReturnToSearch() {
        if (mSearchEventUpdated) {
            startActivity(IntentUtils.buildCalendarIntent(this, getEffectiveCalendarId(), false, false));
        } else {
            finish();
            // nps表示
            showNpsEnqueteIfDue();
        }
    }

    public String getEventId() {
        return mEvent.getId();
    }
}
