/*
 * Shows a fixed search menu made of a title row and three choices (own events, attendee and
 * label), and forwards a tap on a choice to OnMenuSelectListener. set() records the calendar users
 * grouped by calendar id, builds the four MenuItem2 rows in that order and hands them to the
 * adapter. The adapter types rows by position but binds them by menu id. getMine() uses the
 * calendar ids recorded by set() to pair each calendar with the local user's id. set() must run
 * first, because it also sets the colors used in binding.
 */
package works.jubilee.timetree.ui.searchevent;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.res.ColorResources;
import app.resources4.StringResources;
import works.jubilee.timetree.databinding.MenuItemBinding;
import works.jubilee.timetree.databinding.SearchEventMenuSelectBinding;
import works.jubilee.timetree.databinding.TitleItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.CalendarModels;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.util.ColorUtils;

public class SearchEventMenuSelectView extends LinearLayout {

    public interface OnMenuSelectListener {
        void onMine();
        void onAttendee();
        void onLabel();
    }

    /**
     * mObject carries the row's payload: null for the title, the IUser for MENU_MINE, and a string
     * resource id for the icon rows. Call only the getter that matches the row, since each one
     * casts; a mismatch throws ClassCastException, and unboxing null throws NullPointerException.
     */
    private static class MenuItem2 {

        private int mMenuId;
        private String mTitle;
        private Object mObject;

        MenuItem2(int menuId, String title, Object object) {
            mMenuId = menuId;
            mTitle = title;
            mObject = object;
        }

        int getMenuId() {
            return mMenuId;
        }

        String getTitle() {
            return mTitle;
        }

        IUser getUser2() {
            return (IUser)mObject;
        }

        int getIconResId() {
            return (int)mObject;
        }
    }

    private class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int VIEW_TYPE_TITLE = 1;
        private static final int VIEW_TYPE_ITEM = 2;

        private Context mContext;
        private List<MenuItem2> mItems;

        public MenuAdapter(Context context) {
            mContext = context;
            mItems = new ArrayList<>();
        }

        /**
         * Replaces the list reference instead of copying it, then rebinds every row.
         */
        public void set(List<MenuItem2> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        private class MenuTitleViewHolder extends RecyclerView.ViewHolder {

            private final TitleItemBinding binding;

            MenuTitleViewHolder(TitleItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            TitleItemBinding getBinding() {
                return binding;
            }
        }

        private class MenuItemViewHolder extends RecyclerView.ViewHolder {

            private final MenuItemBinding binding;

            MenuItemViewHolder(MenuItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            MenuItemBinding getBinding() {
                return binding;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is a title. set() always puts MENU_TITLE there, so the view type and
            // the menu id used in onBindViewHolder agree.
            if (position == 0) {
                return VIEW_TYPE_TITLE;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            if (viewType == VIEW_TYPE_TITLE) {
                TitleItemBinding binding = TitleItemBinding.inflate(layoutInflater, parent, false);
                return new MenuTitleViewHolder(binding);
            } else {
                MenuItemBinding binding = MenuItemBinding.inflate(layoutInflater, parent, false);
                return new MenuItemViewHolder(binding);
            }
        }

        /**
         * Without a listener, taps do nothing. The title id has no case here and never arrives,
         * since title rows get no click listener.
         */
        private void onMenuClick(int position, View v) {
            if (mOnMenuSelectListener == null) {
                return;
            }
            MenuItem2 menuItem = mItems.get(position);
            switch (menuItem.getMenuId()) {
                case MENU_MINE:
                    mOnMenuSelectListener.onMine();
                    break;
                case MENU_ATTENDEE:
                    mOnMenuSelectListener.onAttendee();
                    break;
                case MENU_LABEL:
                    mOnMenuSelectListener.onLabel();
                    break;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MenuItemBinding binding = null;
            // Branches on menu id rather than view type. MENU_MINE shows the user's image and
            // hides the icon, and the other two choices do the reverse.
            switch (mItems.get(position).getMenuId()) {
                case MENU_TITLE:
                    ((MenuTitleViewHolder)holder).getBinding().title.setText(mItems.get(position).getTitle());
                    break;
                case MENU_MINE:
                    binding = ((MenuItemViewHolder)holder).getBinding();
                    binding.title.setText(mItems.get(position).getTitle());
                    binding.title.setTextColor(mColorStateList);
                    binding.image.setVisibility(VISIBLE);
                    binding.icon.setVisibility(INVISIBLE);
                    binding.image.setUser(mItems.get(position).getUser2());
                    break;
                case MENU_ATTENDEE:
                case MENU_LABEL:
                    binding = ((MenuItemViewHolder)holder).getBinding();
                    binding.title.setText(mItems.get(position).getTitle());
                    binding.title.setTextColor(mColorStateList);
                    binding.image.setVisibility(INVISIBLE);
                    binding.icon.setVisibility(VISIBLE);
                    binding.icon.setTextColor(mBaseColor);
                    // The icon is text: the resource id is resolved to a string and drawn in
                    // mBaseColor.
                    binding.icon.setText(mContext.getString(mItems.get(position).getIconResId()));
                    break;
            }
            // binding stays null only for the title row, which therefore gets no click handler.
            // The position is captured at bind time, which holds because the list changes only
            // through set(), and set() rebinds every row.
            if (binding != null) {
                binding.getRoot().setOnClickListener(v -> onMenuClick(position, v));
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    /**
     * Menu ids, matching the order of the rows built in set().
     */
    private static final int MENU_TITLE = 1;
    private static final int MENU_MINE = 2;
    private static final int MENU_ATTENDEE = 3;
    private static final int MENU_LABEL = 4;

    private final MenuAdapter mAdapter;
    /**
     * Maps each calendar id to its users from the last set() call. getMine() reads only the keys.
     */
    private final LongSparseArray<List<CalendarUser>> mCalendarUsers;
    private int mBaseColor;
    private ColorStateList mColorStateList;
    private OnMenuSelectListener mOnMenuSelectListener;

    public SearchEventMenuSelectView(Context context) {
        this(context, null);
    }

    public SearchEventMenuSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchEventMenuSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SearchEventMenuSelectBinding binding = SearchEventMenuSelectBinding.inflate(LayoutInflater.from(context), this, true);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.addItemDecoration(new SearchEventItemDecoration(getContext()));
        mCalendarUsers = new LongSparseArray<>();
        mAdapter = new MenuAdapter(getContext());
        binding.list.setAdapter(mAdapter);
    }

    /**
     * Gives each recorded calendar a one-element list holding the local user's id, so users in
     * calendars 5, 5 and 7 give {5: [uid], 7: [uid]}. With no calendar users the result is empty.
     * The id comes from CalendarModels.localUsers(), not from the IUser passed to set().
     */
    public LongSparseArray<List<Long>> getMine() {
        LongSparseArray<List<Long>> retValue = new LongSparseArray<>();
        long userId = CalendarModels.localUsers().getUser().getId();
        for (int i = 0; i < mCalendarUsers.size(); i++) {
            long calendarId = mCalendarUsers.keyAt(i);
            List<Long> list = retValue.get(calendarId, new ArrayList<>());
            list.add(userId);
            retValue.put(calendarId, list);
        }
        return retValue;
    }

    public void set(int baseColor, IUser user, List<CalendarUser> calendarUsers) {
        mBaseColor = baseColor;
        // The text color is a color state list built by ColorUtils.getSelectColorStateList from
        // the default text color and baseColor.
        mColorStateList = ColorUtils.getSelectColorStateList(ContextCompat.getColor(getContext(), ColorResources.text_default), mBaseColor);
        mCalendarUsers.clear();
        for (CalendarUser calendarUser : calendarUsers) {
            // Getting with a fresh default list and putting it back creates the calendar's list
            // the first time its id appears and appends to that list afterwards. Input order
            // within a calendar is kept.
            List<CalendarUser> calendarUserTemp = mCalendarUsers.get(calendarUser.getCalendarId(), new ArrayList<>());
            calendarUserTemp.add(calendarUser);
            mCalendarUsers.put(calendarUser.getCalendarId(), calendarUserTemp);
        }

        // The rows go in the order title, mine, attendee, label, and the title must stay first for
        // getItemViewType.
        List<MenuItem2> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem2(MENU_TITLE, getResources().getString(StringResources.search_event_menu_title), null));
        menuItems.add(new MenuItem2(MENU_MINE, getResources().getString(StringResources.search_event_menu_mine), user));
        menuItems.add(new MenuItem2(MENU_ATTENDEE, getResources().getString(StringResources.search_event_menu_attendee), StringResources.ic_person));
        menuItems.add(new MenuItem2(MENU_LABEL, getResources().getString(StringResources.search_event_menu_label), StringResources.ic_label));

        mAdapter.set(menuItems);
    }

    public void setOnMenuSelectListener(OnMenuSelectListener onMenuSelectListener) {
        mOnMenuSelectListener = onMenuSelectListener;
    }
}
