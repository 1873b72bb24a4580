/*
 * Backs a RecyclerView where the user ticks calendars of two kinds: app calendars (OvenCalendar)
 * and device calendars grouped under collapsible account headers, with an optional
 * permission-request row at the end. setCalendars fills one flat list, mItems, in display order,
 * and toggleAccountSection splices a header's component2() rows in or out when that header is
 * tapped. The permission row is never stored in mItems; getItemCount and getItemAt add it after
 * the last stored row. Check state is kept in two id lists, seeded by the setSelected methods and
 * updated by the check callbacks, so ticks survive row recycling and collapsing.
 */
package works.jubilee.timetree.ui.calendarsetting;

import works.jubilee.timetree.R;
import app.resources.AppStrings;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import works.jubilee.timetree.databinding.CalendarsSelectHeaderItemBinding;
import works.jubilee.timetree.databinding.CalendarsSelectLocalCalendarItemBinding;
import works.jubilee.timetree.databinding.CalendarsSelectItemBinding;
import works.jubilee.timetree.databinding.CalendarsSelectPermissionItemBinding;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenCalendarKt;
import works.jubilee.timetree.model.CalendarInfo;
import works.jubilee.timetree.ui.common.BindingViewHolder;
import works.jubilee.timetree.util.CalendarImageHelper;

public class CalendarSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A header whose account equals this one (Account.equals compares name and type) shows the app
     * name instead of the account type and hides the account-name line.
     */
    private static final Account OVEN_ACCOUNT = new Account("TimeTree", "works.jubilee.timetree");
    /**
     * Rows in display order, without the permission row, so positions 0 to size-1 map directly to
     * adapter positions.
     */
    private final List<CalendarSelectItem> mItems = new ArrayList<>();
    /**
     * Ids of ticked device calendars. The list is kept free of duplicates and does not depend on
     * which rows are currently in mItems, so collapsing a section keeps its ticks.
     */
    private final List<Long> mSelectedLocalCalendarIds = new ArrayList<>();
    /**
     * Ids of ticked app calendars, maintained the same way as the device calendar ids.
     */
    private final List<Long> mSelectedOvenCalendarIds = new ArrayList<>();
    private OnCheckChangedListener mOnCheckChangedListener;
    private OnPermissionRequestListener mOnPermissionRequestListener;
    /**
     * When true, one extra row follows mItems. Change it only through showPermissionItem, so the
     * insert or remove notification matches the new count.
     */
    private boolean mShowPermissionItem;

    /**
     * Linear scan that returns the adapter position of the first header for the account, or -1.
     * toggleAccountSection pairs it with findLocalCalendarHeader, which scans the same list for
     * the same header.
     */
    private int indexOfLocalCalendarHeader(@NonNull Account account) {
        for (int i = 0; i < mItems.size(); ++i) {
            CalendarSelectItem item = mItems.get(i);
            if ((item instanceof CalendarSelectItem.LocalCalendarHeader)
                    && (((CalendarSelectItem.LocalCalendarHeader) item).getAccount().equals(account))) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    private CalendarSelectItem getItemAt(int position) {
        // The permission row is always the last position. For example, with 4 stored items and the
        // flag on, the count is 5 and position 4 returns the singleton.
        if (mShowPermissionItem && position == getItemCount() - 1) {
            return CalendarSelectItem.PermissionItem.INSTANCE;
        }
        return mItems.get(position);
    }

    private CalendarSelectItem.LocalCalendarHeader findLocalCalendarHeader(@NonNull Account account) {
        for (CalendarSelectItem item : mItems) {
            if (item instanceof CalendarSelectItem.LocalCalendarHeader) {
                CalendarSelectItem.LocalCalendarHeader header = (CalendarSelectItem.LocalCalendarHeader) item;
                if (header.getAccount().equals(account)) {
                    return header;
                }
            }
        }
        return null;
    }

    private void onHeaderClicked(CalendarSelectItem.LocalCalendarHeader localCalendarAccount, View v) {
        toggleAccountSection(localCalendarAccount.getAccount());
    }

    private void onPermissionRequestClicked(View v) {
        if (mOnPermissionRequestListener != null) {
            mOnPermissionRequestListener.onRequested();
        }
    }

    /**
     * The listener is told first, then the id list is updated. Re-checking an id that is already
     * present does not add it twice, and remove drops the id value, not an index, because the list
     * holds Long.
     */
    private void onLocalCalendarChecked(CalendarInfo calendarInfo, CompoundButton buttonView, boolean checked) {
        if (mOnCheckChangedListener != null) {
            mOnCheckChangedListener.onCheckedChange(calendarInfo, checked);
        }
        if (checked) {
            if (!mSelectedLocalCalendarIds.contains(calendarInfo.getId())) {
                mSelectedLocalCalendarIds.add(calendarInfo.getId());
            }
        } else {
            mSelectedLocalCalendarIds.remove(calendarInfo.getId());
        }
    }

    /**
     * Works like onLocalCalendarChecked, but keyed by the OvenCalendar id in the app calendar
     * list.
     */
    private void onOvenCalendarChecked(@NonNull OvenCalendar ovenCalendar, CompoundButton buttonView, boolean checked) {
        if (mOnCheckChangedListener != null) {
            mOnCheckChangedListener.onCheckedChange(ovenCalendar, checked);
        }
        if (checked) {
            if (!mSelectedOvenCalendarIds.contains(ovenCalendar.getId())) {
                mSelectedOvenCalendarIds.add(ovenCalendar.getId());
            }
        } else {
            mSelectedOvenCalendarIds.remove(ovenCalendar.getId());
        }
    }

    /**
     * Flips the header's component3() flag, then either removes or re-inserts that header's
     * component2() rows directly after the header.
     */
    private void toggleAccountSection(@NonNull Account account) {
        int headerIndex = indexOfLocalCalendarHeader(account);
        CalendarSelectItem.LocalCalendarHeader header = findLocalCalendarHeader(account);
        // Returns early when no header for the account is listed.
        if (headerIndex < 0 || header == null) {
            return;
        }
        notifyItemChanged(headerIndex);
        header.setCollapsed(!header.component3());
        // After the flip, a true component3() collapses the section. For example, a header at 3
        // with two children removes positions 4 and 5. Rows are removed by matching their account,
        // not by identity with component2() entries.
        if (header.component3() && !header.component2().isEmpty()) {
            notifyItemRangeRemoved(headerIndex + 1, header.component2().size());
            mItems.removeIf(calendarSelectItem -> calendarSelectItem instanceof CalendarSelectItem.LocalCalendarItem
                    && (((CalendarSelectItem.LocalCalendarItem) calendarSelectItem).getAccount().equals(header.getAccount())));
        } else if (!header.component2().isEmpty()) {
            notifyItemRangeInserted(headerIndex + 1, header.component2().size());
            mItems.addAll(headerIndex + 1, header.component2());
        }
    }

    @Override
    public int getItemCount() {
        // For example, 6 stored rows with the permission row shown gives 7.
        return mItems.size() + (mShowPermissionItem ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).getViewType();
    }

    /**
     * Only the upper bound is checked.
     */
    protected boolean isValidPosition(int position) {
        return position < getItemCount();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions are ignored here instead of reaching getItemAt.
        if (!isValidPosition(position)) {
            return;
        }
        int viewType = getItemViewType(position);
        CalendarSelectItem item = getItemAt(position);
        switch (viewType) {
            // local calendar item
            case 5: {
                CalendarsSelectLocalCalendarItemBinding binding = ((BindingViewHolder<CalendarsSelectLocalCalendarItemBinding>) holder).getBinding();
                // Detach the old listener first. The holder may have been bound to another
                // calendar, and the setChecked call below would otherwise fire that calendar's
                // callback and change its selection.
                binding.calendarsSelectItemCheck.setOnCheckedChangeListener(null);
                CalendarInfo calendarInfo = ((CalendarSelectItem.LocalCalendarItem) item).getImportableCalendar();
                binding.calendarsSelectItemDot.getBackground().setColorFilter(new PorterDuffColorFilter(
                        calendarInfo.getColor(), PorterDuff.Mode.SRC_ATOP));
                binding.calendarsSelectItemName.setText(calendarInfo.getCalendarDisplayName());
                // The tick comes from the id list, not the view, so recycled rows show the correct
                // state.
                binding.calendarsSelectItemCheck.setChecked(mSelectedLocalCalendarIds.contains(calendarInfo.getId()));
                binding.calendarsSelectItemCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onLocalCalendarChecked(calendarInfo, buttonView, isChecked));
                break;
            }
            // local calendar account header
            case 4: {
                CalendarsSelectHeaderItemBinding binding = ((AccountHeaderViewHolder) holder).binding;
                CalendarSelectItem.LocalCalendarHeader localCalendarAccount = (CalendarSelectItem.LocalCalendarHeader) item;
                // The arrow shows expand-more while the section is collapsed and expand-less while
                // it is open.
                binding.calendarsSelectItemArrowIcon.setText(localCalendarAccount.isCollapsed()
                        ? R.string.ic_expand_more
                        : R.string.ic_expand_less);
                if (localCalendarAccount.getAccount().equals(OVEN_ACCOUNT)) {
                    binding.calendarsSelectItemAccountType.setText(AppStrings.app_name);
                    binding.calendarsSelectItemAccountName.setVisibility(View.GONE);
                } else {
                    binding.calendarsSelectItemAccountType.setText(localCalendarAccount.getAccount().type);
                    // Other accounts show their type plus their name in parentheses. Visibility is
                    // reset on each bind because the recycled holder may have hidden this view for
                    // the app account.
                    binding.calendarsSelectItemAccountName.setText("(" + localCalendarAccount.getAccount().name + ")");
                    binding.calendarsSelectItemAccountName.setVisibility(View.VISIBLE);
                }
                // Tapping the header toggles the section for its account.
                binding.getRoot().setOnClickListener(v -> onHeaderClicked(localCalendarAccount, v));
                break;
            }
            // permission request item
            case 2: {
                CalendarsSelectPermissionItemBinding binding = ((PermissionItemViewHolder) holder).binding;
                binding.getRoot().setOnClickListener(this::onPermissionRequestClicked);
                break;
            }
            // oven calendar item
            default: {
                CalendarsSelectItemBinding binding = ((BindingViewHolder<CalendarsSelectItemBinding>) holder).getBinding();
                // As with device calendar rows, the listener is cleared before the setChecked call
                // so the previous binding's callback cannot fire.
                binding.calendarsSelectItemCheck.setOnCheckedChangeListener(null);

                OvenCalendar calendar = ((CalendarSelectItem.OvenCalendarItem) item).getOvenCalendar();
                CalendarImageHelper.setCalendarImage(binding.calendarItem, calendar);
                binding.calendarsSelectItemName.setText(OvenCalendarKt.getDisplayName(calendar, binding.getRoot().getContext()));
                binding.calendarsSelectItemCheck.setChecked(mSelectedOvenCalendarIds.contains(calendar.getId()));
                binding.calendarsSelectItemCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onOvenCalendarChecked(calendar, buttonView, isChecked));
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 5: {
                CalendarsSelectLocalCalendarItemBinding binding = CalendarsSelectLocalCalendarItemBinding.inflate(layoutInflater, parent, false);
                // A tap anywhere on the row clicks the check box, which flips it and runs the
                // listener set in onBindViewHolder.
                binding.getRoot().setOnClickListener(v -> binding.calendarsSelectItemCheck.performClick());
                return new BindingViewHolder<>(binding);
            }
            case 4: {
                CalendarsSelectHeaderItemBinding binding = CalendarsSelectHeaderItemBinding.inflate(layoutInflater, parent, false);
                return new AccountHeaderViewHolder(binding);
            }
            case 2: {
                CalendarsSelectPermissionItemBinding binding = CalendarsSelectPermissionItemBinding.inflate(layoutInflater, parent, false);
                return new PermissionItemViewHolder(binding);
            }
            default: {
                CalendarsSelectItemBinding binding = CalendarsSelectItemBinding.inflate(layoutInflater, parent, false);
                // App calendar rows forward taps to the check box in the same way.
                binding.getRoot().setOnClickListener(v -> binding.calendarsSelectItemCheck.performClick());
                return new BindingViewHolder<>(binding);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCalendars(@NonNull List<CalendarSelectItem.OvenCalendarItem> ovenCalendars,
                             @NonNull List<CalendarSelectItem.LocalCalendarHeader> localCalendarAccounts) {
        // Rebuilds the whole list: app calendars first, then each header followed by its children
        // only when it is not collapsed. For example, 2 app calendars and one open header with 3
        // children give positions 0 to 1, the header at 2, and children at 3 to 5.
        mItems.clear();
        mItems.addAll(ovenCalendars);
        for (CalendarSelectItem.LocalCalendarHeader localAccount : localCalendarAccounts) {
            mItems.add(localAccount);
            if (!localAccount.isCollapsed()) {
                mItems.addAll(localAccount.component2());
            }
        }
        notifyDataSetChanged();
    }

    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        mOnCheckChangedListener = onCheckChangedListener;
    }

    public void setOnPermissionRequestListener(OnPermissionRequestListener onPermissionRequestListener) {
        mOnPermissionRequestListener = onPermissionRequestListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedLocalCalendarIds(@NonNull Collection<Long> localCalendarIds) {
        // Replaces the selection as a whole and rebinds every row so the ticks match. No check
        // callbacks fire, because binding detaches listeners before setChecked.
        mSelectedLocalCalendarIds.clear();
        mSelectedLocalCalendarIds.addAll(localCalendarIds);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedOvenCalendarIds(@NonNull Collection<Long> ovenCalendarIds) {
        // Same whole-list replacement as for device calendars, applied to the app calendar ids.
        mSelectedOvenCalendarIds.clear();
        mSelectedOvenCalendarIds.addAll(ovenCalendarIds);
        notifyDataSetChanged();
    }

    public void showPermissionItem(boolean visible) {
        // Does nothing if the value is unchanged, so a row is never inserted or removed twice.
        if (mShowPermissionItem == visible) {
            return;
        }
        mShowPermissionItem = visible;
        if (visible) {
            // With the flag now on, this is the new last position, which equals the old count.
            notifyItemInserted(getItemCount() - 1);
        } else {
            // With the flag already off, getItemCount() is the old count minus one, which is
            // exactly the permission row's old index. For example, with 3 items the row sat at 3,
            // and the count is now 3.
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * Holds the header binding that onBindViewHolder reads directly.
     */
    private static class AccountHeaderViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        final CalendarsSelectHeaderItemBinding binding;

        AccountHeaderViewHolder(@NonNull CalendarsSelectHeaderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the permission row binding so onBindViewHolder can attach its click handler.
     */
    private static class PermissionItemViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        final CalendarsSelectPermissionItemBinding binding;

        PermissionItemViewHolder(@NonNull CalendarsSelectPermissionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Two overloads let the receiver tell a device calendar from an app calendar. Both are called
     * before the adapter updates its own id lists.
     */
    public interface OnCheckChangedListener {
        void onCheckedChange(@NonNull CalendarInfo localCalendar, boolean checked);

        void onCheckedChange(@NonNull OvenCalendar ovenCalendar, boolean checked);
    }

    /**
     * Called on each tap of the permission row, if a listener is set.
     */
    public interface OnPermissionRequestListener {
        void onRequested();
    }
}
