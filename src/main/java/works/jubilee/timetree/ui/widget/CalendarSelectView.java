/*
 * Shows a tabbed selector that switches between a list of oven calendars and a list of device
 * calendars, and sizes itself to the list that is visible. Callers set flags, colors, check type
 * and the initial selection, then call reload, which builds both adapters from Models and then
 * sets up the tab menu. The tab listener allows the local tab only with calendar permission and
 * loads local calendars late if that permission arrives after construction. Selection changes from
 * either list reach one OnCalendarSelectedListener, with isLocal telling the two lists apart.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PermissionManager;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.ImportableCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.AndroidCompatUtils;

/**
 * Tabbed selector listing oven calendars and local device calendars.
 */
public class CalendarSelectView extends LinearLayout {

    /**
     * These indices follow the label order that setupMenu builds: the oven label comes first and
     * the local label second.
     */
    public static final int MENU_INDEX_OVEN = 0;
    public static final int MENU_INDEX_LOCAL = 1;

    /**
     * These five fields are assigned by the ViewBinder in the same package, which is why they have
     * package access.
     */
    View mCalendarTypeSelectContainer;
    SelectionView mCalendarTypeSelect;
    RecyclerView mCalendarListOven;
    RecyclerView mCalendarListLocal;
    TextView mEmptyViewLocal;

    private OnCalendarSelectedListener mOnCalendarSelectedListener;
    private SelectionView.OnMenuSelectedListener mOnMenuSelectedListener;
    /**
     * Read when adapters and local row holders are created, so a change only affects lists built
     * afterwards.
     */
    private int mCheckType;
    /**
     * mBaseColor tints check marks; the two tab text colors are handed to the SelectionAdapter
     * that setupMenu builds.
     */
    private int mBaseColor;
    private int mTabTextColorDefault;
    private int mTabTextColorActive;
    private CalendarListAdapter mOvenCalendarAdapter;
    private LocalCalendarAdapter mLocalCalendarAdapter;
    /**
     * Captured in the constructor; the tab listener flips it to true once so that local calendars
     * are loaded the first time permission is found.
     */
    private boolean mIsPermissionReadCalendar;

    /**
     * Drives updateListVisibility, and setupMenu selects it again on every menu rebuild, so the
     * current tab survives a color change.
     */
    private int mSelectedMenuIndex = MENU_INDEX_OVEN;

    /**
     * These counts hold calendars only, not account headers; onMeasure and the local empty view
     * read them.
     */
    private int mOvenCalendarsCount = 0;
    private int mLocalCalendarsCount = 0;

    /**
     * Only setInitialSelection writes these arrays; user selections live in the adapters, and
     * reload starts again from these arrays.
     */
    private long[] mInitialSelectedOvenCalendarIds;
    private long[] mInitialSelectedLocalCalendarIds;

    /**
     * Both flags are read by setupMenu and loadCalendars, so they have to be set before reload.
     */
    private boolean mIsOvenEventOnly = false;
    private boolean mIsOvenEventLoadAll = false;

    public CalendarSelectView(Context context) {
        this(context, null);
    }

    public CalendarSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view_calendar_select, this);
        // Binding has to follow inflate, because every field used below comes from the inflated
        // layout.
        ButterKnife.bind(this);

        mIsPermissionReadCalendar = PermissionManager.getInstance().hasCalendarPermission();

        mCalendarListLocal.setLayoutManager(new LinearLayoutManager(getContext()));
        mCalendarListOven.setLayoutManager(new LinearLayoutManager(getContext()));

        final Resources res = getContext().getResources();

        mCalendarTypeSelect.setCanMultiSelect(false);
        mCalendarTypeSelect.setStrokeWidth(res.getDimensionPixelSize(R.dimen.default_width_tab_stroke));
        mCalendarTypeSelect.setOnMenuSelectedListener(new SelectionView.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int selectedIndex, boolean[] selectedList) {
                // Selecting the tab that is already current does nothing here, so a selectItem
                // call on the current index sends no callback and does not change visibility.
                if (mSelectedMenuIndex != selectedIndex) {
                    if (selectedIndex == MENU_INDEX_LOCAL) {
                        // When permission is refused, the tab moves back to oven and the method
                        // returns before the index changes. Because there are two tabs, the
                        // current index is oven at this point, so a callback from that selectItem
                        // would be dropped by the check above.
                        if (!PermissionManager.getInstance().ensureCalendarPermission()) {
                            mCalendarTypeSelect.selectItem(MENU_INDEX_OVEN, true);
                            return;
                        } else if (!mIsPermissionReadCalendar) {
                            mIsPermissionReadCalendar = true;
                            loadLocalCalendars();
                        }
                    }
                    // The index is stored before updateListVisibility runs, because that method
                    // reads it; the outer listener is told last.
                    mSelectedMenuIndex = selectedIndex;
                    updateListVisibility();

                    if (mOnMenuSelectedListener != null) {
                        mOnMenuSelectedListener.onMenuSelected(selectedIndex, selectedList);
                    }
                }
            }
        });
        mCalendarTypeSelect.setDrawRectBorder(true);

        // no check marks by default
        mCheckType = 0;

        // At this point the index is oven, so only the oven list is shown until a tab changes.
        updateListVisibility();
    }

    /**
     * Computed once when the class loads, from the application context rather than a view context.
     * Example: a 48px item with 4px tiny padding gives 48 + 2 * 4 = 56px per row.
     */
    private static final int OVEN_ITEM_HEIGHT =
            resolveDimension(R.dimen.default_height_calendar_list_item)
            + 2 * resolveDimension(R.dimen.default_padding_tiny);

    /**
     * The cap is three and a half rows, with the fraction truncated by the int cast; a 57px row
     * gives 3.5 * 57 = 199.5, which becomes 199.
     */
    private static final int MAX_LIST_HEIGHT = (int) (3.5F * OVEN_ITEM_HEIGHT);

    private static int resolveDimension(int resId) {
        return AppServices.getApplicationContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * On the local tab the empty view is shown only when there are no local calendars; on the oven
     * tab it is always hidden.
     */
    private void updateListVisibility() {
        if (mSelectedMenuIndex == MENU_INDEX_OVEN) {
            mCalendarListLocal.setVisibility(GONE);
            mCalendarListOven.setVisibility(VISIBLE);
            mEmptyViewLocal.setVisibility(GONE);
        } else {
            mCalendarListLocal.setVisibility(VISIBLE);
            mCalendarListOven.setVisibility(GONE);
            mEmptyViewLocal.setVisibility(mLocalCalendarsCount == 0 ? VISIBLE : GONE);
        }
    }

    /**
     * Rebuilds both lists from the models, replacing their adapters and counts.
     */
    private void loadCalendars(long[] initialSelectedOvenCalendarIds, long[] initialSelectedLocalCalendarIds) {
        // Local Calendar
        final List<ImportableCalendar> localCalendars = Models.importableCalendars().getLocalCalendars();
        // The local adapter copies the given ids, so a null array gives an empty selection.
        mLocalCalendarAdapter = new LocalCalendarAdapter(
                getContext(), localCalendars, initialSelectedLocalCalendarIds);
        mCalendarListLocal.setAdapter(mLocalCalendarAdapter);
        mLocalCalendarsCount = localCalendars.size();

        // Oven Calendar
        final List<OvenCalendar> ovenCalendars;
        // Load-all takes every oven calendar, while the default takes the oven calendars that the
        // importable-calendar model offers.
        if (mIsOvenEventLoadAll) {
            ovenCalendars = Models.ovenCalendars().getAll();
        } else {
            ovenCalendars = Models.importableCalendars().getOvenCalendars();
        }
        // The count is stored before the adapter is built so that onMeasure can size the oven
        // list.
        mOvenCalendarsCount = ovenCalendars.size();
        mOvenCalendarAdapter = new CalendarListAdapter(
                getContext(), ovenCalendars, mCheckType, mBaseColor, false);
        // With a null array, setSelectedCalendarIds is not called, so the adapter keeps whatever
        // selection it starts with.
        if (initialSelectedOvenCalendarIds != null) {
            mOvenCalendarAdapter.setSelectedCalendarIds(initialSelectedOvenCalendarIds);
        }
        mOvenCalendarAdapter.setOnCalendarSelectedListener(
                new CalendarListAdapter.OnCalendarSelectedListener() {
                    @Override
                    public void onCalendarSelected(long calendarId, long[] selectedCalendarIds) {
                        // Oven selections reach the outer listener with isLocal false and color 0,
                        // together with the adapter's current id set.
                        mOnCalendarSelectedListener.onCalendarSelected(calendarId, false, 0, selectedCalendarIds);
                    }
                }
        );
        mCalendarListOven.setAdapter(mOvenCalendarAdapter);
    }

    /**
     * Does nothing until loadCalendars has created both adapters, so a color change before reload
     * only rebuilds the menu. Afterwards it rebuilds both lists with the live selections, so check
     * marks survive.
     */
    private void refreshAdapters() {
        if (mOvenCalendarAdapter != null && mLocalCalendarAdapter != null) {
            loadCalendars(
                    mOvenCalendarAdapter.getSelectedCalendarIds(),
                    mLocalCalendarAdapter.getSelectedIds()
            );
        }
    }

    /**
     * Only the local list is rebuilt, from the initial ids; the oven adapter and its selection
     * stay as they are.
     */
    private void loadLocalCalendars() {
        final List<ImportableCalendar> localCalendars = Models.importableCalendars().getLocalCalendars();
        mLocalCalendarAdapter = new LocalCalendarAdapter(
                getContext(), localCalendars, mInitialSelectedLocalCalendarIds);
        mCalendarListLocal.setAdapter(mLocalCalendarAdapter);
        mLocalCalendarsCount = localCalendars.size();
    }

    private void setupMenu() {
        final Resources res = getContext().getResources();
        final String[] lists;
        // In oven-only mode there is a single label and the whole tab header is hidden.
        if (mIsOvenEventOnly) {
            lists = new String[]{
                    res.getString(R.string.oven_calendar_name),
            };
            mCalendarTypeSelectContainer.setVisibility(View.GONE);
        } else {
            lists = new String[]{
                    res.getString(R.string.oven_calendar_name),
                    res.getString(R.string.local_calendar_name),
            };
        }
        // A new adapter is needed on every call because the tab text colors are passed in its
        // constructor.
        mCalendarTypeSelect.setAdapter(new SelectionView.SelectionAdapter(
                getContext(), lists, mTabTextColorDefault, mTabTextColorActive){
            @Override
            public int getVerticalPadding() {
                return res.getDimensionPixelSize(R.dimen.default_padding_normal);
            }
        });
        // Selecting the stored index again applies the highlight to the new adapter; the tab
        // listener's equality check makes it a no-op there.
        mCalendarTypeSelect.selectItem(mSelectedMenuIndex, true);
    }

    /**
     * Lists are loaded before the menu is set up; both read the flags, colors and check type that
     * the setters stored.
     */
    public void reload() {
        loadCalendars(this.mInitialSelectedOvenCalendarIds, this.mInitialSelectedLocalCalendarIds);
        setupMenu();
    }

    /**
     * Uses the same selectItem call that the tab listener relies on to move back to oven.
     */
    public void selectMenu(int menuIndex) {
        mCalendarTypeSelect.selectItem(menuIndex, true);
    }

    /**
     * Only stores the arrays; they take effect on the next reload or on a late local load.
     */
    public void setInitialSelection(long[] ovenCalendarIds, long[] localCalendarIds) {
        this.mInitialSelectedOvenCalendarIds = ovenCalendarIds;
        this.mInitialSelectedLocalCalendarIds = localCalendarIds;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first measure pass gives the header its measured height, which the height
        // calculation below needs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height;
        {
            final int headerHeight = mCalendarTypeSelectContainer.getMeasuredHeight();

            if (mCalendarListOven.getVisibility() == VISIBLE) {
                // NOTE: Assume the item height is always the same for OvenCalendarViewHolder.
                final int listHeight = OVEN_ITEM_HEIGHT * mOvenCalendarsCount;
                // The oven list is capped: with 56px rows, 2 calendars give 112px, and 5 calendars
                // give 280px, cut to 196px.
                height = headerHeight + Math.min(listHeight, MAX_LIST_HEIGHT);
            } else if (mCalendarListLocal.getVisibility() == VISIBLE) {
                // The local list uses the oven row height, counts only calendars (not header rows)
                // and has no cap; it keeps at least one row, so 0 calendars still give 56px for
                // the empty view.
                height = headerHeight + Math.max(
                        OVEN_ITEM_HEIGHT * mLocalCalendarsCount, OVEN_ITEM_HEIGHT);
            } else {
                height = 0;
            }
        }
        // Children are measured again with the final exact height so the visible list fills what
        // is left under the header.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * The early return compares against the default text color, which this method sets to color,
     * so a second call with the same color does nothing. Active tab text becomes white.
     */
    public void setBaseColor(int color) {
        if (mTabTextColorDefault == color) {
            return;
        }
        mBaseColor = color;
        mTabTextColorActive = AndroidCompatUtils.getColor(getContext(), R.color.white);
        mTabTextColorDefault = color;
        mCalendarTypeSelect.setBaseColor(color);
        mCalendarTypeSelect.setBorderColor(color);

        // The menu and the lists are rebuilt so the new colors reach the tab adapter and the check
        // marks.
        setupMenu();
        refreshAdapters();
    }

    /**
     * Swaps the roles: tab text is white by default and shows color when active, the header
     * background takes color, and the selector gets a white base and border over a violet
     * background. The early return checks the active text color, which this method sets.
     */
    public void setBaseColorReverse(int color) {
        if (mTabTextColorActive == color) {
            return;
        }
        mBaseColor = color;
        mTabTextColorDefault = AndroidCompatUtils.getColor(getContext(), R.color.white);
        mTabTextColorActive = color;
        mCalendarTypeSelectContainer.setBackgroundColor(color);
        mCalendarTypeSelect.setBaseColor(AndroidCompatUtils.getColor(getContext(), R.color.white));
        mCalendarTypeSelect.setBorderColor(AndroidCompatUtils.getColor(getContext(), R.color.white));
        mCalendarTypeSelect.setBackgroundResource(R.color.violet);

        setupMenu();
        refreshAdapters();
    }

    /**
     * Has no effect on adapters that already exist; call it before reload.
     */
    public void setCheckType(int type) {
        mCheckType = type;
    }

    public void setOnCalendarSelectedListener(OnCalendarSelectedListener listener) {
        mOnCalendarSelectedListener = listener;
    }

    public void setOnMenuSelectedListener(SelectionView.OnMenuSelectedListener listener) {
        mOnMenuSelectedListener = listener;
    }

    public void setOvenEventLoadAll(boolean isOvenEventLoadAll) {
        this.mIsOvenEventLoadAll = isOvenEventLoadAll;
    }

    public void setOvenEventOnly(boolean isOvenEventOnly) {
        this.mIsOvenEventOnly = isOvenEventOnly;
    }

    /**
     * isLocal is true for device calendars, which also pass their color; oven calendars pass false
     * and 0. selectedCalendarIds is the whole current selection of the list that changed.
     */
    public interface OnCalendarSelectedListener {
        void onCalendarSelected(long calendarId, boolean isLocal, int color, long[] selectedCalendarIds);
    }

    public static class LocalCalendarViewHolder extends RecyclerView.ViewHolder {

        CheckIconTextView check;
        ColorCheckBox checkMulti;
        TextView calendarName;
        View dot;

        /**
         * ButterKnife.bind reaches the row ViewBinder, which fills the four fields from this row.
         */
        LocalCalendarViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public static class AccountTypeViewHolder extends RecyclerView.ViewHolder {

        TextView accountType;

        /**
         * Keeps the row root so onBindViewHolder can change its top margin.
         */
        View container;

        AccountTypeViewHolder(View view) {
            super(view);
            this.container = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds one flat list that mixes String account-type headers (view type 0) with
     * ImportableCalendar rows (view type 1). The selected ids are kept as a list of Long in the
     * order they were added.
     */
    private class LocalCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater mInflater;
        private List<Object> mItems;
        private List<Long> mSelectedCalendarIds;
        private Context mContext;

        LocalCalendarAdapter(Context context, List<ImportableCalendar> calendars, long[] selectedIds) {
            mInflater = LayoutInflater.from(context);
            mItems = new ArrayList<>();
            mContext = context;

            // A null array gives an empty selection; the ids are copied, so later changes here do
            // not touch the caller's array.
            mSelectedCalendarIds = new ArrayList<>();
            if (selectedIds != null) {
                for (long id : selectedIds) {
                    mSelectedCalendarIds.add(id);
                }
            }

            // A header is added whenever the account type differs from the previous calendar's, so
            // grouping follows the input order: types A,A,B,A give A,c1,c2,B,c3,A,c4.
            // StringUtils.equals treats two nulls as equal, so a first calendar with a null type
            // gets no header.
            String lastAccount = null;
            for (ImportableCalendar calendar : calendars) {
                if (!StringUtils.equals(lastAccount, calendar.getAccountType())) {
                    mItems.add(calendar.getAccountType());
                }
                mItems.add(calendar);
                lastAccount = calendar.getAccountType();
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            Object item = mItems.get(position);
            return (item instanceof ImportableCalendar) ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            switch (getItemViewType(position)) {
                case 1:
                    final LocalCalendarViewHolder h = (LocalCalendarViewHolder) holder;
                    final ImportableCalendar cal = (ImportableCalendar) mItems.get(position);
                    h.calendarName.setText(cal.getName());
                    // The color filter tints the dot's background drawable with the calendar
                    // color.
                    h.dot.getBackground().setColorFilter(cal.getColor(), PorterDuff.Mode.SRC_ATOP);

                    boolean selected = isSelected(cal.getId());
                    h.check.setSelected(selected);
                    // The old listener is removed first so that setting the state of a reused
                    // holder does not fire a selection callback.
                    h.checkMulti.setOnCheckedChangeListener(null);
                    h.checkMulti.setChecked(selected);
                    h.checkMulti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (mSelectedCalendarIds != null) {
                                if (!isChecked) {
                                    Long deselectedId = cal.getId();
                                    // deselectedId is a boxed Long, so List.remove(Object) runs
                                    // and removes by value rather than by index.
                                    mSelectedCalendarIds.remove(deselectedId);
                                    h.check.setSelected(false);
                                } else if (!isSelected(cal.getId())) {
                                    Long selectedId = cal.getId();
                                    mSelectedCalendarIds.add(selectedId);
                                    h.check.setSelected(true);
                                }
                            }

                            // A new long[] copy is built on every change, so the listener never
                            // holds the adapter's live list.
                            if (mOnCalendarSelectedListener != null) {
                                long[] selectedIds = null;
                                if (mSelectedCalendarIds != null) {
                                    selectedIds = new long[mSelectedCalendarIds.size()];
                                    for (int i=0; i<selectedIds.length; i++) {
                                        selectedIds[i] = mSelectedCalendarIds.get(i);
                                    }
                                }
                                mOnCalendarSelectedListener.onCalendarSelected(
                                        cal.getId(), true, cal.getColor(), selectedIds);
                            }
                        }
                    });
                    // A row tap flips the checkbox and so goes through the listener above, even
                    // when checkMulti is hidden for check types 0 and 1.
                    h.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            h.checkMulti.setChecked(!isSelected(cal.getId()));
                        }
                    });
                    break;
                default:
                    final AccountTypeViewHolder t = (AccountTypeViewHolder) holder;
                    t.accountType.setText((String) mItems.get(position));
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) t.container.getLayoutParams();
                    // The first header sits flush at the top, and every later header gets a large
                    // top margin to separate the groups.
                    if (position == 0) {
                        lp.topMargin = 0;
                    } else {
                        lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.default_margin_huge);
                    }
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            final View view;
            // Check visibility is set once per holder here and not in onBindViewHolder, so holders
            // keep the check type in force when they were created. A check type outside 0 to 2
            // leaves both views as the layout defines them.
            if (viewType == 1) {
                view = mInflater.inflate(R.layout.list_item_local_calendar, parent, false);
                holder = new LocalCalendarViewHolder(view);


                final LocalCalendarViewHolder h = (LocalCalendarViewHolder) holder;
                h.check.setBaseColor(mBaseColor);
                h.checkMulti.setBaseColor(mBaseColor);

                // check type: 0 = none, 1 = single, 2 = multi
                switch (mCheckType) {
                    case 0:
                        h.check.setVisibility(GONE);
                        h.checkMulti.setVisibility(GONE);
                        break;
                    case 1:
                        h.check.setVisibility(VISIBLE);
                        h.checkMulti.setVisibility(GONE);
                        h.check.setIconTexts(R.string.font_simple_check, -1);
                        break;
                    case 2:
                        h.check.setVisibility(GONE);
                        h.checkMulti.setVisibility(VISIBLE);
                        break;
                }
            } else {
                view = mInflater.inflate(R.layout.list_item_account_type, parent, false);
                holder = new AccountTypeViewHolder(view);
            }
            return holder;
        }

        /**
         * Returns the ids in the order they were added; refreshAdapters uses this to keep the
         * local selection across a rebuild.
         */
        long[] getSelectedIds() {
            long[] ids = new long[mSelectedCalendarIds.size()];
            int i=0;
            for(Long id : mSelectedCalendarIds) {
                ids[i++] = id;
            }
            return ids;
        }

        /**
         * A linear scan that unboxes each stored Long and compares it to id.
         */
        private boolean isSelected(long id) {
            for (long selectedId : mSelectedCalendarIds) {
                if (selectedId == id) {
                    return true;
                }
            }
            return false;
        }
    }
}
