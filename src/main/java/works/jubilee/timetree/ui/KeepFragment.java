/*
 * Shows a calendar's kept items as a two-column staggered grid, with a quick memo box that turns
 * typed text into a new event on the selected date. Loading runs in pages of 100: startLoading
 * resets counters and fetches the total count, then the first page; scrolling fetches further
 * pages, and event-bus updates ask for a full reload. A three-value state in mKeepLoadState keeps
 * at most one load running and turns update events that arrive mid-load into one reload at its
 * end. Each loaded item gets its title size and tag rectangles measured with Paints built in
 * initPaints, so initPaints must run before any load. The memo box toggles between collapsed and
 * expanded through enableMemo and disableMemo, guarded by two flags.
 */
package works.jubilee.timetree.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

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
import works.jubilee.timetree.ui.dialog.CalendarDetailDialogFragment;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.LabelPickerDialogFragment;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.KeepAdapter;
import works.jubilee.timetree.ui.widget.OnEventInstanceClickListener;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.LabelHelper;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;

public class KeepFragment extends BaseCalendarFragment {

    private static final String EXTRA_SELECTED_DATE = "extra_selected_date";

    /**
     * Page size for each load; a page shorter than this marks the end of the list. For a total of
     * 250, pages bring 100, 100 and 50, and the short last page sets mKeepCountLoaded to 250.
     */
    private static final int KEEP_LOAD_DATA_MAX = 100;

    private KeepAdapter mKeepAdapter;

    // 0: idle, 1: loading, 2: reload requested while loading
    private AtomicInteger mKeepLoadState;

    /**
     * Total item count reported by the loader; its value chooses between the list and the empty
     * view.
     */
    private int mKeepCount;
    /**
     * Offset for the next page request; when it equals mKeepCount, loadMoreOnScroll stops
     * fetching.
     */
    private int mKeepCountLoaded;

    View mMemoContainer;

    View mMemoLayer;

    EditText mMemoView;

    IconTextView mMemoLabel;

    TextView mMemoExpandView;

    RecyclerView mKeepList;

    View mNoEvents;

    IconTextView mNoEventsIcon;

    TextView mNoEventsText;

    private static final int REQUEST_CODE_LABEL = 1;

    private static final int REQUEST_CODE_LABEL_EDIT = 2;

    private static final int REQUEST_CODE_CLEAR_EVENT_UNREAD_COUNT = 3;

    /**
     * Last used label for this calendar; 0 means none, and the label icon then takes the theme
     * color.
     */
    private long mLabelId;

    /**
     * mMemoAnimating blocks new toggles while an animation runs, and mMemoExpand flips only when
     * the layer fade ends, so enableMemo and disableMemo cannot overlap.
     */
    private boolean mMemoAnimating;
    private boolean mMemoExpand;

    private LocalDate mSelectedDate;

    /**
     * Does nothing when the trimmed memo is empty. Otherwise it builds a category 2 event whose
     * start and end are both midnight UTC of the selected date, tagged with the device time zone,
     * with no alerts and no attendees. The save runs on the thread pool, and the bus posts happen
     * in onPostExecute on the main thread once the save returns. The memo is cleared and collapsed
     * right away, without waiting for the save.
     */
    private void createEventFromMemo() {
        String memo = getMemoText();

        if (StringUtils.isEmpty(memo)) {
            return;
        }

        final OvenEvent event = EventUtils.createEvent(getCalendarId(), System.currentTimeMillis(), false);
        long date = mSelectedDate.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis();
        event.setCategory(2);
        event.setTitle(memo);
        event.setAllDay(false);

        event.setStartAt(date);
        event.setStartTimeZone(DateTimeZone.getDefault());
        event.setEndAt(date);
        event.setEndTimeZone(DateTimeZone.getDefault());

        event.setAlerts(new ArrayList<>());
        event.setAttendeeIds(new long[]{});

        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                Models.events(event.getCalendarId()).save(event, false);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                EventBus.getDefault().post(new EBCalendarSelect(event.getCalendarId()));
                EventBus.getDefault().post(new EBEventCreate(event.getCalendarId(), event.getId(), event.getStartAt()));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        EventUtils.onEventCreated(event);

        clearMemoText();
        disableMemo();

        new TrackingBuilder(TrackingPage.KEEP_CREATE, TrackingAction.OK)
                .setFromPage(TrackingPage.KEEP_CREATE_QUICK)
                .addParam("category", 2)
                .addParam("label_no", event.getLabelId() == null ? 0L : event.getLabelId().longValue())
                .addParam("all_day", event.isAllDay())
                .addParam("lunar", event.isLunar())
                .addParam("alert", event.getAlerts().size() > 0)
                .addParam("repeat", event.getRecurrence().length() > 0)
                .addParam("venue", StringUtils.isNotEmpty(event.getLocation()))
                .addParam("assign", false)
                .addParam("assign_count", 0)
                .addParam("url", false)
                .addParam("note", false)
                .addParam("type", "TimeTree")
                .addParam("calendar", false)
                .send();
    }

    private Paint paintTitleLarge;
    private Paint paintTitleNormal;
    private Paint paintTitleSmall;
    private Paint paintTag;

    private int marginSmall;
    private int marginNormal;
    private int keepClientWidth;

    /**
     * Width is text width plus the tag icon size plus three normal margins; an empty name returns
     * 0, which callers take to mean no tag.
     */
    private int measureTagWidth(String tagName) {
        if (!TextUtils.isEmpty(tagName)) {
            int iconFontSize = getResources().getDimensionPixelOffset(R.dimen.icon_tag_size);
            return (int) paintTag.measureText(tagName, 0, tagName.length()) + iconFontSize + marginNormal * 3;
        }
        return 0;
    }

    /**
     * After measuring, titleSize is turned from pixels into scaled pixels; for example, 48 px at a
     * scaledDensity of 3 gives 16.
     */
    private KeepOvenInstance prepareInstance(KeepOvenInstance instance) {
        measureTitle(instance);
        layoutTags(instance);

        instance.titleSize = (int) (instance.titleSize / getResources().getDisplayMetrics().scaledDensity);

        return instance;
    }

    /**
     * The calendar id and selected date go into the arguments, so they are restored with the
     * fragment; onCreateView reads the date back.
     */
    public static KeepFragment newInstance(long calendarId, LocalDate selectedDate) {
        KeepFragment fragment = new KeepFragment();
        BaseCalendarFragment.setCalendarArgument(fragment, calendarId);
        fragment.getArguments().putSerializable(EXTRA_SELECTED_DATE, selectedDate);
        return fragment;
    }

    /**
     * While a load runs (state 1) the state moves to 2, and the running load restarts itself when
     * it ends. When idle, startLoading begins a load. When a reload is already pending (state 2),
     * both checks fail and nothing more is queued.
     */
    private void reloadOnUpdate(EBBaseCalendarUpdate event) {
        if (isRelevantUpdate(event)) {
            if (!mKeepLoadState.compareAndSet(1, 2)) {
                startLoading();
            }
        }
    }

    /**
     * A title with a note always uses the small size, counted at up to 2 lines. Without a note,
     * the large size is kept if the title fits on 1 line; otherwise the normal size is kept if it
     * needs at most 2 lines, counted with a limit of 3. Past that the small size stays, while
     * titleLines keeps the count from the normal paint.
     */
    private void measureTitle(KeepOvenInstance instance) {
        final String title = instance.instance.getTitle();

        int titleSize = (int) paintTitleSmall.getTextSize();
        int titleLines;

        if (!TextUtils.isEmpty(instance.instance.getEvent().getNote())) {
            titleLines = OvenTextUtils.countLines(title, keepClientWidth, 2, paintTitleSmall);
        } else {
            titleLines = OvenTextUtils.countLines(title, keepClientWidth, 2, paintTitleLarge);

            if (titleLines == 1) {
                titleSize = (int) paintTitleLarge.getTextSize();
            } else {
                titleLines = OvenTextUtils.countLines(title, keepClientWidth, 3, paintTitleNormal);

                if (titleLines <= 2) {
                    titleSize = (int) paintTitleNormal.getTextSize();
                }
            }
        }

        instance.titleSize = titleSize;
        instance.titleLines = titleLines;
    }

    /**
     * Tag height is two normal margins plus 1.2 times the tag text size. The calendar tag appears
     * only in the merged view; the label tag appears only for events outside the default calendar.
     * Each right edge is clamped to keepClientWidth.
     */
    private void layoutTags(KeepOvenInstance instance) {
        final int tagHeight = (int) (marginNormal * 2 + paintTag.getTextSize() * 1.2f);

        int top = 0;
        int right = 0;

        if (isMergedCalendar()) {
            int tagWidth = measureTagWidth(instance.calendarName);

            instance.tagCalendar = tagWidth == 0 ? null : new Rect(
                    0,
                    top,
                    Math.min(right + tagWidth, keepClientWidth),
                    top + tagHeight);

            right += tagWidth;
        }

        if (Models.calendars().getDefault().getId() != instance.instance.getCalendarId()) {
            // Wrap the label tag to the next row when the calendar tag is wide
            if (right >= keepClientWidth * 0.65) {
                right = 0;
                top += tagHeight + marginNormal;
            }

            instance.labelName = LabelHelper.getLabelName(getContext(), instance.instance.getCalendarId(), instance.instance.getEvent().getLabelId());
            int tagWidth = measureTagWidth(instance.labelName);

            // A tag that starts a row begins at 0; a tag after the calendar tag is offset by one
            // normal margin.
            instance.tagLabel = tagWidth == 0 ? null : new Rect(
                    right == 0 ? 0 : right + marginNormal,
                    top,
                    Math.min(right + tagWidth, keepClientWidth),
                    top + tagHeight);

            right += tagWidth;
        }
    }

    private void initPaints() {
        marginSmall = getResources().getDimensionPixelOffset(R.dimen.margin_small);
        marginNormal = getResources().getDimensionPixelOffset(R.dimen.margin_normal);

        // Width of one column's content: half the screen, less a share of the small margins and
        // two normal margins. For a 1080 px screen with margins 8 and 16: 540 - 12 - 32 = 496. The
        // integer division rounds marginSmall * 3 / 2 down.
        keepClientWidth = ViewUtils.getScreenWidth(getContext()) / 2 - marginSmall * 3 / 2 - marginNormal * 2;

        paintTitleLarge = new Paint();
        paintTitleLarge.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_basis_3));

        paintTitleNormal = new Paint();
        paintTitleNormal.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_basis_2));

        paintTitleSmall = new Paint();
        paintTitleSmall.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_basis));

        paintTag = new Paint();
        paintTag.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_basis_1));
    }

    /**
     * The merged view hides the memo box. Otherwise the box collapses: a 1 ms animation is chained
     * to a zero-length one, so the expand view's own height is read only after the first ends; the
     * view then shifts up by that height and is hidden. The null checks drop these steps once the
     * views are unbound.
     */
    private void setupMemo() {
        if (isMergedCalendar()) {
            mMemoView.setVisibility(View.GONE);
        } else {
            mMemoView.setVisibility(View.VISIBLE);

            mMemoExpand = false;
            mMemoView.requestFocus();

            mMemoExpandView.setVisibility(View.INVISIBLE);
            mMemoExpandView.animate()
                    .translationY(0)
                    .setDuration(1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (mMemoExpandView != null) {
                                mMemoExpandView.animate()
                                        .translationY(-mMemoExpandView.getHeight())
                                        .setDuration(0)
                                        .setListener(new AnimatorListenerAdapter() {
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
        mLabelId = EventUtils.getLastLabelId(getCalendarId());

        if (mLabelId == 0) {
            mMemoLabel.setTextColor(getThemeColor());
        } else {
            mMemoLabel.setTextColor(ColorUtils.getLabelColor(getCalendarId(), mLabelId));
        }

        mMemoExpandView.setTextColor(getThemeColor());
    }

    /**
     * Loading starts before the layout manager is attached, since results come back through
     * listeners later. The decoration gives half a small margin on each side, so two columns
     * together have one small margin between them. Positions 0 and 1, the first row of the two
     * spans, also get a top margin.
     */
    private void setupList() {
        setupAdapter();
        startLoading();

        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        mKeepList.setLayoutManager(mLayoutManager);

        mKeepList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                outRect.set(marginSmall / 2, position <= 1 ? marginSmall : 0, marginSmall / 2, 0);
            }
        });
    }

    private IKeepInstancesLoader mInstancesLoader;

    /**
     * A null count ends the load; if a reload was requested meanwhile, the state is reset and
     * loading starts again. Otherwise the count goes to the action bar, tagged 1, and either the
     * first page is fetched or, for zero, the empty view is shown.
     */
    private void loadKeepCount() {
        mInstancesLoader.loadCount(new DataLoadedListener<Long>() {
            @Override
            public void onDataLoaded(Long result) {
                if (mKeepList == null) {
                    return;
                }
                if (result == null) {
                    // End this load; a reload requested meanwhile starts now.
                    if (!mKeepLoadState.compareAndSet(1, 0)) {
                        mKeepLoadState.set(0);
                        startLoading();
                    }
                    return;
                }
                mKeepCount = result.intValue();
                EventBus.getDefault().post(new EBCalendarActionBarUpdate(1, mKeepCount));

                if (mKeepCount > 0) {
                    loadKeepPage();
                } else {
                    updateEmptyState();
                }
            }
        });
    }

    /**
     * Fetches the first page from offset 0, so the result size is the loaded count itself. Items
     * are inserted from index 0 and anything past the new page is removed, replacing the old
     * adapter content in place. A page shorter than the maximum marks the list as fully loaded.
     */
    private void loadKeepPage() {
        mInstancesLoader.load(KEEP_LOAD_DATA_MAX, mKeepCountLoaded, new DataLoadedListener<List<KeepOvenInstance>>() {
            @Override
            public void onDataLoaded(List<KeepOvenInstance> result) {
                if (mKeepList == null) {
                    return;
                }
                mKeepCountLoaded = result.size();
                if (mKeepCountLoaded < KEEP_LOAD_DATA_MAX) {
                    mKeepCountLoaded = mKeepCount;
                }

                int index = 0;
                for (KeepOvenInstance instance : result) {
                    mKeepAdapter.insertItem(index, prepareInstance(instance));
                    index ++;
                }

                mKeepAdapter.removeItemsFrom(result.size());
                updateEmptyState();
            }
        });
    }

    /**
     * Ends the current load. When the state is 2 instead of 1, a reload was asked for mid-load, so
     * it is reset to 0 and loading starts again.
     */
    private void updateEmptyState() {
        mNoEvents.setVisibility(mKeepCount > 0 ? View.GONE : View.VISIBLE);
        mKeepList.setVisibility(mKeepCount > 0 ? View.VISIBLE : View.GONE);
        if (!mKeepLoadState.compareAndSet(1, 0)) {
            mKeepLoadState.set(0);
            startLoading();
        }
    }

    private StaggeredGridLayoutManager mLayoutManager;

    /**
     * Runs only when idle, moving the state to 1, so each running load keeps its own loader and
     * counters. The others label comes from the default calendar's id, not from this fragment's
     * calendar.
     */
    private void startLoading() {
        if (mKeepLoadState.compareAndSet(0, 1)) {
            mKeepCount = 0;
            mKeepCountLoaded = 0;

            mInstancesLoader = new KeepInstancesLoader(getCalendarId(), isMergedCalendar());

            long calendarId = Models.calendars().getDefault().getId();
            mInstancesLoader.setOthersLabel(calendarId, getString(R.string.default_label_name_others));

            loadKeepCount();
        }
    }

    /**
     * The two spans' last visible positions are summed as a rough depth. For 100 items, positions
     * 44 and 45 give 99, so nothing loads yet; 45 and 46 give 101, and the next page loads. The
     * state change from 0 to 1 keeps this fetch from running alongside a full reload. New items
     * are appended, and any reload requested meanwhile runs when the page arrives.
     */
    private void loadMoreOnScroll() {
        if (mKeepCount == mKeepCountLoaded) {
            return;
        }
        int[] positions = mLayoutManager.findLastVisibleItemPositions(null);
        int itemCount = mLayoutManager.getItemCount();
        int lastSpan0 = positions[0];
        int lastSpan1 = positions[1];
        if (itemCount > lastSpan0 + lastSpan1 + 10 || !mKeepLoadState.compareAndSet(0, 1)) {
            return;
        }

        mInstancesLoader.load(KEEP_LOAD_DATA_MAX, mKeepCountLoaded, new DataLoadedListener<List<KeepOvenInstance>>() {
            @Override
            public void onDataLoaded(List<KeepOvenInstance> result) {
                if (mKeepList == null) {
                    return;
                }
                mKeepCountLoaded += result.size();
                if (result.size() < KEEP_LOAD_DATA_MAX) {
                    mKeepCountLoaded = mKeepCount;
                }
                for (KeepOvenInstance instance : result) {
                    mKeepAdapter.addItem(prepareInstance(instance));
                }
                if (!mKeepLoadState.compareAndSet(1, 0)) {
                    mKeepLoadState.set(0);
                    startLoading();
                }
            }
        });
    }

    /**
     * Clearing the scroll listeners first keeps repeated setup from stacking several
     * loadMoreOnScroll callbacks. Clicking an item opens its detail screen, passing on whether the
     * merged view is shown.
     */
    private void setupAdapter() {
        mKeepAdapter = new KeepAdapter(getActivity());
        mKeepAdapter.setOnEventInstanceClickListener(new OnEventInstanceClickListener() {
            @Override
            public void onEventInstanceClick(OvenInstance instance) {
                Intent intent = DetailEventActivity.buildIntentForInstance(getBaseActivity(), instance, isMergedCalendar());
                startActivity(intent);
            }
        });

        mKeepList.swapAdapter(mKeepAdapter, true);

        mKeepList.clearOnScrollListeners();
        mKeepList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                loadMoreOnScroll();
            }
        });
    }

    private String getMemoText() {
        return mMemoView.getText() == null ? "" : mMemoView.getText().toString().trim();
    }

    private void clearMemoText() {
        mMemoView.setText("");
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mMemoView.getWindowToken(), 0);
    }

    private void showClearUnreadDialog() {
        ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(R.string.keep_view_unread_dialog_message);
        fragment.setTargetFragment(this, REQUEST_CODE_CLEAR_EVENT_UNREAD_COUNT);
        showDialog(fragment, "clear_unread_count");
    }

    /**
     * Expanding shows the label button, a translucent white background and the expand button
     * sliding into place, then fades in the layer. Only when the layer fade ends are the flags set
     * to expanded and not animating.
     */
    public void enableMemo() {
        if (mMemoAnimating || mMemoExpand) {
            return;
        }

        mMemoAnimating = true;

        mMemoLabel.setVisibility(View.VISIBLE);
        mMemoView.setHint(R.string.keep_view_hint_expand);
        mMemoContainer.setBackgroundColor(AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.white_alpha_90));

        mMemoExpandView.setVisibility(View.VISIBLE);
        mMemoExpandView.setAlpha(0.0f);
        mMemoExpandView.animate()
                .translationY(0)
                .alpha(1.0f)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mMemoExpandView != null) {
                            mMemoExpandView.setAlpha(1.0f);
                        }

                    }
                });

        mMemoLayer.setVisibility(View.VISIBLE);
        mMemoLayer.setAlpha(0.0f);
        mMemoLayer.animate()
                .alpha(1.0f)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mMemoLayer != null) {
                            mMemoLayer.setAlpha(1.0f);
                        }
                        mMemoAnimating = false;
                        mMemoExpand = true;
                    }
                });

        EventBus.getDefault().post(EBKey.KEEP_MODE_WRITE);
    }

    /**
     * Collapsing hides the keyboard, slides the expand button up by its height and fades out the
     * layer. The memo background is restored after the slide, and the flags are cleared after the
     * fade. The null checks drop these steps once views are unbound.
     */
    public void disableMemo() {
        if (mMemoAnimating || !mMemoExpand) {
            return;
        }

        mMemoAnimating = true;

        mMemoLabel.setVisibility(View.GONE);
        mMemoView.setHint(R.string.keep_view_hint);

        hideKeyboard();

        mMemoExpandView.animate()
                .translationY(-mMemoExpandView.getHeight())
                .alpha(0.0f)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mMemoExpandView != null) {
                            mMemoExpandView.setVisibility(View.GONE);
                            mMemoContainer.setBackgroundResource(R.drawable.keep_memo_text_bg);
                        }
                    }
                });

        mMemoLayer.animate()
                .alpha(0.0f)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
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

    /**
     * A zero label id opens the picker with no label selected; the picker's result arrives in
     * onActivityResult under REQUEST_CODE_LABEL.
     */
    public void showLabelPicker() {
        Label label = (mLabelId == 0) ? null : Models.labels().find(getCalendarId(), mLabelId);

        LabelPickerDialogFragment fragment = LabelPickerDialogFragment.newInstance(getCalendarId(), label);
        fragment.setTargetFragment(this, REQUEST_CODE_LABEL);
        showDialog(fragment, "picker");
    }

    /**
     * Passes the current memo text and selected date to the full event editor, then collapses the
     * memo box.
     */
    public void openDetailEditEvent() {
        long date = EventUtils.toMillis(mSelectedDate);
        Intent intent = IntentUtils.newEventIntent(getBaseActivity(), getCalendarId(), getMemoText(), date);
        startActivity(intent);
        disableMemo();
    }

    public void startCreateEventActivity() {
        long date = EventUtils.toMillis(mSelectedDate);

        Intent intent = IntentUtils.newEventIntent(getBaseActivity(), getCalendarId(), "", date);
        startActivity(intent);

        new TrackingBuilder(TrackingPage.CALENDAR, TrackingAction.EVENT_CREATE)
                .addParam("type", isMergedCalendar() ? "all" : "tt")
                .addParam("view", getTrackingPage().getTrackingName())
                .send();
    }

    /**
     * The label picker returns -1 when no label was chosen, and only a real id becomes the
     * calendar's last used label. It can also ask for the label editor, and returning from the
     * editor reopens the picker whatever the result code. Unread counts are cleared only after the
     * confirm dialog returns OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_LABEL:
                if (resultCode == Activity.RESULT_OK) {
                    long labelId = data.getLongExtra("selected_label_id", -1);
                    boolean showEdit = data.getBooleanExtra("show_label_edit", false);

                    if (labelId != -1) {
                        AppManager.getInstance().setLastUsedLabelId(getCalendarId(), labelId);
                        updateLabelColor();
                    }
                    if (showEdit) {
                        Intent intent = IntentUtils.labelEditIntent(getBaseActivity(), getCalendarId());
                        startActivityForResult(intent, REQUEST_CODE_LABEL_EDIT);
                    }
                }
                break;
            case REQUEST_CODE_LABEL_EDIT:
                showLabelPicker();
                break;
            case REQUEST_CODE_CLEAR_EVENT_UNREAD_COUNT:
                if (resultCode == Activity.RESULT_OK) {
                    Models.events(getCalendarId()).clearUnreadCounts(new long[]{getCalendarId()});
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The Paints and the load state must exist before setupList, because it starts loading at once
     * and every loaded item is measured with those Paints.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_keep, container, false);
        ButterKnife.bind(this, view);
        ViewUtils.setupView(view);

        initPaints();
        mKeepLoadState = new AtomicInteger();
        mKeepLoadState.set(0);

        mSelectedDate = (LocalDate)getArguments().getSerializable(EXTRA_SELECTED_DATE);

        setupMemo();
        setupList();

        mNoEventsIcon.setTextColor(getThemeColor());
        mNoEventsText.setText(getString(R.string.keep_view_no_events));

        return view;
    }

    @Override
    public void onDestroyView() {
        if (mKeepList != null) {
            mKeepList.setAdapter(null);
        }
        super.onDestroyView();
    }

    /**
     * Selecting the keep tab again scrolls back to the top when the list is scrolled. At the top,
     * it offers to clear unread counts, but only if this calendar has any.
     */
    public void onEvent(EBCalendarTabSelected event) {
        if (mKeepList != null && event.getTabType() == SelectTabView.TabType.KEEP) {
            boolean scrollToTop = mKeepList.computeVerticalScrollOffset() > 0;
            if (scrollToTop) {
                scrollToTop();
            } else {
                long unreadCount = Models.events(getCalendarId()).countUnread(new long[]{getCalendarId()});
                if (unreadCount > 0) {
                    showClearUnreadDialog();
                }
            }
        }
    }

    private void scrollToTop() {
        if (mKeepList != null) {
            mKeepList.smoothScrollToPosition(0);
        }
    }

    public void onEvent(EBEventActivitiesCreateOrUpdate event) {
        reloadOnUpdate(event);
    }

    public void onEvent(EBEventActivityCreate event) {
        reloadOnUpdate(event);
    }

    /**
     * The memo is cleared only while collapsed, so text being typed in the expanded box is kept.
     */
    public void onEvent(EBEventCreate event) {
        if (!mMemoExpand) {
            clearMemoText();
        }

        reloadOnUpdate(event);
    }

    public void onEvent(EBEventDelete event) {
        reloadOnUpdate(event);
    }

    public void onEvent(EBEventUpdate event) {
        reloadOnUpdate(event);
    }

    public void onEvent(EBEventsUpdate event) {
        reloadOnUpdate(event);
    }

    /**
     * The save action turns the memo into an event; the base class handles the key first.
     */
    @Override
    public void onEvent(EBKey key) {
        super.onEvent(key);
        switch (key) {
            case SAVE_CLICKED:
                createEventFromMemo();
                break;
        }
    }

    public void onEvent(EBShowCalendarDetailDialog event) {
        showDialog(CalendarDetailDialogFragment.newInstance(event.getCalendarId()), "calendar_detail");
    }
}
