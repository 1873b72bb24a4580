/*
 * Shows a selectable list of calendars. The app's own calendars sit under one fixed header, and
 * device calendars are grouped under one header per account. mItems is a flat list that mixes
 * Account headers with calendar rows. Tapping a header collapses or expands it by removing or
 * re-inserting the rows that follow it. Checkbox changes are reported to the listener and mirrored
 * into the selected-id lists the caller passed in, which are the same List objects and are changed
 * in place. The app calendar whose id equals primaryCalendarId gets its own row layout.
 */
package works.jubilee.timetree.ui.widget;

import android.accounts.Account;
import androidx.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewCalendarsSelectCalendarItemBinding;
import works.jubilee.timetree.databinding.ViewCalendarsSelectHeaderItemBinding;
import works.jubilee.timetree.databinding.ViewCalendarsSelectSharedEventItemBinding;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.ImportableCalendar;
import works.jubilee.timetree.util.ColorUtils;

public class CalendarsSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CALENDAR = 1;
    private static final int TYPE_SHARED_EVENT = 2;
    /**
     * Header key for the app's calendars. Account equality compares name and type, so every lookup
     * for this key in the lists and in equals checks matches this one instance's values.
     */
    private static final Account OVEN_ACCOUNT = new Account("TimeTree", "works.jubilee.timetree");
    private final int mBaseColor;
    /**
     * Headers currently collapsed; their rows are absent from mItems and reappear on expand.
     */
    private final List<Account> mCollapsedAccounts;
    /**
     * Each device account's calendars in input order, kept so that expand can re-insert them after
     * the header.
     */
    private final Map<Account, List<ImportableCalendar>> mLocalCalendarsMap;
    /**
     * Caller-owned; row check listeners add and remove ids here directly.
     */
    private final List<Long> mSelectedLocalCalendarIds;
    private final List<Long> mSelectedOvenCalendarIds;
    private final List<OvenCalendar> mOvenCalendars;
    private final long mPrimaryCalendarId;
    private OnCheckChangedListener mOnCheckChangedListener;
    /**
     * Flat display list of Account headers followed by their calendar rows; positions in it are
     * adapter positions.
     */
    private List<Object> mItems;

    /**
     * Builds mItems in order. Example: app calendars [A, B] and local [x(acc1), y(acc1), z(acc2)]
     * give [OVEN, A, B, acc1, x, y, acc2, z]. A device header is added at the first calendar of
     * its account. Collapsing assumes an account's rows directly follow its header, which holds
     * when localCalendars lists each account's calendars together.
     */
    public CalendarsSelectAdapter(List<OvenCalendar> ovenCalendars, List<ImportableCalendar> localCalendars,
                                  List<Long> selectedOvenCalendars, List<Long> selectedLocalCalendars,
                                  int baseColor, long primaryCalendarId) {
        mBaseColor = baseColor;
        mItems = new ArrayList<>();
        mCollapsedAccounts = new ArrayList<>();
        mPrimaryCalendarId = primaryCalendarId;

        mOvenCalendars = ovenCalendars;
        // With no app calendars, no app header is added, so OVEN_ACCOUNT never reaches
        // toggleAccountCollapse.
        if (mOvenCalendars.size() > 0) {
            mItems.add(OVEN_ACCOUNT);
            for (int i = 0; i < mOvenCalendars.size(); i++) {
                mItems.add(mOvenCalendars.get(i));
            }
        }

        mLocalCalendarsMap = new HashMap<>();
        for (ImportableCalendar calendar : localCalendars) {
            Account account = new Account(calendar.getAccountName(), calendar.getAccountType());
            if (!mLocalCalendarsMap.containsKey(account)) {
                mLocalCalendarsMap.put(account, new ArrayList<>());
                mItems.add(account);
            }
            mLocalCalendarsMap.get(account).add(calendar);
            mItems.add(calendar);
        }

        mSelectedLocalCalendarIds = selectedLocalCalendars;
        mSelectedOvenCalendarIds = selectedOvenCalendars;
    }

    /**
     * position is incremented before the match test, so it ends one past the header, at the first
     * row. Example: in [OVEN, A, B, acc1, x, y, acc2, z], acc1 is at index 3 and position becomes
     * 4. Collapsing removes indices 5 and then 4 and reports 2 removed at 4. notifyItemChanged(3)
     * then redraws the header arrow.
     */
    private void toggleAccountCollapse(Account account) {
        int position = 0;
        for (Object object : mItems) {
            position++;
            if ((object instanceof Account) && object.equals(account)) {
                break;
            }
        }

        int itemCount;
        if (account.equals(OVEN_ACCOUNT)) {
            itemCount = mOvenCalendars.size();
        } else {
            itemCount = mLocalCalendarsMap.get(account).size();
        }

        if (mCollapsedAccounts.contains(account)) {
            // expand
            mCollapsedAccounts.remove(account);
            if (account.equals(OVEN_ACCOUNT)) {
                mItems.addAll(position, mOvenCalendars);
            } else {
                mItems.addAll(position, mLocalCalendarsMap.get(account));
            }
            notifyItemRangeInserted(position, itemCount);
        } else {
            // collapse
            mCollapsedAccounts.add(account);
            // Removing from the highest index down keeps the lower indices still to be removed
            // unchanged.
            for (int i = itemCount - 1; i >= 0; i--) {
                mItems.remove(position + i);
            }
            notifyItemRangeRemoved(position, itemCount);
        }
        notifyItemChanged(position - 1);
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        mOnCheckChangedListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Only an app calendar can be the primary row; a device calendar with the same id is still a
     * plain row.
     */
    @Override
    public int getItemViewType(int position) {
        final Object object = mItems.get(position);
        if (object instanceof Account) {
            return TYPE_HEADER;
        } else if (object instanceof OvenCalendar &&
                ((OvenCalendar) object).getId() == mPrimaryCalendarId) {
            return TYPE_SHARED_EVENT;
        } else {
            return TYPE_CALENDAR;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        final Object item = mItems.get(position);
        switch (type) {
            case TYPE_HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                final ViewCalendarsSelectHeaderItemBinding headerBinding = headerViewHolder.binding;
                final Account account = (Account) item;
                // The arrow points down while collapsed and up while expanded. It is redrawn by
                // the notifyItemChanged in toggleAccountCollapse.
                headerBinding.calendarsSelectItemArrowIcon.setText(mCollapsedAccounts.contains(account) ?
                        R.string.icon_arrow_down :
                        R.string.icon_arrow_up);
                if (account.equals(OVEN_ACCOUNT)) {
                    headerBinding.calendarsSelectItemAccountType.setText(R.string.app_name);
                    headerBinding.calendarsSelectItemAccountName.setVisibility(View.GONE);
                } else {
                    headerBinding.calendarsSelectItemAccountType.setText(account.type);
                    headerBinding.calendarsSelectItemAccountName.setText("(" + account.name + ")");
                    headerBinding.calendarsSelectItemAccountName.setVisibility(View.VISIBLE);
                }
                // The listener is replaced on each bind because holders are recycled, and it must
                // capture this row's account.
                headerBinding.getRoot().setOnClickListener(v -> toggleAccountCollapse(account));
                break;
            case TYPE_SHARED_EVENT:
                final OvenCalendar calendar = (OvenCalendar) item;
                final ViewCalendarsSelectSharedEventItemBinding sharedEventBinding = ((SharedEventViewHolder) holder).binding;
                // The old listener is cleared before setChecked so that restoring the state of a
                // recycled row does not fire the callback or change the selected ids.
                sharedEventBinding.calendarsSelectItemCheck.setOnCheckedChangeListener(null);
                // Tests primaryCalendarId, which equals calendar.getId() because this row type is
                // chosen by that equality.
                sharedEventBinding.calendarsSelectItemCheck.setChecked(mSelectedOvenCalendarIds.contains(mPrimaryCalendarId));
                sharedEventBinding.calendarsSelectItemCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Called without a null check, so setOnCheckChangedListener must run before
                    // the user can toggle any box. The listener is told before the id list is
                    // updated.
                    mOnCheckChangedListener.onOvenCalendarChecked(calendar, isChecked);
                    if (isChecked) {
                        // The contains check keeps each id at most once in the selected list.
                        if (!mSelectedOvenCalendarIds.contains(calendar.getId())) {
                            mSelectedOvenCalendarIds.add(calendar.getId());
                        }
                    } else {
                        //noinspection RedundantCast
                        mSelectedOvenCalendarIds.remove((Long) calendar.getId());
                    }
                });
                break;
            case TYPE_CALENDAR:
            default:
                final ViewCalendarsSelectCalendarItemBinding binding = ((CalendarViewHolder) holder).binding;
                binding.calendarsSelectItemCheck.setOnCheckedChangeListener(null);
                // Plain rows hold either an app calendar or a device calendar. The two kinds use
                // different color, name and id sources and different selected-id lists.
                if (item instanceof OvenCalendar) {
                    final OvenCalendar ovenCalendar = (OvenCalendar) item;
                    // Tints the dot's background drawable with the calendar's color rather than
                    // replacing the drawable.
                    binding.calendarsSelectItemDot.getBackground().setColorFilter(ColorUtils.getCalendarColor(ovenCalendar), PorterDuff.Mode.SRC_ATOP);
                    binding.calendarsSelectItemName.setText(ovenCalendar.getName());
                    binding.calendarsSelectItemCheck.setChecked(mSelectedOvenCalendarIds.contains(ovenCalendar.getId()));
                    binding.calendarsSelectItemCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        mOnCheckChangedListener.onOvenCalendarChecked(ovenCalendar, isChecked);
                        if (isChecked) {
                            if (!mSelectedOvenCalendarIds.contains(ovenCalendar.getId())) {
                                mSelectedOvenCalendarIds.add(ovenCalendar.getId());
                            }
                        } else {
                            //noinspection RedundantCast
                            mSelectedOvenCalendarIds.remove((Long) ovenCalendar.getId());
                        }
                    });
                } else {
                    final ImportableCalendar importableCalendar = (ImportableCalendar) item;
                    binding.calendarsSelectItemDot.getBackground().setColorFilter(importableCalendar.getColor(), PorterDuff.Mode.SRC_ATOP);
                    binding.calendarsSelectItemName.setText(importableCalendar.getDisplayName());
                    binding.calendarsSelectItemCheck.setChecked(mSelectedLocalCalendarIds.contains(importableCalendar.getId()));
                    binding.calendarsSelectItemCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        mOnCheckChangedListener.onImportableCalendarChecked(importableCalendar, isChecked);
                        if (isChecked) {
                            // Device calendar ids are kept unique in their own list in the same
                            // way as app calendar ids.
                            if (!mSelectedLocalCalendarIds.contains(importableCalendar.getId())) {
                                mSelectedLocalCalendarIds.add(Long.valueOf(importableCalendar.getId()));
                            }
                        } else {
                            mSelectedLocalCalendarIds.remove(Long.valueOf(importableCalendar.getId()));
                        }
                    });
                }
                break;
        }
    }

    /**
     * Checkbox rows get the base color. A tap anywhere on the row is forwarded to the checkbox's
     * performClick, which toggles it and so runs the check listener set in onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                final ViewCalendarsSelectHeaderItemBinding headerBinding =
                        DataBindingUtil.inflate(inflater, R.layout.view_calendars_select_header_item, parent, false);
                return new HeaderViewHolder(headerBinding);
            case TYPE_SHARED_EVENT:
                final ViewCalendarsSelectSharedEventItemBinding sharedEventBinding =
                        DataBindingUtil.inflate(inflater, R.layout.view_calendars_select_shared_event_item, parent, false);
                sharedEventBinding.calendarsSelectItemCheck.setBaseColor(mBaseColor);
                sharedEventBinding.getRoot().setOnClickListener(v -> sharedEventBinding.calendarsSelectItemCheck.performClick());
                return new SharedEventViewHolder(sharedEventBinding);
            case TYPE_CALENDAR:
            default:
                final ViewCalendarsSelectCalendarItemBinding collectionBinding =
                        DataBindingUtil.inflate(inflater, R.layout.view_calendars_select_calendar_item, parent, false);
                final CalendarViewHolder viewHolder = new CalendarViewHolder(collectionBinding);
                collectionBinding.calendarsSelectItemCheck.setBaseColor(mBaseColor);
                collectionBinding.getRoot().setOnClickListener(
                        v -> collectionBinding.calendarsSelectItemCheck.performClick());
                return viewHolder;
        }
    }

    /**
     * Each holder keeps its binding so that binding a row needs no view lookups.
     */
    private static class CalendarViewHolder extends RecyclerView.ViewHolder {
        private final ViewCalendarsSelectCalendarItemBinding binding;

        CalendarViewHolder(ViewCalendarsSelectCalendarItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final ViewCalendarsSelectHeaderItemBinding binding;

        HeaderViewHolder(ViewCalendarsSelectHeaderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class SharedEventViewHolder extends RecyclerView.ViewHolder {
        private final ViewCalendarsSelectSharedEventItemBinding binding;

        SharedEventViewHolder(ViewCalendarsSelectSharedEventItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Called with the new checked state, before the adapter updates its selected-id lists.
     */
    public interface OnCheckChangedListener {
        void onOvenCalendarChecked(OvenCalendar calendar, boolean isChecked);

        void onImportableCalendarChecked(ImportableCalendar calendar, boolean isChecked);
    }
}
