/*
 * Bottom sheet that lets the user reorder their calendars by dragging rows, and reports the new
 * order to the parent when it is dismissed. onViewCreated loads every calendar once, indexes them
 * by id in mCalendarMap and copies the ids into two arrays. mCalendarSwapBackup keeps the loaded
 * order, while SortDragListener permutes mCalendarSwap in place as the SortableRecyclerView
 * reports moves. SortAdapter binds rows straight from mCalendarSwap, so the array and the adapter
 * notifications must change together. On dismiss the two arrays are compared, and if the order
 * differs the ids in their new order go to the parent fragment manager as a fragment result.
 */
package works.jubilee.timetree.ui.calendarsort;

import app.resources3.DrawableIds;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import app.analytics.AnalyticsEvent;
import app.analytics.EventLogger;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import app.resources4.StringResources;
import app.res.ThemeColorResources;
import app.res.DimenResources;
import designsystem.ThemeKt;

import kotlin.Unit;

import works.jubilee.timetree.core.ui.display.NavIcon;
import works.jubilee.timetree.core.ui.display.ToolbarKtKt;
import works.jubilee.timetree.core.ui.display.ViewExtKtKt;
import works.jubilee.timetree.databinding.CalendarSortItemBinding;
import works.jubilee.timetree.databinding.FragmentCalendarSortBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenCalendarKt;
import works.jubilee.timetree.domain.GetCalendarUsersUseCase;
import works.jubilee.timetree.domain.calendar.CalendarListUpdater;
import works.jubilee.timetree.model.OvenCalendarRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.ui.calendar.HorizontalUsersView;
import works.jubilee.timetree.ui.calendarcreate.CreateCalendarActivity;
import works.jubilee.timetree.util.CalendarImageHelper;
import works.jubilee.timetree.util.RxSchedulers;

public class CalendarSortFragment extends CalendarSortFragmentBase {
    /**
     * 並び替え終了時に、結果のカレンダーIDと一緒に発射する REQUEST_KEY
     */
    public static final String REQUEST_KEY = "CalendarSortFragment#sort_calendars";
    /**
     * Bundle key under which onDismiss stores the reordered ids as a long array inside the
     * REQUEST_KEY result.
     */
    public static final String SORT_CALENDARS_PARAM_CAL_IDS = "CalendarSortFragment#SORT_CALENDARS_PARAM_CAL_IDS";
    @Inject
    LocalUserRepositoryImpl localUserRepository;
    @Inject
    GetCalendarUsersUseCase getUsersFromCalendars;
    @Inject
    OvenCalendarRepository ovenCalendarModel;
    @Inject
    EventLogger eventLogger;
    @Inject
    CalendarListUpdater sortCalendars;
    private FragmentCalendarSortBinding binding;
    private SortAdapter mAdapter;
    /**
     * Calendar by id; built once in onViewCreated and only read afterwards, so each row resolves
     * its calendar through the id held in mCalendarSwap.
     */
    private Map<Long, OvenCalendar> mCalendarMap;
    /**
     * Current display order as calendar ids, where index i is adapter position i; only
     * onDuringDrag rewrites it, and only by adjacent swaps.
     */
    private long[] mCalendarSwap;
    /**
     * Ids in the order they were loaded, left untouched after onViewCreated so that onDismiss can
     * tell whether the user moved anything.
     */
    private long[] mCalendarSwapBackup;

    @NonNull
    public static CalendarSortFragment newInstance() {
        return new CalendarSortFragment();
    }

    /**
     * Compares position by position: a length mismatch or any index holding a different id counts
     * as a change, e.g. [4, 7, 9] against [7, 4, 9] differs at index 0.
     */
    private boolean hasOrderChanged() {
        if (mCalendarSwapBackup.length != mCalendarSwap.length) {
            return true;
        }
        for (int i = 0; i < mCalendarSwapBackup.length; i++) {
            if (mCalendarSwapBackup[i] != mCalendarSwap[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compare mCalendarSwapBackup and mCalendarSwap, if no differences found return false
     */
    private boolean hasCalendarSetChanged() {
        // Builds cals from the backup ids that also appear in mCalendarSwap, kept in backup order,
        // then compares it with mCalendarSwap index by index. For backup [1, 2, 3] and swap [2, 1,
        // 3], cals becomes [1, 2, 3] and index 0 differs, so the result is true; slots left
        // unmatched stay 0.
        final int len = mCalendarSwap.length;
        long[] cals = new long[len];
        int idx = 0;
        for (long local : mCalendarSwapBackup) {
            for (long swap : mCalendarSwap) {
                if (local == swap) {
                    cals[idx++] = local;
                    break;
                }
            }
        }
        for (int i = 0; i < len; i++) {
            if (cals[i] != mCalendarSwap[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Toolbar navigation callback; it returns Unit because the toolbar helper takes a Kotlin
     * function.
     */
    private Unit onBackClicked() {
        dismiss();
        return Unit.INSTANCE;
    }

    private void onCreateEventClicked(View view) {
        startCreateEventActivity();
    }

    /**
     * Shows child 0 of the root switcher while there is at least one calendar, and child 1 when
     * there are none.
     */
    private void updateEmptyState() {
        if (mCalendarSwap.length > 0) {
            binding.rootContainer.setDisplayedChild(0);
        } else {
            binding.rootContainer.setDisplayedChild(1);
        }
    }

    /**
     * Maps the current order back through mCalendarMap and skips any id without a calendar, so the
     * result can be shorter than mCalendarSwap.
     */
    private List<Long> getSortedCalendarIds() {
        List<Long> ids = new ArrayList<>();
        for (long mCal : mCalendarSwap) {
            OvenCalendar cal = mCalendarMap.get(mCal);
            if (cal != null) {
                ids.add(cal.getId());
            }
        }
        return ids;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCalendarSortBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The analytics flag is computed on every dismiss, whether or not a result is sent
        // afterwards.
        eventLogger.logEvent(new AnalyticsEvent.CalendarOrderOk(hasCalendarSetChanged()));
        // A result is published only when the order changed, so an untouched list sends nothing
        // under REQUEST_KEY.
        if (hasOrderChanged()) {
            Bundle bundle = new Bundle();
            final List<Long> ids = getSortedCalendarIds();
            // Unboxes the list into a primitive array because the Bundle stores a long array, not
            // a list.
            long[] arr = new long[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                arr[i] = ids.get(i);
            }
            bundle.putLongArray(SORT_CALENDARS_PARAM_CAL_IDS, arr);
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Get calendars
        List<OvenCalendar> calendars = ovenCalendarModel.loadAll();

        // With hiding and dragging turned off, the sheet itself cannot be swiped away and closes
        // only through dismiss.
        getBottomSheetBehavior().setHideable(false);
        getBottomSheetBehavior().setDraggable(false);
        ToolbarKtKt.setupWithFragment(binding.toolbar.toolbar, this, StringResources.calendar_sort_title, NavIcon.Back, this::onBackClicked, 0);
        ViewExtKtKt.roundCorners(binding.toolbar.toolbar,
                getResources().getDimensionPixelSize(DimenResources.default_bottom_sheet_corner_radius),
                true,
                false
        );
        // Fills the map and both arrays in the same pass, so every id in mCalendarSwap has an
        // entry in mCalendarMap and both arrays start out identical.
        int i = 0;
        mCalendarMap = new HashMap<>();
        mCalendarSwapBackup = new long[calendars.size()];
        mCalendarSwap = new long[calendars.size()];
        for (OvenCalendar calendar : calendars) {
            mCalendarMap.put(calendar.getId(), calendar);
            mCalendarSwapBackup[i] = calendar.getId();
            mCalendarSwap[i] = calendar.getId();
            i++;
        }
        binding.calendarList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Drag callbacks reorder mCalendarSwap and notify mAdapter; rows become draggable only
        // after a touch on a row's drag button arms the list.
        binding.calendarList.setDragListener(new SortDragListener());
        mAdapter = new SortAdapter(getUsersFromCalendars);
        binding.calendarList.setAdapter(mAdapter);

        binding.icon.setOnClickListener(this::onCreateEventClicked);
        updateEmptyState();
    }

    /**
     * Opens calendar creation and finishes the host activity, so neither this sheet nor its
     * activity stays underneath.
     */
    public void startCreateEventActivity() {
        startActivity(CreateCalendarActivity.createIntent(requireContext()));
        requireActivity().finish();
    }

    /**
     * Keeps mCalendarSwap, the adapter and the floating drag view in step with the gestures that
     * SortableRecyclerView reports.
     */
    class SortDragListener implements SortableRecyclerView.DragListener {

        /**
         * Builds a detached copy of the row at position at, for the floating window that follows
         * the finger. The member list is fetched with blockingGet, so the query runs to completion
         * on the calling thread before the view is returned.
         */
        private View createDragView(int at) {
            View view = LayoutInflater.from(requireContext()).inflate(LayoutIds.view_calendar_sort_item, null, false);
            ImageView calImage = view.findViewById(ViewIds.cal_image);
            TextView calName = view.findViewById(ViewIds.cal_name);
            HorizontalUsersView calMembers = view.findViewById(ViewIds.cal_members);
            View bottomShadow = view.findViewById(ViewIds.bottom_shadow);

            // requireNonNull below throws if this id has no calendar in the map.
            final OvenCalendar cal = mCalendarMap.get(mCalendarSwap[at]);
            calName.setText(OvenCalendarKt.getDisplayName(Objects.requireNonNull(cal), requireContext()));
            calName.setTextColor(ThemeKt.obtainThemeColor(requireActivity(), ThemeColorResources.brandColor));

            List<CalendarUser> users = getUsersFromCalendars.execute(cal.getId()).blockingGet();
            calMembers.setUsers(users);
            // Members are shown only when more than one user belongs to the calendar.
            calMembers.setVisibility(users.size() > 1 ? View.VISIBLE : View.GONE);
            CalendarImageHelper.setCalendarImage(calImage, cal);

            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));

            view.setBackgroundResource(DrawableIds.border_top_fill_white);
            // The 0.9 alpha and the visible shadow set the floating copy apart from the row left
            // in the list, which the adapter draws at 0.3.
            view.setAlpha(0.9f);
            bottomShadow.setVisibility(View.VISIBLE);

            return view;
        }

        /**
         * Vibrates, hands the floating copy to the list and rebinds every row so the dragged row
         * is drawn at 0.3 alpha. This works because the list has already entered drag mode and
         * reports this position from getDragPosition. The position is returned unchanged as the
         * one to track.
         */
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public int onStartDrag(int position) {
            binding.calendarList.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            binding.calendarList.setDragView(createDragView(position));
            mAdapter.notifyDataSetChanged();
            return position;
        }

        @Override
        public int onDuringDrag(int from, int to) {
            // A negative index means the finger is not over a row; returning from keeps the
            // tracked position where it was.
            if (from < 0 || to < 0 || from == to) {
                return from;
            }
            // Moves the dragged id one slot at a time with adjacent swaps and notifies a move for
            // each step. For [a, b, c, d] with from 1 and to 3, swapping 1 and 2 gives [a, c, b,
            // d], then swapping 2 and 3 gives [a, c, d, b].
            if (from < to) {
                for (int i = from; i < to; i++) {
                    final long save = mCalendarSwap[i];
                    mCalendarSwap[i] = mCalendarSwap[i + 1];
                    mCalendarSwap[i + 1] = save;
                    mAdapter.notifyItemMoved(i, i + 1);
                    // haptic feedback for each step moved
                    binding.calendarList.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            } else {
                // Same stepping toward lower indices: from 3 to 1 on [a, b, c, d] gives [a, b, d,
                // c] and then [a, d, b, c].
                for (int i = from; i > to; i--) {
                    final long save = mCalendarSwap[i];
                    mCalendarSwap[i] = mCalendarSwap[i - 1];
                    mCalendarSwap[i - 1] = save;
                    mAdapter.notifyItemMoved(i, i - 1);
                    // haptic feedback for each step moved
                    binding.calendarList.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
            // The returned index becomes the list's tracked drag position for the next move.
            return to;
        }

        /**
         * Called after the list has left drag mode, so the full refresh brings every row back to
         * full alpha. The result is true when to is a row, or when from is a row that differs from
         * to.
         */
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean onStopDrag(int from, int to) {
            mAdapter.notifyDataSetChanged();
            return (from != to && from >= 0) || to >= 0;
        }
    }

    /**
     * Rows are read straight from the enclosing fragment's mCalendarSwap and mCalendarMap; the
     * adapter keeps no copy of the order.
     */
    public class SortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        private final GetCalendarUsersUseCase getUsersFromCalendars;

        public SortAdapter(@NonNull GetCalendarUsersUseCase getUsersFromCalendars) {
            this.getUsersFromCalendars = getUsersFromCalendars;
        }

        /**
         * Arms the list for one drag and returns false, leaving the touch unconsumed so it can
         * reach the list's own onTouchEvent, where ACTION_DOWN starts the drag; the list disarms
         * itself again when the drag stops.
         */
        private boolean onDragButtonTouch(View view, MotionEvent motionEvent) {
            binding.calendarList.setSortable(true);
            return false;
        }

        @Override
        @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
            OvenCalendar cal = mCalendarMap.get(mCalendarSwap[pos]);
            Objects.requireNonNull(cal);
            CalendarViewHolder holder = (CalendarViewHolder) viewHolder;
            final long calId = cal.getId();
            // Recording the calendar on the holder lets the asynchronous member query below detect
            // that the holder was recycled for another calendar before the query finished.
            holder.boundCalendarId = calId;
            holder.binding.calName.setText(OvenCalendarKt.getDisplayName(cal, viewHolder.itemView.getContext()));
            // Members load asynchronously on the schedulers from RxSchedulers; a result that
            // arrives after the holder was rebound to a different id is dropped, so it cannot
            // overwrite the newer row.
            getUsersFromCalendars.execute(cal.getId())
                    .compose(RxSchedulers.applySingleSchedulers())
                    .subscribe(users -> {
                        if (holder.boundCalendarId != calId) {
                            return;
                        }
                        holder.binding.calMembers.setUsers(users);
                        holder.binding.calMembers.setVisibility(users.size() > 1 ? View.VISIBLE : View.GONE);
                    });
            // 並び替え対象となっているアイテムを半透明にして表示
            if (pos == binding.calendarList.getDragPosition()) {
                holder.itemView.setAlpha(0.3f);
            } else {
                holder.itemView.setAlpha(1.f);
            }
            CalendarImageHelper.setCalendarImage(holder.binding.calImage, cal, false);

            // The listener is set again on each bind, and it arms sorting for whichever row's
            // button is touched.
            holder.binding.dragButton.setOnTouchListener((view, ev) -> onDragButtonTouch(view, ev));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    LayoutIds.view_calendar_sort_item, viewGroup, false
            );
            return new CalendarViewHolder(view);
        }

        /**
         * Returns the calendar at this position, or null if its id has no map entry.
         */
        public Object getItem(int position) {
            return mCalendarMap.get(mCalendarSwap[position]);
        }

        @Override
        public int getItemCount() {
            // The count follows mCalendarSwap, so it stays fixed during drags; only the order of
            // the ids changes.
            return mCalendarSwap.length;
        }

        /**
         * boundCalendarId holds the id bound last, which the members callback checks before it
         * updates the row.
         */
        public static class CalendarViewHolder extends RecyclerView.ViewHolder {

            CalendarSortItemBinding binding;
            long boundCalendarId;

            public CalendarViewHolder(@NonNull View itemView) {
                super(itemView);
                binding = CalendarSortItemBinding.bind(itemView);
            }
        }
    }
}
