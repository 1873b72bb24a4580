/*
 * Adapts app calendars and device calendars into one RecyclerView list made of account headers,
 * checkable calendar rows and a single shared-events row. mItems is a flat list of Account
 * headers, each followed by its OvenCalendar or ImportableCalendar items, and getItemViewType
 * picks the row layout from each element's class and id. A checkbox toggle goes first to the
 * OnCheckChangedListener and then updates the selected-id lists passed into the constructor.
 * Tapping a header collapses or expands its section by removing or re-inserting that account's
 * calendars in mItems, with mCollapsedAccounts recording which sections are closed.
 */
package works.jubilee.timetree.ui.calendarsetting;

import android.accounts.Account;
import androidx.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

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

    /**
     * Header key that stands for the app's own calendars; bind and toggleAccountCollapsed test
     * headers against it with equals, which for Account compares name and type.
     */
    private static final Account OVEN_ACCOUNT = new Account("TimeTree", "works.jubilee.timetree");

    /**
     * View types returned by getItemViewType and dispatched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CALENDAR = 1;
    private static final int TYPE_SHARED_EVENT = 2;

    /**
     * Receives every checkbox change before the adapter updates its own selected-id lists, with
     * one overload per calendar kind.
     */
    public interface OnCheckChangedListener {

        void onCheckedChange(ImportableCalendar importableCalendar, boolean isChecked);

        void onCheckedChange(OvenCalendar ovenCalendar, boolean isChecked);
    }

    /**
     * Id of the OvenCalendar that is rendered as the shared-events row instead of an ordinary
     * calendar row.
     */
    private final long mPrimaryCalendarId;

    /**
     * Flat display list: Account headers, each followed by that section's calendars unless the
     * account is collapsed.
     */
    private List<Object> mItems;

    /**
     * Accounts whose calendars are currently removed from mItems; this decides the caret glyph and
     * whether a toggle inserts or removes.
     */
    private final List<Account> mCollapsedAccounts;
    /**
     * Full per-section calendar lists, kept so a collapsed section can be re-inserted into mItems
     * and its size is known.
     */
    private final List<OvenCalendar> mOvenCalendars;
    private final Map<Account, List<ImportableCalendar>> mLocalCalendarsMap;

    /**
     * Held without copying, so the adapter's add and remove calls change the caller's lists as
     * well.
     */
    private final List<Long> mSelectedLocalCalendarIds;
    private final List<Long> mSelectedOvenCalendarIds;

    private final int mBaseColor;

    private OnCheckChangedListener mOnCheckChangedListener;

    public CalendarsSelectAdapter(List<OvenCalendar> ovenCalendars,
                                  List<ImportableCalendar> localCalendars,
                                  List<Long> selectedOvenCalendarIds,
                                  List<Long> selectedLocalCalendarIds,
                                  int baseColor,
                                  long primaryCalendarId) {
        mBaseColor = baseColor;
        mItems = new ArrayList<>();
        mCollapsedAccounts = new ArrayList<>();
        mPrimaryCalendarId = primaryCalendarId;

        mOvenCalendars = ovenCalendars;
        // The app section, header included, is left out entirely when there are no app calendars.
        if (mOvenCalendars.size() > 0) {
            mItems.add(OVEN_ACCOUNT);
            for (int i = 0; i < mOvenCalendars.size(); i++) {
                mItems.add(mOvenCalendars.get(i));
            }
        }

        mLocalCalendarsMap = new HashMap<>();
        // Device calendars are grouped by account: the header goes into mItems the first time an
        // account is seen, and each calendar is appended as it is read. Example: calendars A1, A2,
        // B1 give items [A, A1, A2, B, B1].
        for (ImportableCalendar localCalendar : localCalendars) {
            Account account = new Account(localCalendar.getAccountName(), localCalendar.getAccountType());
            if (!mLocalCalendarsMap.containsKey(account)) {
                mLocalCalendarsMap.put(account, new ArrayList<>());
                mItems.add(account);
            }
            mLocalCalendarsMap.get(account).add(localCalendar);
            mItems.add(localCalendar);
        }

        mSelectedLocalCalendarIds = selectedLocalCalendarIds;
        mSelectedOvenCalendarIds = selectedOvenCalendarIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(
                        DataBindingUtil.inflate(layoutInflater, R.layout.view_calendars_select_header_item, parent, false));
            case TYPE_SHARED_EVENT:
                ViewCalendarsSelectSharedEventItemBinding sharedEventItemBinding =
                        DataBindingUtil.inflate(layoutInflater, R.layout.view_calendars_select_shared_event_item, parent, false);
                // The click handler is set once per holder because it only touches the holder's
                // own binding; tapping anywhere on the row clicks the checkbox, which fires the
                // listener set in onBindViewHolder.
                sharedEventItemBinding.calendarsSelectItemCheck.setBaseColor(mBaseColor);
                sharedEventItemBinding.getRoot().setOnClickListener(view -> onSharedEventItemClick(sharedEventItemBinding, view));
                return new SharedEventViewHolder(sharedEventItemBinding);
            default:
                ViewCalendarsSelectCalendarItemBinding calendarItemBinding =
                        DataBindingUtil.inflate(layoutInflater, R.layout.view_calendars_select_calendar_item, parent, false);
                CalendarViewHolder holder = new CalendarViewHolder(calendarItemBinding);
                calendarItemBinding.calendarsSelectItemCheck.setBaseColor(mBaseColor);
                calendarItemBinding.getRoot().setOnClickListener(view -> onCalendarItemClick(calendarItemBinding, view));
                return holder;
        }
    }

    private static void onSharedEventItemClick(ViewCalendarsSelectSharedEventItemBinding binding, View view) {
        binding.calendarsSelectItemCheck.performClick();
    }

    private static void onCalendarItemClick(ViewCalendarsSelectCalendarItemBinding binding, View view) {
        binding.calendarsSelectItemCheck.performClick();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int itemViewType = getItemViewType(position);

        final Object item = mItems.get(position);
        switch (itemViewType) {
            case TYPE_HEADER: {
                ViewCalendarsSelectHeaderItemBinding binding = ((HeaderViewHolder) holder).binding;
                Account account = (Account) item;
                // Right caret for a collapsed section and down caret for an expanded one;
                // notifyItemChanged in toggleAccountCollapsed rebinds this row so the caret
                // follows the state.
                binding.calendarsSelectItemArrowIcon.setText(mCollapsedAccounts.contains(account)
                        ? R.string.Caret_Right : R.string.Caret_Down);

                // The app section shows the app name with no account name, while device accounts
                // show their type and, in parentheses, their name.
                if (account.equals(OVEN_ACCOUNT)) {
                    binding.calendarsSelectItemAccountType.setText(R.string.app_name);
                    binding.calendarsSelectItemAccountName.setVisibility(View.GONE);
                } else {
                    binding.calendarsSelectItemAccountType.setText(account.type);
                    binding.calendarsSelectItemAccountName.setText("(" + account.name + ")");
                    binding.calendarsSelectItemAccountName.setVisibility(View.VISIBLE);
                }

                HeaderViewHolder headerViewHolder = ((HeaderViewHolder) holder);
                // Set at bind time rather than at creation because the listener captures this
                // row's account.
                headerViewHolder.binding.getRoot().setOnClickListener(view -> onAccountHeaderClick(account, view));
                break;
            }
            case TYPE_SHARED_EVENT: {
                OvenCalendar ovenCalendar = (OvenCalendar) item;
                ViewCalendarsSelectSharedEventItemBinding binding =
                        ((SharedEventViewHolder) holder).binding;
                // The old listener is cleared before setChecked so that restoring state on a
                // recycled holder does not report a change for the previous item and alter the
                // selection lists.
                binding.calendarsSelectItemCheck.setOnCheckedChangeListener(null);
                // Checked when the selected oven id list contains the primary calendar id.
                binding.calendarsSelectItemCheck.setChecked(mSelectedOvenCalendarIds.contains(mPrimaryCalendarId));
                binding.calendarsSelectItemCheck
                        .setOnCheckedChangeListener((buttonView, isChecked) ->
                                onOvenSharedEventChecked(ovenCalendar, buttonView, isChecked)
                        );
                break;
            }
            case TYPE_CALENDAR: {
                CalendarViewHolder calendarViewHolder = (CalendarViewHolder) holder;
                ViewCalendarsSelectCalendarItemBinding binding = calendarViewHolder.binding;
                binding.calendarsSelectItemCheck.setOnCheckedChangeListener(null);
                // Calendar rows hold either app or device calendars; the color, name and checked
                // state come from the matching type and its own id list.
                if (item instanceof OvenCalendar) {
                    OvenCalendar ovenCalendar = (OvenCalendar) item;
                    binding.calendarsSelectItemDot.getBackground()
                            .setColorFilter(ColorUtils.getCalendarColor(ovenCalendar), PorterDuff.Mode.SRC_ATOP);
                    binding.calendarsSelectItemName.setText(ovenCalendar.getDisplayName());
                    binding.calendarsSelectItemCheck.setChecked(mSelectedOvenCalendarIds.contains(ovenCalendar.getId()));
                    binding.calendarsSelectItemCheck
                            .setOnCheckedChangeListener((buttonView, isChecked) ->
                                    onOvenCalendarChecked(ovenCalendar, buttonView, isChecked)
                            );
                } else {
                    ImportableCalendar importableCalendar = (ImportableCalendar) item;
                    binding.calendarsSelectItemDot.getBackground()
                            .setColorFilter(importableCalendar.getColor(), PorterDuff.Mode.SRC_ATOP);
                    binding.calendarsSelectItemName.setText(importableCalendar.getCalendarDisplayName());
                    binding.calendarsSelectItemCheck.setChecked(mSelectedLocalCalendarIds.contains(importableCalendar.getId()));
                    binding.calendarsSelectItemCheck
                            .setOnCheckedChangeListener((buttonView, isChecked) ->
                                    onLocalCalendarChecked(importableCalendar, buttonView, isChecked)
                            );
                }
                break;
            }
        }
    }

    private void onAccountHeaderClick(Account account, View view) {
        toggleAccountCollapsed(account);
    }

    /**
     * The listener is called without a null check, so setOnCheckChangedListener must run before
     * any checkbox can change. Adds skip ids already present, and remove receives a boxed Long, so
     * it removes by value, not by index.
     */
    private void onOvenSharedEventChecked(OvenCalendar ovenCalendar,
                                          CompoundButton buttonView,
                                          boolean isChecked) {
        mOnCheckChangedListener.onCheckedChange(ovenCalendar, isChecked);
        if (isChecked) {
            if (!mSelectedOvenCalendarIds.contains(ovenCalendar.getId())) {
                mSelectedOvenCalendarIds.add(ovenCalendar.getId());
            }
        } else {
            mSelectedOvenCalendarIds.remove(ovenCalendar.getId());
        }
    }

    private void onOvenCalendarChecked(OvenCalendar ovenCalendar,
                                       CompoundButton buttonView,
                                       boolean isChecked) {
        mOnCheckChangedListener.onCheckedChange(ovenCalendar, isChecked);
        if (isChecked) {
            if (!mSelectedOvenCalendarIds.contains(ovenCalendar.getId())) {
                mSelectedOvenCalendarIds.add(ovenCalendar.getId());
            }
        } else {
            mSelectedOvenCalendarIds.remove(ovenCalendar.getId());
        }
    }

    private void onLocalCalendarChecked(ImportableCalendar importableCalendar,
                                        CompoundButton buttonView,
                                        boolean isChecked) {
        mOnCheckChangedListener.onCheckedChange(importableCalendar, isChecked);
        if (isChecked) {
            if (!mSelectedLocalCalendarIds.contains(importableCalendar.getId())) {
                mSelectedLocalCalendarIds.add(importableCalendar.getId());
            }
        } else {
            mSelectedLocalCalendarIds.remove(importableCalendar.getId());
        }
    }

    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        mOnCheckChangedListener = onCheckChangedListener;
    }

    /**
     * Collapses an expanded section or expands a collapsed one, keeping mItems and the
     * RecyclerView notifications in step.
     */
    private void toggleAccountCollapsed(Account account) {
        // index ends up just past the account's header item
        int index = 0;
        // Example: with items [OVEN, c1, c2, A, a1], toggling A stops the loop with index 4, the
        // position of a1.
        for (Object item : mItems) {
            index++;
            if (!(item instanceof Account)) {
                continue;
            }

            if (item.equals(account)) {
                break;
            }
        }

        // The section size comes from the stored full lists, which match what is shown when the
        // section is expanded and what must come back when it is collapsed.
        final int itemCount = account.equals(OVEN_ACCOUNT) ? mOvenCalendars.size()
                : mLocalCalendarsMap.get(account).size();
        if (mCollapsedAccounts.contains(account)) {
            mCollapsedAccounts.remove(account);
            if (account.equals(OVEN_ACCOUNT)) {
                mItems.addAll(index, mOvenCalendars);
            } else {
                mItems.addAll(index, mLocalCalendarsMap.get(account));
            }
            notifyItemRangeInserted(index, itemCount);
        } else {
            mCollapsedAccounts.add(account);
            // Removing from the last position backwards leaves the earlier positions of the
            // section unchanged while deleting. In the example, a1 at position 4 is removed and
            // notifyItemRangeRemoved(4, 1) follows.
            for (int i = itemCount - 1; i >= 0; i--) {
                mItems.remove(index + i);
            }
            notifyItemRangeRemoved(index, itemCount);
        }
        // index - 1 is the header itself, rebound so its caret matches the new state.
        notifyItemChanged(index - 1);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An OvenCalendar whose id equals the primary id gets the shared-events layout; every
        // other calendar, of either kind, uses the calendar layout.
        Object item = mItems.get(position);
        if (item instanceof Account) {
            return TYPE_HEADER;
        } else if (item instanceof OvenCalendar &&
                ((OvenCalendar) item).getId() == mPrimaryCalendarId) {
            return TYPE_SHARED_EVENT;
        } else {
            return TYPE_CALENDAR;
        }
    }

    /**
     * Holders keep only the inflated binding, so bind can reach child views without looking them
     * up.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        final ViewCalendarsSelectHeaderItemBinding binding;

        HeaderViewHolder(ViewCalendarsSelectHeaderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class CalendarViewHolder extends RecyclerView.ViewHolder {

        private final ViewCalendarsSelectCalendarItemBinding binding;

        CalendarViewHolder(ViewCalendarsSelectCalendarItemBinding binding) {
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
}
