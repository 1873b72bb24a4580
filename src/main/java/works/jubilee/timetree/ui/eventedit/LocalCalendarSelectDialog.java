/*
 * Shows a dialog that lists CalendarAccount entries grouped under their account names, marks the
 * current choice and reports a tapped calendar to a listener. The constructor inflates the layout
 * and binds mInfo and mCalendarList, and callers then configure the dialog through its setters.
 * setCalendars builds an adapter that flattens the list into header strings and calendar rows and
 * picks one of two row layouts per item. The adapter reads mBaseColor, mSelectedCalendarId and the
 * listener from the enclosing dialog.
 */
package works.jubilee.timetree.ui.eventedit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.model.CalendarAccount;
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.ui.common.CheckIconTextView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

class LocalCalendarSelectDialog extends BaseDialog {

    private static final int VIEW_TYPE_ACCOUNT = 0;
    private static final int VIEW_TYPE_CALENDAR = 1;

    TextView mInfo;
    RecyclerView mCalendarList;

    /**
     * Compared with each row's calendar id in onBindViewHolder to set the check; tapping a row
     * only calls the listener and does not change this id.
     */
    private long mSelectedCalendarId;
    private OnCalendarSelectedListener mOnCalendarSelectedListener;

    /**
     * Selected color for the check icons, read when a calendar row holder is created, so it must
     * be set before rows are laid out or the default 0 is used.
     */
    private int mBaseColor;

    LocalCalendarSelectDialog(Context context) {
        super(context);
        setContentView(R.layout.local_calendar_dialog);
        // Fills mInfo and mCalendarList from the content view just set, so it has to follow
        // setContentView and come before mCalendarList is used below.
        ButterKnife.bind(this);
        mCalendarList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    void setInfoText(int resId) {
        mInfo.setText(resId);
    }

    @Override
    public void setBaseColor(int baseColor) {
        super.setBaseColor(baseColor);
        mInfo.setTextColor(baseColor);
        // Also stored for the check icons of rows created later.
        mBaseColor = baseColor;
    }

    void setCalendars(List<CalendarAccount> calendars, long initialSelectId) {
        mCalendarList.setAdapter(new ImportableCalendarAdapter(calendars));
        mSelectedCalendarId = initialSelectId;
    }

    void setOnCalendarSelectedListener(OnCalendarSelectedListener onCalendarSelectedListener) {
        mOnCalendarSelectedListener = onCalendarSelectedListener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.alert_dialog_title_default;
    }

    interface OnCalendarSelectedListener {
        void onCalendarSelected(CalendarAccount cal);
    }

    private class ImportableCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds String headers and CalendarAccount rows in display order.
         */
        private List<Object> mItems = new ArrayList<>();

        /**
         * Walks calendars once and inserts the account name as a header string whenever it differs
         * from the previous calendar's, so the list should arrive grouped by account. Example:
         * accounts A, A, B, A give items "A", a1, a2, "B", b1, "A", a3. A leading calendar with a
         * null account name gets no header, because StringUtils.equals treats two nulls as equal;
         * an empty list gives no items.
         */
        ImportableCalendarAdapter(List<CalendarAccount> calendars) {
            String prevAccountName = null;
            // アカウント名が変わるごとに見出しを挿入する
            for (CalendarAccount calendar : calendars) {
                if (!StringUtils.equals(prevAccountName, calendar.getAccountName())) {
                    mItems.add(calendar.getAccountName());
                }
                mItems.add(calendar);
                prevAccountName = calendar.getAccountName();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Check styling is done once per holder here rather than on every bind.
            // onBindViewHolder only flips the check's selected state, and the text colors come
            // from a state list that ColorUtils builds from the gray text color and mBaseColor.
            if (viewType == VIEW_TYPE_CALENDAR) {
                View view = inflater.inflate(R.layout.local_calendar_dialog_cal, parent, false);
                CalendarViewHolder calendarViewHolder = new CalendarViewHolder(view);
                ColorStateList checkTextColor = ColorUtils.getSelectColorStateList(context,
                        AndroidCompatUtils.getResourceColor(context, R.color.text_gray_04),
                        mBaseColor);
                calendarViewHolder.check.setTextColor(checkTextColor);
                calendarViewHolder.check.setVisibility(View.VISIBLE);
                calendarViewHolder.check.setText(R.string.fa_check_circle);
                calendarViewHolder.check.setCheckText(R.string.fa_check_circle, Color.WHITE);
                return calendarViewHolder;
            } else {
                View view = inflater.inflate(R.layout.local_calendar_dialog_acc, parent, false);
                return new AccountTypeViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case VIEW_TYPE_CALENDAR:
                    CalendarViewHolder calendarViewHolder = (CalendarViewHolder) holder;
                    final CalendarAccount cal = (CalendarAccount) mItems.get(position);
                    calendarViewHolder.calendarName.setText(cal.getCalendarDisplayName());
                    calendarViewHolder.dot.getBackground().setColorFilter(cal.getColor(), PorterDuff.Mode.SRC_ATOP);
                    calendarViewHolder.check.setSelected(mSelectedCalendarId == cal.getId());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnCalendarSelectedListener != null) {
                                mOnCalendarSelectedListener.onCalendarSelected(cal);
                            }
                        }
                    });
                    break;
                case VIEW_TYPE_ACCOUNT:
                    AccountTypeViewHolder accountTypeViewHolder = (AccountTypeViewHolder) holder;
                    accountTypeViewHolder.accountType.setText((String) mItems.get(position));
                    // The item view's params come from RecyclerView, so the cast holds. The margin
                    // is set in both branches because a recycled header may earlier have been
                    // shown at position 0. Example: the first header gets 0, and "B" at position 3
                    // gets the inset.
                    ViewGroup.LayoutParams lp = accountTypeViewHolder.container.getLayoutParams();
                    RecyclerView.LayoutParams rlp = (RecyclerView.LayoutParams) lp;
                    if (position == 0) {
                        rlp.topMargin = 0;
                    } else {
                        rlp.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.selection_dialog_inset_top);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is not a CalendarAccount is treated as a header.
            Object item = mItems.get(position);
            if (item instanceof CalendarAccount) {
                return VIEW_TYPE_CALENDAR;
            }
            return VIEW_TYPE_ACCOUNT;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        CheckIconTextView check;
        TextView calendarName;
        View dot;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            // Fills check, calendarName and dot through the matching binder; onCreateViewHolder
            // relies on check being non-null right after construction.
            ButterKnife.bind(this, itemView);
        }
    }

    static class AccountTypeViewHolder extends RecyclerView.ViewHolder {

        TextView accountType;

        View container;

        AccountTypeViewHolder(View itemView) {
            super(itemView);
            // The container is the row view itself and is assigned directly, because the binder
            // sets only accountType; onBindViewHolder adjusts its top margin.
            container = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
