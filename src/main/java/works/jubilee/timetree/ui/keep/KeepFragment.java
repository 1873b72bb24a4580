/*
 * Lists a calendar's keep items in a two-column staggered grid and offers a memo bar at the top
 * for creating one from typed text. startLoading builds a KeepInstancesLoader and asks for the
 * total count. The count callback publishes it to the action bar and loads the first page of up to
 * 100 items. Each item is pre-measured by prepareInstance, which sets the title size, line count
 * and tag rectangles, before the adapter gets it. Scrolling near the end fetches further pages.
 * mKeepLoadState keeps loads one at a time: EventBus update events start a reload or mark one
 * pending, and each load's end starts the pending one. The memo bar switches between collapsed and
 * expanded through 400 ms animations guarded by mMemoAnimating and mMemoExpand.
 */
package works.jubilee.timetree.ui.keep;

import works.jubilee.timetree.db.OvenInstanceDisplayKt;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.application.AppServices;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBBaseCalendarUpdate;
import works.jubilee.timetree.constant.eventbus.EBCalendarActionBarUpdate;
import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabSelected;
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityCreate;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowCalendarDetailDialog;
import works.jubilee.timetree.db.IKeepInstancesLoader;
import works.jubilee.timetree.db.KeepInstancesLoader;
import works.jubilee.timetree.db.KeepOvenInstance;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.calendar.BaseCalendarFragment;
import works.jubilee.timetree.ui.calendar.CalendarDetailDialogFragment;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.LabelPickerDialogFragment;
import works.jubilee.timetree.ui.common.OnEventInstanceClickListener;
import works.jubilee.timetree.ui.common.SelectTabView;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.LabelHelper;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.SystemUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ScreenUtils;
import works.jubilee.timetree.util.ViewUtils;

public class KeepFragment extends BaseCalendarFragment {

    /**
     * Argument key under which newInstance stores the LocalDate that onCreateView reads back into
     * mSelectedDate.
     */
    private static final String EXTRA_SELECTED_DATE = "selected_date";

    /**
     * Request codes for the label picker, the label editor and the clear-unread confirm dialog;
     * onActivityResult dispatches on them.
     */
    private static final int REQUEST_CODE_LABEL = 1;
    private static final int REQUEST_CODE_LABEL_EDIT = 2;
    private static final int REQUEST_CODE_CLEAR_EVENT_UNREAD_COUNT = 3;

    /**
     * Page size for every loader call; a page shorter than this marks the list as fully loaded.
     */
    private static final int KEEP_LOAD_DATA_MAX = 100;

    /**
     * Pixel width available to a card's text, set in initSizes; it is used for title line counts
     * and to clip tag rectangles.
     */
    private int keepClientWidth;

    @Bind(R.id.memo_container)
    View mMemoContainer;
    @Bind(R.id.memo_layer)
    View mMemoLayer;
    @Bind(R.id.memo)
    EditText mMemoView;
    @Bind(R.id.memo_label)
    IconTextView mMemoLabel;
    @Bind(R.id.memo_expand)
    TextView mMemoExpandView;

    @Bind(R.id.keep)
    RecyclerView mKeepList;

    @Bind(R.id.no_events)
    View mNoEvents;
    @Bind(R.id.no_events_icon)
    IconTextView mNoEventsIcon;
    @Bind(R.id.no_events_text)
    TextView mNoEventsText;

    private IKeepInstancesLoader mInstancesLoader;
    private StaggeredGridLayoutManager mLayoutManager;

    private KeepAdapter mKeepAdapter;
    // 0: idle, 1: loading, 2: loading with a reload requested
    private AtomicInteger mKeepLoadState;
    /**
     * Offset for the next page. It is set equal to mKeepCount once a short page arrives, which
     * loadMoreOnScroll reads as "everything loaded".
     */
    private int mKeepCountLoaded;
    /**
     * Total reported by the loader's count call; it is reset to 0 at each startLoading and drives
     * the empty-state view.
     */
    private int mKeepCount;

    /**
     * Date from the arguments. It gives the start time of quick-saved events and the initial start
     * passed to the create screens.
     */
    private LocalDate mSelectedDate;
    /**
     * Label chosen for new memos; 0 means none, and the label icon then uses the base color.
     */
    private long mLabelId;

    /**
     * mMemoExpand turns true only when the expand animation has finished, and mMemoAnimating
     * blocks enableMemo and disableMemo while either animation runs.
     */
    private boolean mMemoExpand;
    private boolean mMemoAnimating;

    /**
     * These paints are only used to measure text for layout precomputation, never to draw.
     */
    private Paint paintTitleLarge;
    private Paint paintTitleNormal;
    private Paint paintTitleSmall;
    private Paint paintTag;

    private int marginSmall;
    private int marginNormal;

    public static KeepFragment newInstance(final long calendarId,
                                           final LocalDate selectedDate) {
        final KeepFragment fragment = new KeepFragment();
        setCalendarIdExtra(fragment, calendarId);
        // The date is stored only if setCalendarIdExtra left an arguments bundle; otherwise
        // mSelectedDate stays null.
        if (fragment.getArguments() != null) {
            fragment.getArguments().putSerializable(EXTRA_SELECTED_DATE, selectedDate);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.keep_fragment, container, false);
        // Must run before any @Bind field is touched below.
        ButterKnife.bind(this, root);
        ViewUtils.setSystemUIHeightForCalendarView(root);

        initSizes();

        // Created before setupKeepList, because startLoading immediately does compareAndSet on it.
        mKeepLoadState = new AtomicInteger();
        mKeepLoadState.set(0);

        if (getArguments() != null) {
            mSelectedDate = (LocalDate) getArguments().getSerializable(EXTRA_SELECTED_DATE);
        }

        setupMemoView();
        setupKeepList();

        mNoEventsIcon.setTextColor(getBaseColor());
        mNoEventsText.setText(getString(R.string.create_keep_event));

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter is released and dropped here; load callbacks use mKeepList, not the adapter,
        // as their check that the view still exists.
        if (mKeepAdapter != null) {
            mKeepAdapter.release();
            mKeepAdapter = null;
        }
    }

    private void initSizes() {
        marginSmall = getResources().getDimensionPixelOffset(R.dimen.margin_small);
        marginNormal = getResources().getDimensionPixelOffset(R.dimen.margin_normal);
        // Half the screen, minus half of the three small gaps around two columns, minus a normal
        // margin on each side inside the card. Example: width 1080, marginSmall 8, marginNormal 16
        // gives 540 - 12 - 32 = 496.
        keepClientWidth = ScreenUtils.getSystemWidth(getContext()) / 2 - marginSmall * 3 / 2 - marginNormal * 2;

        paintTitleLarge = new Paint();
        paintTitleLarge.setTextSize(getResources().getDimensionPixelSize(R.dimen.keep_text_large));
        paintTitleNormal = new Paint();
        paintTitleNormal.setTextSize(getResources().getDimensionPixelSize(R.dimen.keep_text_normal));
        paintTitleSmall = new Paint();
        paintTitleSmall.setTextSize(getResources().getDimensionPixelSize(R.dimen.keep_text_small));

        paintTag = new Paint();
        paintTag.setTextSize(getResources().getDimensionPixelSize(R.dimen.keep_text_label_size));
    }

    private void setupMemoView() {
        // A merged calendar hides the memo input, and label state is not set up, so mLabelId stays
        // 0.
        if (isMergedCalendar()) {
            mMemoView.setVisibility(View.GONE);
        } else {
            mMemoView.setVisibility(View.VISIBLE);

            mMemoExpand = false;
            mMemoView.requestFocus();
            mMemoExpandView.setVisibility(View.INVISIBLE);
            // The 1 ms animation defers the inner step to a later frame, after layout, so
            // getHeight() reads the laid-out height. The expand button is then moved up by that
            // height and made GONE, ready for enableMemo to slide it back to 0.
            mMemoExpandView.animate().translationY(0f).setDuration(1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The view may be unbound before the animation ends, so each callback
                    // re-checks the field.
                    if (mMemoExpandView != null) {
                        mMemoExpandView.animate().translationY(-mMemoExpandView.getHeight()).setDuration(0).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (mMemoExpandView != null) {
                                    mMemoExpandView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            });
            mMemoAnimating = false;

            updateLabelColor();
        }
    }

    private void updateLabelColor() {
        // Called again after the label picker stores a new last-used label, so the icon color
        // follows the current choice.
        mLabelId = EventUtils.getInitialLabelId(getCalendarId());
        if (mLabelId == 0) {
            mMemoLabel.setTextColor(getBaseColor());
        } else {
            mMemoLabel.setTextColor(ColorUtils.getLabelColorByLabelId(getCalendarId(), mLabelId));
        }
        mMemoExpandView.setTextColor(getBaseColor());
    }


    private void setupKeepList() {
        setupAdapter();
        startLoading();

        // Two vertical spans match keepClientWidth being computed from half the screen;
        // loadMoreOnScroll also reads exactly two span positions.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mKeepList.setLayoutManager(mLayoutManager);

        mKeepList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect,
                                       View view,
                                       RecyclerView parent,
                                       RecyclerView.State state) {
                final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                // This is the adapter position, so only items 0 and 1 get the top margin. Every
                // item gets marginSmall/2 on each side, which puts marginSmall between
                // neighbouring cards.
                final int spanIndex = lp.getViewAdapterPosition();
                outRect.set(marginSmall / 2,
                        spanIndex <= 1 ? marginSmall : 0,
                        marginSmall / 2,
                        0
                );
            }

        });
    }

    private void loadKeepCount() {
        mInstancesLoader.count(new DataLoadedListener<Long>() {
            @Override
            public void onDataLoaded(final Long count) {
                if (mKeepList == null) {
                    return;
                }

                // A null count ends this load without touching the list or the empty state.
                if (count == null) {
                    // end this load; a reload requested meanwhile starts now
                    if (!mKeepLoadState.compareAndSet(1, 0)) {
                        mKeepLoadState.set(0);
                        startLoading();
                    }
                    return;
                }

                mKeepCount = count.intValue();
                // Posted before any page loads, so the action bar count updates even when the list
                // is empty.
                EventBus.getDefault().post(new EBCalendarActionBarUpdate(1, mKeepCount));
                // With zero items no page is requested; updateEmptyState both shows the empty view
                // and ends the load.
                if (mKeepCount > 0) {
                    loadKeepInstances();
                } else {
                    updateEmptyState();
                }
            }
        });
    }

    private void loadKeepInstances() {
        // The offset is 0 here, because startLoading reset mKeepCountLoaded just before counting.
        mInstancesLoader.load(KEEP_LOAD_DATA_MAX, mKeepCountLoaded, new DataLoadedListener<List<KeepOvenInstance>>() {
            @Override
            public void onDataLoaded(final List<KeepOvenInstance> keepInstanceList) {
                if (mKeepList == null) {
                    return;
                }

                // Example: with 250 in total, a full page of 100 sets the offset to 100. With 40
                // in total, 40 items are under the page size, so the offset becomes 40 =
                // mKeepCount and scroll loading stops.
                mKeepCountLoaded = keepInstanceList.size();
                if (mKeepCountLoaded < KEEP_LOAD_DATA_MAX) {
                    mKeepCountLoaded = mKeepCount;
                }
                int i = 0;
                for (KeepOvenInstance keepInstance : keepInstanceList) {
                    // Items are written at positions 0, 1, … and everything past the page size is
                    // then removed, so a reload with a shorter list leaves no entries from the
                    // previous load.
                    mKeepAdapter.addInstancesIndex(i, prepareInstance(keepInstance));
                    i++;
                }

                mKeepAdapter.delInstancesAfterIndex(keepInstanceList.size());

                updateEmptyState();
            }
        });
    }

    private void updateEmptyState() {
        // The choice follows the reported count, not the adapter's contents.
        mNoEvents.setVisibility(mKeepCount > 0 ? View.GONE : View.VISIBLE);
        mKeepList.setVisibility(mKeepCount > 0 ? View.VISIBLE : View.GONE);

        // a reload was requested while loading
        if (!mKeepLoadState.compareAndSet(1, 0)) {
            // Reached when the state was 2. It is reset to 0 first so that startLoading's
            // compareAndSet(0, 1) succeeds and runs the pending reload.
            mKeepLoadState.set(0);
            startLoading();
        }
    }

    private void startLoading() {
        // At most one load runs at a time; a call made while loading returns here, and
        // handleCalendarUpdate records the need for another load as state 2 instead.
        if (!mKeepLoadState.compareAndSet(0, 1)) {
            return;
        }

        mKeepCount = 0;
        mKeepCountLoaded = 0;

        // A fresh loader for each reload, so the calendar id and merged flag are read again each
        // time.
        mInstancesLoader = new KeepInstancesLoader(getCalendarId(), isMergedCalendar());
        long primaryCalendarId = Models.localUsers().getUser().getPrimaryCalendarId();
        mInstancesLoader.addSharedEventCalendarName(primaryCalendarId, getString(R.string.shared_calendar));

        loadKeepCount();
    }

    private void loadMoreOnScroll() {
        // Every item has been loaded once the offset equals the total.
        if (mKeepCount == mKeepCountLoaded) {
            return;
        }

        // These are the last visible positions of the two spans. Example with 100 items: positions
        // 20 and 21 give 51, fewer than 100, so it returns; 45 and 46 give 101, so the next page
        // is fetched.
        int[] firstPositions = mLayoutManager.findLastVisibleItemPositions(null);
        if (mLayoutManager.getItemCount() > (firstPositions[0] + firstPositions[1] + 10)) {
            return;
        }

        // Uses the same state as reloads, so a scroll page and a reload never run together.
        if (!mKeepLoadState.compareAndSet(0, 1)) {
            return;
        }

        mInstancesLoader.load(KEEP_LOAD_DATA_MAX, mKeepCountLoaded, new DataLoadedListener<List<KeepOvenInstance>>() {
            @Override
            public void onDataLoaded(final List<KeepOvenInstance> keepInstanceList) {
                if (mKeepList == null) {
                    return;
                }

                // The offset accumulates across pages (100, 200, …) until a short page sets it to
                // the total.
                mKeepCountLoaded += keepInstanceList.size();
                if (keepInstanceList.size() < KEEP_LOAD_DATA_MAX) {
                    mKeepCountLoaded = mKeepCount;
                }

                for (KeepOvenInstance keepInstance : keepInstanceList) {
                    // Later pages are appended after the existing items rather than written by
                    // index.
                    mKeepAdapter.addInstancesAfter(prepareInstance(keepInstance));
                }

                // Ends the load like the other paths, starting a reload that was requested
                // meanwhile.
                if (!mKeepLoadState.compareAndSet(1, 0)) {
                    mKeepLoadState.set(0);
                    startLoading();
                }
            }
        });
    }

    private void setupAdapter() {
        mKeepAdapter = new KeepAdapter(getActivity());
        mKeepAdapter.setOnEventSelectedListener(new OnEventInstanceClickListener() {
            @Override
            public void onEventInstanceClick(final OvenInstance instance) {
                final Intent intent = DetailEventActivity.newIntent(getBaseActivity(), TrackingPage.KEEP, instance, isMergedCalendar());
                startActivity(intent);
            }
        });
        // Passing true recycles any views held for a previous adapter.
        mKeepList.swapAdapter(mKeepAdapter, true);
        // Clearing first leaves exactly one scroll listener on the list.
        mKeepList.clearOnScrollListeners();
        mKeepList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll callback; the early returns in loadMoreOnScroll keep most
                // calls to a few comparisons.
                loadMoreOnScroll();
            }
        });
    }

    /**
     * Measuring here stores title and tag geometry on the item before the adapter receives it.
     */
    private KeepOvenInstance prepareInstance(KeepOvenInstance keepInstance) {
        measureTitle(keepInstance);
        layoutTags(keepInstance);
        return keepInstance;
    }

    private void measureTitle(KeepOvenInstance keepInstance) {
        final String title = OvenInstanceDisplayKt.getDisplayTitle(keepInstance.instance, AppServices.getApplicationContext());
        Paint paint;
        int lines;
        // Small is the fallback; it is replaced only when a larger paint fits within its line
        // limit.
        float size = paintTitleSmall.getTextSize();

        // Cards with a note always use the small size, limited to 2 lines.
        if (!TextUtils.isEmpty(keepInstance.instance.getOvenEvent().getNote())) {
            paint = paintTitleSmall;
            lines = OvenTextUtils.getLines(title, keepClientWidth, 2, paint);

        } else {
            paint = paintTitleLarge;
            lines = OvenTextUtils.getLines(title, keepClientWidth, 2, paint);
            // Without a note, the large size is used if the title fits on one line. Otherwise the
            // normal size is tried with a 3-line limit and is kept if it needs at most 2 lines. If
            // it needs 3, the size falls back to small while the line count stays from the normal
            // paint.
            if (lines == 1) {
                size = paintTitleLarge.getTextSize();

            } else {
                paint = paintTitleNormal;
                lines = OvenTextUtils.getLines(title, keepClientWidth, 3, paint);
                if (lines <= 2) {
                    size = paintTitleNormal.getTextSize();
                }

            }
        }

        // The pixel size is truncated to int.
        keepInstance.titleSize = (int) size;
        keepInstance.titleLines = lines;
    }

    private void layoutTags(KeepOvenInstance keepInstance) {
        // One tag row is 1.2 times the tag text size plus a normal margin above and below.
        // Example: 24 px text and 16 px margin give 28.8 + 32 = 60.
        int height = (int) (paintTag.getTextSize() * 1.2f + marginNormal * 2);
        int right = 0;

        // In a merged calendar the calendar-name tag comes first, at the left edge of row 0.
        if (isMergedCalendar()) {
            String name = keepInstance.calendarName;
            int w = measureTagWidth(name);
            // A zero width means an empty name, and no rectangle is kept; the right edge is
            // clipped to the card width.
            keepInstance.tagCalendar = (w == 0 ? null : new Rect(
                    right,
                    0,
                    Math.min(right + w, keepClientWidth),
                    height
            ));
            right += w;
        }

        // label tag only for events outside the primary calendar
        if (Models.localUsers().getUser().getPrimaryCalendarId() != keepInstance.instance.getCalendarId()) {
            int top = 0;
            // The label tag wraps to a second row when the calendar tag already uses 65% of the
            // width. Example: width 496 gives a threshold of 322.4, so a 350 px calendar tag moves
            // the label to top = height + marginNormal, starting at 0.
            if (right >= keepClientWidth * 0.65) {
                top = height + marginNormal;
                right = 0;
            }

            keepInstance.labelName = LabelHelper.getDisplayName(getContext(), keepInstance.instance.getCalendarId(), keepInstance.instance.getOvenEvent().getLabelId());
            int w = measureTagWidth(keepInstance.labelName);
            keepInstance.tagLabel = (w == 0 ? null : new Rect(
                    right + (right != 0 ? marginNormal : 0),
                    top,
                    Math.min(right + w, keepClientWidth),
                    top + height
            ));
        }
    }

    private int measureTagWidth(String name) {
        // An empty or null name gives 0, which both callers treat as "no tag".
        if (TextUtils.isEmpty(name)) {
            return 0;
        }

        // Width is the icon size plus the measured text plus three normal margins.
        return getResources().getDimensionPixelOffset(R.dimen.keep_icon_size) +
                (int) paintTag.measureText(name, 0, name.length()) +
                marginNormal * 3;
    }

    @Override
    @Subscribe
    public void onEvent(EBKey key) {
        // The base class handles the other keys; this fragment adds only the save action.
        super.onEvent(key);

        switch (key) {
            case SAVE_CLICKED:
                saveQuickKeepEvent();
                break;
        }
    }

    @Subscribe

    public void onEvent(EBEventCreate event) {
        // An expanded memo keeps its text through create events, including ones from other
        // screens; a collapsed one is cleared.
        if (!mMemoExpand) {
            clearMemo();
        }

        handleCalendarUpdate(event);
    }

    @Subscribe

    public void onEvent(EBEventUpdate event) {
        handleCalendarUpdate(event);
    }

    @Subscribe

    public void onEvent(EBEventsUpdate event) {
        handleCalendarUpdate(event);
    }

    @Subscribe

    public void onEvent(EBEventDelete event) {
        handleCalendarUpdate(event);
    }

    @Subscribe

    public void onEvent(EBEventActivityCreate event) {
        handleCalendarUpdate(event);
    }

    @Subscribe

    public void onEvent(EBEventActivitiesCreateOrUpdate event) {
        handleCalendarUpdate(event);
    }

    @Subscribe

    public void onEvent(EBShowCalendarDetailDialog event) {
        showDialogFragment(CalendarDetailDialogFragment.newInstance(event.getCalendarId()), "calendar_detail");
    }

    @Subscribe
    public void onEvent(EBCalendarTabSelected event) {
        // Ignored when the view is gone or another tab was selected.
        if (mKeepList == null || event.getSelectedTab() != SelectTabView.TabType.KEEP) {
            return;
        }

        // A tab tap while scrolled scrolls back to the top; a tap at the top offers to clear
        // unread keep events, if there are any.
        if (mKeepList.computeVerticalScrollOffset() > 0) {
            scrollToTop();
        } else {
            long[] calendarIds = new long[] {getCalendarId()};
            if (Models.getEventModel(getCalendarId()).countUnreadKeepEvents(calendarIds) > 0) {
                showClearUnreadConfirm();
            }
        }
    }

    private void handleCalendarUpdate(EBBaseCalendarUpdate event) {
        // Updates that the base class judges unrelated to this calendar are ignored.
        if (!isRelevantUpdate(event)) {
            return;
        }

        // while loading, only request a reload; otherwise reload now
        if (!mKeepLoadState.compareAndSet(1, 2)) {
            // Trace: state 0 fails the compareAndSet and startLoading sets it to 1. State 1
            // becomes 2 with no new load. State 2 fails, and startLoading's own check then
            // returns, so any number of updates during a load collapse into one pending reload.
            startLoading();
        }
    }

    private String getMemoText() {
        // Returns trimmed text, or "" with no text; saveQuickKeepEvent skips an empty result.
        if (mMemoView.getText() == null) {
            return "";
        }
        return mMemoView.getText().toString().trim();
    }

    private void clearMemo() {
        mMemoView.setText("");
    }

    private void hideMemoKeyboard() {
        SystemUtils.hideKeyboard(getBaseActivity(), mMemoView.getWindowToken());
    }

    private void showClearUnreadConfirm() {
        final ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(R.string.confirm_clear_unread_count);
        fragment.setTargetFragment(this, REQUEST_CODE_CLEAR_EVENT_UNREAD_COUNT);
        showDialogFragment(fragment, "clear_unread_count");
    }

    private void scrollToTop() {
        if (mKeepList != null) {
            mKeepList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LABEL:
                if (Activity.RESULT_OK == resultCode) {
                    // A missing label id reads as -1 and leaves the label unchanged. The edit flag
                    // opens the label editor, and its result reopens the picker.
                    long labelId = data.getLongExtra("selected_label_id", -1);
                    boolean newLabel = data.getBooleanExtra("show_label_edit", false);
                    if (labelId != -1) {
                        // The choice is stored as the last used label first, because
                        // updateLabelColor re-reads the id through EventUtils rather than using
                        // labelId.
                        AppManager.getInstance().setLastUsedLabelId(getCalendarId(), labelId);
                        updateLabelColor();
                    }
                    if (newLabel) {
                        startActivityForResult(IntentUtils.getLabelEditActivity(getBaseActivity(), getCalendarId()), REQUEST_CODE_LABEL_EDIT);
                    }
                }
                break;
            case REQUEST_CODE_LABEL_EDIT:
                // The picker reopens whatever result the label editor returns.
                showLabelPicker();
                break;

            case REQUEST_CODE_CLEAR_EVENT_UNREAD_COUNT:
                if (Activity.RESULT_OK == resultCode) {
                    // Unread keep events are cleared only when the user confirmed.
                    Models.getEventModel(getCalendarId()).clearUnreadKeepEvents(new long[] {getCalendarId()});
                }
                break;
        }
    }

    public void enableMemo() {
        // Ignored while animating or when already expanded; mMemoExpand becomes true only in the
        // layer's end callback below.
        if (mMemoAnimating || mMemoExpand) {
            return;
        }
        mMemoAnimating = true;
        mMemoLabel.setVisibility(View.VISIBLE);
        mMemoView.setHint(R.string.keep_memo_write_hint);
        mMemoContainer.setBackgroundColor(AndroidCompatUtils.getResourceColor(getContext(), R.color.background_keep_enable));
        mMemoExpandView.setVisibility(View.VISIBLE);
        // The button starts transparent at its hidden offset and slides down to 0 while fading in.
        mMemoExpandView.setAlpha(0f);
        mMemoExpandView.animate().translationY(0f).alpha(1f).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mMemoExpandView != null) {
                    mMemoExpandView.setAlpha(1f);
                }
            }
        });

        mMemoLayer.setVisibility(View.VISIBLE);
        mMemoLayer.setAlpha(0f);
        mMemoLayer.animate().alpha(1f).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mMemoLayer != null) {
                    mMemoLayer.setAlpha(1f);
                }
                // The flags are updated even if the layer was unbound, so the memo never stays
                // locked.
                mMemoAnimating = false;
                mMemoExpand = true;
            }
        });

        // Announces write mode; disableMemo posts KEEP_MODE_DEFAULT to undo it.
        EventBus.getDefault().post(EBKey.KEEP_MODE_WRITE);
    }

    public void disableMemo() {
        if (mMemoAnimating || !mMemoExpand) {
            return;
        }
        mMemoAnimating = true;
        mMemoLabel.setVisibility(View.GONE);
        mMemoView.setHint(R.string.hidden_note);
        hideMemoKeyboard();
        // The button slides up by its own height while fading, then is made GONE and the container
        // gets the collapsed background.
        mMemoExpandView.animate().translationY(-mMemoExpandView.getHeight()).alpha(0f).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mMemoExpandView != null) {
                    mMemoExpandView.setVisibility(View.GONE);
                    mMemoContainer.setBackgroundResource(R.drawable.background_keep_disable);
                }
            }
        });
        mMemoLayer.animate().alpha(0f).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mMemoLayer != null) {
                    mMemoLayer.setVisibility(View.GONE);
                }
                mMemoAnimating = false;
                mMemoExpand = false;
            }
        });

        EventBus.getDefault().post(EBKey.KEEP_MODE_DEFAULT);
    }

    public void showLabelPicker () {
        // Label id 0 passes no current label to the picker.
        Label label = (mLabelId == 0 ? null : Models.labels().loadByLabelId(getCalendarId(), mLabelId));

        final LabelPickerDialogFragment fragment = LabelPickerDialogFragment.newInstance(getCalendarId(), label);
        fragment.setTargetFragment(this, REQUEST_CODE_LABEL);
        showDialogFragment(fragment, "picker");
    }

    public void openDetailEditEvent() {
        long initialStartAt = EventUtils.getInitialStartAtInCurrentTimeZone(mSelectedDate);
        // The memo text goes to the full create screen, and the memo then collapses without
        // clearing its text.
        startActivity(IntentUtils.getCreateKeepEventIntent(getBaseActivity(), getCalendarId(), getMemoText(), initialStartAt));
        disableMemo();
    }

    private void saveQuickKeepEvent() {
        String title = getMemoText();
        if (StringUtils.isEmpty(title)) {
            return;
        }

        long startTimeInCurrentTimeZone = System.currentTimeMillis();
        // The initial event is built at the current time, then its start, end, timezones,
        // reminders and attendees are overwritten below.
        OvenEvent e = EventUtils.createInitialEvent(getCalendarId(), startTimeInCurrentTimeZone, false);

        // start and end at the selected date's midnight in UTC
        final long initialStartAt = mSelectedDate.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis();
        // Category 2 is also the value reported in the tracking parameters below.
        e.setCategory(2);
        e.setTitle(title);
        e.setAllDay(false);
        e.setStartAt(initialStartAt);
        e.setStartTimezone(DateTimeZone.getDefault());
        e.setEndAt(initialStartAt);
        e.setEndTimezone(DateTimeZone.getDefault());
        e.setReminderList(new ArrayList<>());
        e.setAttendees(new long[0]);

        // The create runs on the thread pool. Afterwards EBEventCreate reaches this fragment's own
        // handler, which reloads the list.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Models.getEventModel(e.getCalendarId()).create(e, false);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                EventBus.getDefault().post(new EBCalendarSelect(e.getCalendarId()));
                EventBus.getDefault().post(new EBEventCreate(e.getCalendarId(), e.getId(), e.getCategory()));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Runs on the calling thread without waiting for the background create.
        EventUtils.saveEventHistory(e);

        // Cleared before collapsing, so the collapsed memo shows its hint.
        clearMemo();
        disableMemo();

        // track the quick keep creation
        new TrackingBuilder(TrackingPage.KEEP_CREATE, TrackingAction.OK)
                .setReferer(TrackingPage.KEEP_CREATE_QUICK)
                .addParam("category", 2)
                .addParam("label_no", e.getLabelId() == null ? 0L : e.getLabelId().longValue())
                .addParam("all_day", e.getAllDay())
                .addParam("lunar", e.getLunar())
                .addParam("alert", OvenEventExtensionsKt.getRemindersList(e).size() > 0)
                .addParam("repeat",e.getRecurrencesJSONArray().length() > 0)
                .addParam("venue", StringUtils.isNotEmpty(e.getLocation()))
                .addParam("assign", false)
                .addParam("assign_count", 0)
                .addParam("url", false)
                .addParam("note", false)
                .addParam("type", "TimeTree")
                .addParam("calendar", false)
                .log();
    }

    public void startCreateEventActivity() {
        long initialStartAt = EventUtils.getInitialStartAtInCurrentTimeZone(mSelectedDate);
        // Opens the create screen with an empty title, unlike openDetailEditEvent, which passes
        // the memo text.
        startActivity(IntentUtils.getCreateKeepEventIntent(getBaseActivity(), getCalendarId(), "", initialStartAt));

        new TrackingBuilder(TrackingPage.CALENDAR, TrackingAction.EVENT_CREATE)
                .addParam("type", isMergedCalendar() ? "all" : "tt")
                .addParam("view", getCurrentTrackingPage().getPagePath())
                .log();
    }
}
