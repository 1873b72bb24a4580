/*
 * Shows a two-tab picker that switches between the app's own calendars and the device's writable
 * local calendars, and sizes itself to fit the list that is shown. The constructor wires the tab
 * control, and choosing the local tab first asks for calendar permission. initCalendarList must
 * run after the setters, because it reads the check type, base color and load flags when it builds
 * both adapters and the tabs. Each row toggle is passed to the one OnCalendarSelectedListener with
 * the full list of selected ids. Changing colors rebuilds both adapters with their current
 * selections so the new color reaches every row.
 */
package works.jubilee.timetree.ui.event;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.adfit.ads.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.databinding.AccountHeaderBinding;
import works.jubilee.timetree.databinding.CalendarItemBinding;
import works.jubilee.timetree.databinding.CalendarSelectViewBinding;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.LocalCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.widget.OvenCalendarAdapter;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.SelectionView;
import works.jubilee.timetree.util.LifecycleDisposableKt;
import works.jubilee.timetree.application.PermissionManager;
import works.jubilee.timetree.util.PermissionResult;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class CalendarSelectView extends LinearLayout {
  public static final int MENU_INDEX_OVEN = 0;
  public static final int MENU_INDEX_LOCAL = 1;

  /**
   * These row heights are computed once, when the class is initialized, from the application
   * context, so that context must exist before this class is first used. MAX_LIST_HEIGHT allows
   * three and a half oven rows: for example, a 40 px row gives 140 px, so a longer list scrolls
   * and the half row hints that there is more.
   */
  private static final int OVEN_ITEM_HEIGHT = getPixelSize(R.dimen.badge_content_square_size) + getPixelSize(R.dimen.spacing_xxs) * 2;
  private static final int LOCAL_ITEM_HEIGHT = getPixelSize(R.dimen.modal_footer_button_height_medium) + getPixelSize(R.dimen.spacing_xxs) * 2;
  private static final int MAX_LIST_HEIGHT = (int) (OVEN_ITEM_HEIGHT * 3.5f);

  private CalendarSelectViewBinding mBinding;
  private long[] mInitialSelectedOvenCalendarIds;
  private long[] mInitialSelectedLocalCalendarIds;
  private int mSelectedMenuIndex = MENU_INDEX_OVEN;
  /**
   * Row counts used by onMeasure. mLocalCalendarsSize is weighted so that account headers count as
   * two rows.
   */
  private int mOvenCalendarsCount = 0;
  private int mLocalCalendarsSize = 0;
  private OnCalendarSelectedListener mOnCalendarSelectedListener;
  private SelectionView.OnMenuSelectedListener mOnMenuSelectedListener;
  /**
   * 0 hides both check widgets on local rows, 1 shows the single check mark and 2 shows the
   * multi-select checkbox. It is read when adapters and view holders are created.
   */
  private int mCheckType;
  private boolean mOvenEventOnly = false;
  private boolean mOvenEventLoadAll = false;
  private int mTabTextColorDefault;
  private int mTabTextColorActive;
  private CalendarListAdapter mLocalCalendarAdapter;
  private OvenCalendarAdapter mOvenCalendarAdapter;
  private int mBaseColor;
  /**
   * Cached at construction and updated by the permission result, so a repeated Granted result does
   * not reload the local list twice.
   */
  private boolean isCalendarPermissionGranted;

  public CalendarSelectView(Context context) {
    this(context, null);
  }

  public CalendarSelectView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CalendarSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(LinearLayout.VERTICAL);

    LayoutInflater inflater = LayoutInflater.from(context);
    mBinding = DataBindingUtil.inflate(inflater, R.layout.calendar_select_view, this, true);
    // Only the grant state is read here. The local list itself is loaded later, by
    // initCalendarList or after a grant.
    isCalendarPermissionGranted = PermissionManager.PermissionChecker.INSTANCE.isGranted();
    mBinding.calendarListLocal.setLayoutManager(new LinearLayoutManager(getContext()));
    mBinding.calendarListOven.setLayoutManager(new LinearLayoutManager(getContext()));

    final Resources res = getContext().getResources();
    mBinding.calendarTypeSelect.setCanMultiSelect(false);
    mBinding.calendarTypeSelect.setStrokeWidth(res.getDimensionPixelSize(R.dimen.border_width));
    mBinding.calendarTypeSelect.setOnMenuSelectedListener(new SelectionView.OnMenuSelectedListener() {
      @Override
      public void onMenuSelected(int index, boolean[] checked) {
        // Reselecting the current tab does nothing, so the outer listener only hears about real
        // changes.
        if (mSelectedMenuIndex == index) {
          return;
        }
        if (index == MENU_INDEX_LOCAL) {
          final BaseActivity activity = (BaseActivity) OvenApplication.getInstance().getCurrentActivity();
          // Without the permission, the tab switch is put off until the request answers. The
          // subscription is tied to the activity's lifetime.
          if (activity != null && !PermissionManager.PermissionChecker.INSTANCE.isGranted()) {
            LifecycleDisposableKt.disposeOnDestroy(PermissionManager.PermissionChecker.INSTANCE
                    .request(activity)
                    .subscribe(s -> {
                      if (s instanceof PermissionResult.Granted) {
                        if (!isCalendarPermissionGranted) {
                          isCalendarPermissionGranted = true;
                          loadLocalCalendars();
                          // Runs this handler again with the same index so that, now that
                          // permission is granted, it reaches the tab switch below.
                          this.onMenuSelected(index, checked);
                        }
                      } else if (s instanceof PermissionResult.Denied) {
                        isCalendarPermissionGranted = false;
                        // A denial moves the tab control back to the oven tab. mSelectedMenuIndex
                        // was never changed, so the lists stay as they were.
                        mBinding.calendarTypeSelect.setSelected(MENU_INDEX_OVEN, true);
                        activity.showPermissionDialog(((PermissionResult.Denied) s).getMessage());
                      }
                    }), activity);
            return;
          }
        }
        // This is reached at once for the oven tab, or for the local tab when permission is
        // already granted or no current activity exists.
        mSelectedMenuIndex = index;
        updateListVisibility();

        if (mOnMenuSelectedListener != null) {
          mOnMenuSelectedListener.onMenuSelected(index, checked);
        }
      }
    });

    mBinding.calendarTypeSelect.setDrawRectBorder(true);

    mCheckType = 0;

    updateListVisibility();

  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    // This first pass measures the tab container so its height is known. The view is then measured
    // again at an exact total height.
    super.onMeasure(widthSpec, heightSpec);

    int height = mBinding.calendarTypeSelectContainer.getMeasuredHeight();
    int contentHeight;
    if (mBinding.calendarListOven.getVisibility() == View.VISIBLE) {
      // For example, a 48 px container with 2 oven rows of 40 px gives 48 + 80 = 128. With 10 rows
      // the list is capped at 140, which gives 188.
      contentHeight = Math.min(OVEN_ITEM_HEIGHT * mOvenCalendarsCount, MAX_LIST_HEIGHT);
      height += contentHeight;
    } else if (mBinding.calendarListLocal.getVisibility() != View.VISIBLE) {
      // No list is shown, so the whole view collapses
      height = 0;
    } else {
      // Local rows use their own row height, but the cap is still the oven-based MAX_LIST_HEIGHT.
      contentHeight = Math.min(LOCAL_ITEM_HEIGHT * mLocalCalendarsSize, MAX_LIST_HEIGHT);
      height += contentHeight;
    }

    super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    setMeasuredDimension(getMeasuredWidth(), height);
  }

  /**
   * Collapses everything, including the tab strip. onMeasure then sees no visible list and
   * measures the height as 0.
   */
  public void hide() {
    mBinding.calendarTypeSelectContainer.setVisibility(View.GONE);
    mBinding.calendarListLocal.setVisibility(View.GONE);
    mBinding.calendarListOven.setVisibility(View.GONE);
    mBinding.emptyViewLocal.setVisibility(View.GONE);
  }

  /**
   * Loads with the ids given to setInitialSelectedCalendarIds, which may be null, and only then
   * builds the tabs, so that the tabs select mSelectedMenuIndex against lists that are already
   * filled.
   */
  public void initCalendarList() {
    loadCalendars(this.mInitialSelectedOvenCalendarIds, this.mInitialSelectedLocalCalendarIds);
    initTabs();
  }

  public void selectTab(int index) {
    mBinding.calendarTypeSelect.setSelected(index, true);
  }

  /**
   * Normal style: the color fills the selected tab, and unselected tab text uses it. The early
   * return skips the rebuild when the color is already the default text color.
   */
  public void setBaseColor(int color) {
    if (mTabTextColorDefault == color) {
      return;
    }

    mBaseColor = color;
    mTabTextColorActive = AndroidCompatUtils.getResourceColor(getContext(), R.color.base_transparent);
    mTabTextColorDefault = color;

    mBinding.calendarTypeSelect.setBaseColor(color);
    mBinding.calendarTypeSelect.setBorderColor(color);
    initTabs();
    // Rebuilds the adapters only after they have first been created. This carries the current
    // selections over while passing the new mBaseColor to the rows.
    reloadSelection();
  }

  /**
   * Reversed style: the container is painted with the color, and the tab control is drawn in
   * base_transparent on a transparent background. The early return compares against the active
   * text color, the one this method sets.
   */
  public void setBaseColorReverse(int color) {
    if (mTabTextColorActive == color) {
      return;
    }

    mBaseColor = color;
    mTabTextColorDefault = AndroidCompatUtils.getResourceColor(getContext(), R.color.base_transparent);
    mTabTextColorActive = color;

    mBinding.calendarTypeSelectContainer.setBackgroundColor(color);
    mBinding.calendarTypeSelect.setBaseColor(AndroidCompatUtils.getResourceColor(getContext(), R.color.base_transparent));
    mBinding.calendarTypeSelect.setBorderColor(AndroidCompatUtils.getResourceColor(getContext(), R.color.base_transparent));
    mBinding.calendarTypeSelect.setBackgroundResource(R.color.transparent);

    initTabs();
    reloadSelection();
  }

  /**
   * Takes effect only for adapters and view holders created after the call.
   */
  public void setCheckType(int checkType) {
    this.mCheckType = checkType;
  }

  public void setInitialSelectedCalendarIds(long[] ovenCalendarIds, long[] localCalendarIds) {
    this.mInitialSelectedOvenCalendarIds = ovenCalendarIds;
    this.mInitialSelectedLocalCalendarIds = localCalendarIds;
  }

  public void setOnCalendarSelectedListener(OnCalendarSelectedListener listener) {
    this.mOnCalendarSelectedListener = listener;
  }

  public void setOnMenuSelectedListener(SelectionView.OnMenuSelectedListener listener) {
    this.mOnMenuSelectedListener = listener;
  }

  public void setOvenEventLoadAll(boolean on){
    mOvenEventLoadAll = on;
  }

  public void setOvenEventOnly(boolean on) {
    this.mOvenEventOnly = on;
  }

  /**
   * Unlike hide, this restores the tab strip and then shows only the list and empty view for the
   * selected tab.
   */
  public void show() {
    mBinding.calendarTypeSelectContainer.setVisibility(View.VISIBLE);
    updateListVisibility();
  }

  private void initTabs() {
    final Resources res = getContext().getResources();

    String[] menuItems;
    // In oven-only mode there is a single tab and the tab strip is hidden, so only the oven list
    // can be shown.
    if (mOvenEventOnly) {
      menuItems = new String[]{res.getString(R.string.common_oven_calendar)};
      mBinding.calendarTypeSelectContainer.setVisibility(View.GONE);
    } else {
      menuItems = new String[]{res.getString(R.string.common_oven_calendar), res.getString(R.string.common_local_calendar)};
    }

    mBinding.calendarTypeSelect.setAdapter(new SelectionView.TabAdapter(getContext(), menuItems, mTabTextColorDefault, mTabTextColorActive) {
      @Override
      public int getVerticalPadding() {
        return res.getDimensionPixelSize(R.dimen.spacing_s);
      }
    });
    // A new adapter loses the highlight, so the stored index is applied again.
    mBinding.calendarTypeSelect.setSelected(mSelectedMenuIndex, true);
  }

  /**
   * Used only after a permission grant. It rebuilds just the local list from the initial ids, not
   * from the current selection, and leaves the oven adapter alone.
   */
  private void loadLocalCalendars() {
    List<LocalCalendar> calendars = Models.mergedCalendars().loadWritableLocalCalendars();

    mLocalCalendarAdapter = new CalendarListAdapter(getContext(), calendars, mInitialSelectedLocalCalendarIds);
    mBinding.calendarListLocal.setAdapter(mLocalCalendarAdapter);
    // The adapter's extra items are the account headers, so this equals calendars plus twice the
    // headers. For example, 3 calendars in 2 accounts give 5 items, which is 3 + (5 − 3) × 2 = 7.
    mLocalCalendarsSize = calendars.size()
            + (mBinding.calendarListLocal.getAdapter().getItemCount() - calendars.size()) * 2;
  }

  private void updateListVisibility() {
    if (mSelectedMenuIndex == MENU_INDEX_OVEN) {
      mBinding.calendarListLocal.setVisibility(View.GONE);
      mBinding.calendarListOven.setVisibility(View.VISIBLE);
      mBinding.emptyViewLocal.setVisibility(View.GONE);
    } else {
      mBinding.calendarListLocal.setVisibility(View.VISIBLE);
      mBinding.calendarListOven.setVisibility(View.GONE);
      // The empty view is shown only on the local tab and only when there are no local items at
      // all.
      mBinding.emptyViewLocal.setVisibility(mLocalCalendarsSize == 0 ? View.VISIBLE : View.GONE);
    }
  }

  private void reloadSelection() {
    // Does nothing until loadCalendars has created both adapters, so color setters called before
    // initCalendarList only restyle the tabs.
    if (mOvenCalendarAdapter == null || mLocalCalendarAdapter == null) {
      return;
    }
    long[] ovenCalendarIds = mOvenCalendarAdapter.getSelectedCalendarIds();
    long[] localCalendarIds = mLocalCalendarAdapter.getSelectedCalendarIds();
    loadCalendars(ovenCalendarIds, localCalendarIds);
  }

  private void loadCalendars(long[] ovenCalendarIds, long[] localCalendarIds) {
    List<LocalCalendar> calendars = Models.mergedCalendars().loadWritableLocalCalendars();

    mLocalCalendarAdapter = new CalendarListAdapter(getContext(), calendars, localCalendarIds);
    mBinding.calendarListLocal.setAdapter(mLocalCalendarAdapter);
    mLocalCalendarsSize = calendars.size()
            + (mBinding.calendarListLocal.getAdapter().getItemCount() - calendars.size()) * 2;

    // With load-all set, every oven calendar is listed. Otherwise only the writable ones from the
    // merged model are listed.
    List<OvenCalendar> ovenCalendars = mOvenEventLoadAll
            ? Models.ovenCalendars().loadAll()
            : Models.mergedCalendars().loadWritableOvenCalendars();
    mOvenCalendarsCount = ovenCalendars.size();
    mOvenCalendarAdapter = new OvenCalendarAdapter(getContext(), ovenCalendars, mCheckType, mBaseColor, false);
    // A null array leaves the adapter with its own default selection.
    if (ovenCalendarIds != null) {
      mOvenCalendarAdapter.setSelectedCalendarIds(ovenCalendarIds);
    }

    mOvenCalendarAdapter.setOnCalendarSelectedListener(new OvenCalendarAdapter.OnCalendarSelectedListener() {
      @Override
      public void onCalendarSelected(long id, long[] ids) {
        // Oven toggles report isLocal false and color 0. Local rows report their own calendar
        // color instead.
        mOnCalendarSelectedListener.onCalendarSelected(id, false, 0, ids);
      }
    });
    mBinding.calendarListOven.setAdapter(mOvenCalendarAdapter);
  }

  /**
   * Receives the id that was toggled, whether it is a local calendar, that calendar's color, and a
   * new array of every id selected in that list.
   */
  public interface OnCalendarSelectedListener {
    void onCalendarSelected(long id, boolean isLocal, int color, long[] ids);
  }

  private static int getPixelSize(int resId) {
    return AppServices.getApplicationContext().getResources().getDimensionPixelSize(resId);
  }

  /**
   * Flattens the calendars into one list of String account headers and LocalCalendar rows. It owns
   * the mutable selection list for the local tab.
   */
  private class CalendarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Object> mItems;
    private List<Long> mSelectedCalendarIds;
    private Context mContext;

    CalendarListAdapter(Context context, List<LocalCalendar> calendars, long[] initialSelectedCalendarIds) {
      mInflater = LayoutInflater.from(context);
      mItems = new ArrayList<>();
      this.mContext = context;

      mSelectedCalendarIds = new ArrayList<>();
      if (initialSelectedCalendarIds != null) {
        for (long id : initialSelectedCalendarIds) {
          mSelectedCalendarIds.add(id);
        }
      }

      // A header is added each time the account name differs from the one before. For example,
      // accounts A, A, B give [A, cal1, cal2, B, cal3]. Calendars must arrive grouped by account
      // to get one header each. A leading calendar with a null account name gets no header,
      // because StringUtils.equals treats two nulls as equal.
      String prevAccountName = null;
      for (LocalCalendar calendar : calendars) {
        if (!StringUtils.equals(prevAccountName, calendar.getAccountName())) {
          mItems.add(calendar.getAccountName());
        }
        mItems.add(calendar);
        prevAccountName = calendar.getAccountName();
      }
    }

    @Override
    public int getItemCount() {
      return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
      if (mItems.get(position) instanceof LocalCalendar) {
        return 1;
      } else {
        return 0;
      }
    }

    /**
     * Copies the ids in the order they were selected, and returns an empty array when nothing is
     * selected.
     */
    long[] getSelectedCalendarIds() {
      long[] ids = new long[mSelectedCalendarIds.size()];
      int index = 0;
      for (long id : mSelectedCalendarIds) {
        ids[index] = id;
        index++;
      }
      return ids;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      int viewType = getItemViewType(position);
      if (viewType == 0) {
        AccountHeaderViewHolder holder = (AccountHeaderViewHolder) viewHolder;
        holder.binding.accountType.setText((String) mItems.get(position));

        RecyclerView.LayoutParams clp = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
        // Only the first header sits flush at the top. Later headers get modal_padding of space
        // above to separate the account groups.
        if (position == 0) {
          clp.topMargin = 0;
        } else {
          clp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.modal_padding);
        }
      } else if (viewType == 1) {
        final CalendarItemViewHolder holder = (CalendarItemViewHolder) viewHolder;
        final LocalCalendar cal = (LocalCalendar) mItems.get(position);

        holder.binding.calendarName.setText(cal.getCalendarDisplayName());
        holder.binding.dot.getBackground().setColorFilter(cal.getColor(), PorterDuff.Mode.SRC_ATOP);

        boolean isCalendarSelected = isCalendarSelected(cal.getId());
        holder.binding.check.setSelected(isCalendarSelected);

        // The old listener is cleared first, because a recycled holder would otherwise report this
        // setChecked under the calendar it showed before.
        holder.binding.checkMulti.setOnCheckedChangeListener(null);
        holder.binding.checkMulti.setChecked(isCalendarSelected);
        holder.binding.checkMulti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (mSelectedCalendarIds != null) {
              if (!isChecked) {
                // Long.valueOf makes List.remove delete by value rather than by index.
                mSelectedCalendarIds.remove(Long.valueOf(cal.getId()));
                holder.binding.check.setSelected(false);
              } else {
                // Guards against adding the same id twice. The listener below is still notified.
                if (!isCalendarSelected(cal.getId())) {
                  mSelectedCalendarIds.add(cal.getId());
                  holder.binding.check.setSelected(true);
                }
              }
            }

            if (mOnCalendarSelectedListener != null) {
              long[] ids = null;
              if (mSelectedCalendarIds != null) {
                // A new array is built on each toggle, so the caller never holds this adapter's
                // live list.
                ids = new long[mSelectedCalendarIds.size()];
                for (int i = 0; i < ids.length; i++) {
                  ids[i] = mSelectedCalendarIds.get(i);
                }
              }
              mOnCalendarSelectedListener.onCalendarSelected(cal.getId(), true, cal.getColor(), ids);
            }
          }
        });

        holder.itemView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            // Tapping the row flips checkMulti, which runs the listener above. This works even
            // when checkMulti is hidden under check type 0 or 1.
            holder.binding.checkMulti.setChecked(!isCalendarSelected(cal.getId()));
          }
        });
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      View v;

      final RecyclerView.ViewHolder holder;
      if (type == 1) {
        v = mInflater.inflate(R.layout.calendar_item, parent, false);
        holder = new CalendarItemViewHolder(v);

        CalendarItemViewHolder calendarHolder = (CalendarItemViewHolder) holder;
        calendarHolder.binding.check.setBaseColor(mBaseColor);
        calendarHolder.binding.checkMulti.setBaseColor(mBaseColor);

        // Check widgets are set up once per holder, here. A check type outside 0–2 leaves them as
        // the layout defines them.
        switch (mCheckType) {
          case 0: {
            calendarHolder.binding.check.setVisibility(GONE);
            calendarHolder.binding.checkMulti.setVisibility(GONE);
            break;
          }
          case 1: {
            calendarHolder.binding.check.setVisibility(VISIBLE);
            calendarHolder.binding.checkMulti.setVisibility(GONE);
            calendarHolder.binding.check.setCheckText(R.string.common_selected_icon, Color.WHITE);
            break;
          }
          case 2: {
            calendarHolder.binding.check.setVisibility(GONE);
            calendarHolder.binding.checkMulti.setVisibility(VISIBLE);
            break;
          }
        }
      } else {
        v = mInflater.inflate(R.layout.account_header, parent, false);
        holder = new AccountHeaderViewHolder(v);
      }
      return holder;
    }

    /**
     * A linear scan. The Long is unboxed, so ids are compared by numeric value and not by
     * reference.
     */
    private boolean isCalendarSelected(long calendarId) {
      for (Long id : mSelectedCalendarIds) {
        if (id == calendarId) {
          return true;
        }
      }
      return false;
    }
  }

  public static class AccountHeaderViewHolder extends RecyclerView.ViewHolder {
    AccountHeaderBinding binding;
    /**
     * The root view, whose RecyclerView layout params carry the header's top margin.
     */
    View container;

    AccountHeaderViewHolder(View v) {
      super(v);
      container = v;
      binding = DataBindingUtil.bind(v);
    }
  }

  public static class CalendarItemViewHolder extends RecyclerView.ViewHolder {
    CalendarItemBinding binding;

    CalendarItemViewHolder(View v) {
      super(v);
      binding = DataBindingUtil.bind(v);
    }
  }
}
