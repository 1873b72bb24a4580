/*
 * Lists importable calendars under account-name headers and reports the one the user taps.
 * setCalendars builds an adapter that flattens the calendars into header strings and calendar
 * rows. The adapter checks the row whose id matches the selected id, and forwards each row tap to
 * the registered listener. Calendar rows take their check colour from mBaseColor when their
 * holders are created, so setPositiveTextColor should be called before setCalendars.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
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

import works.jubilee.timetree.model.ImportableCalendar;
import works.jubilee.timetree.ui.widget.CheckIconTextView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

class LocalCalendarSelectDialog extends BaseDialog {

    TextView mInfo;
    RecyclerView mCalendarList;

    /**
     * Adapter view types: account headers are String items, and calendar rows are
     * ImportableCalendar items.
     */
    private static final int VIEW_TYPE_ACCOUNT = 0;
    private static final int VIEW_TYPE_CALENDAR = 1;

    /**
     * Compared with each calendar's id during binding to decide the checked row; nothing in this
     * class changes it when a row is tapped.
     */
    private long mSelectedCalendarId;
    /**
     * Colour passed to setPositiveTextColor, used for the checked state of calendar check views;
     * it stays 0 until that method is called.
     */
    private int mBaseColor;

    private OnCalendarSelectedListener mOnCalendarSelectedListener;

    LocalCalendarSelectDialog(Context context) {
        super(context);
        setContentView(2131427505);
        ButterKnife.bind(this);
        mCalendarList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected int getLayoutResId() {
        return 2131427467;
    }

    @Override
    public void setPositiveTextColor(int color) {
        // Besides the positive button, the info text and later-created check views take this
        // colour.
        super.setPositiveTextColor(color);
        mInfo.setTextColor(color);
        mBaseColor = color;
    }

    void setCalendars(List<ImportableCalendar> calendars, long selectedId) {
        // A new adapter is built on each call, so headers are regrouped from the given list every
        // time.
        mCalendarList.setAdapter(new ImportableCalendarAdapter(calendars));
        mSelectedCalendarId = selectedId;
    }

    void setOnCalendarSelectedListener(OnCalendarSelectedListener onCalendarSelectedListener) {
        mOnCalendarSelectedListener = onCalendarSelectedListener;
    }

    void setInfoText(int id) {
        mInfo.setText(id);
    }

    static class AccountTypeViewHolder extends RecyclerView.ViewHolder {

        View container;
        TextView accountType;

        AccountTypeViewHolder(View itemView) {
            super(itemView);
            // The whole row is kept so the adapter can change its top margin.
            container = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        CheckIconTextView check;
        TextView calendarName;
        View dot;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    interface OnCalendarSelectedListener {
        void onCalendarSelected(ImportableCalendar calendar);
    }

    private class ImportableCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Flat mix of a String header for each account run, followed by that run's
         * ImportableCalendar entries.
         */
        private List<Object> mItems = new ArrayList<>();

        ImportableCalendarAdapter(List<ImportableCalendar> importableCalendars) {
            // A header is added whenever a calendar's account name differs from the previous
            // one's, so only consecutive calendars share a header. For accounts A, A, B, A the
            // items become A, cal, cal, B, cal, A, cal. Because prevAccName starts null and
            // StringUtils.equals treats two nulls as equal, a first calendar with a null account
            // name gets no header. An empty list yields no items.
            String prevAccName = null;
            for (ImportableCalendar importableCalendar : importableCalendars) {
                if (!StringUtils.equals(prevAccName, importableCalendar.getAccountName())) {
                    mItems.add(importableCalendar.getAccountName());
                }
                mItems.add(importableCalendar);
                prevAccName = importableCalendar.getAccountName();
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any item that is not an ImportableCalendar is an account-name header.
            return mItems.get(position) instanceof ImportableCalendar ?
                    VIEW_TYPE_CALENDAR : VIEW_TYPE_ACCOUNT;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case VIEW_TYPE_ACCOUNT:
                    AccountTypeViewHolder accountTypeViewHolder = (AccountTypeViewHolder) holder;
                    accountTypeViewHolder.accountType.setText((String) mItems.get(position));
                    RecyclerView.LayoutParams layoutParams =
                            (RecyclerView.LayoutParams) accountTypeViewHolder.container.getLayoutParams();
                    // The first header sits flush with the top of the list, and later headers get
                    // a dimension-sized gap above them. Both branches set the margin, so a
                    // recycled header never keeps a stale value.
                    if (position == 0) {
                        layoutParams.topMargin = 0;
                    } else {
                        layoutParams.topMargin = getContext().getResources().getDimensionPixelSize(2131165528);
                    }
                    break;
                case VIEW_TYPE_CALENDAR:
                    CalendarViewHolder calendarViewHolder = (CalendarViewHolder) holder;
                    ImportableCalendar cal = (ImportableCalendar) mItems.get(position);
                    calendarViewHolder.calendarName.setText(cal.getName());
                    // SRC_ATOP keeps the dot's shape while painting it in the calendar's colour.
                    calendarViewHolder.dot.getBackground().setColorFilter(cal.getColor(), PorterDuff.Mode.SRC_ATOP);
                    // Only the row whose id equals mSelectedCalendarId shows as checked.
                    calendarViewHolder.check.setSelected(mSelectedCalendarId == cal.getId());
                    // A new listener on each bind captures this row's calendar and replaces the
                    // one left by an earlier use of the recycled view.
                    calendarViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnCalendarSelectedListener != null) {
                                mOnCalendarSelectedListener.onCalendarSelected(cal);
                            }
                        }
                    });
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            Context context = getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            if (viewType == VIEW_TYPE_CALENDAR) {
                View view = inflater.inflate(2131427703, parent, false);
                viewHolder = new CalendarViewHolder(view);
                CalendarViewHolder calendarViewHolder = (CalendarViewHolder) viewHolder;
                // The colour state list is built once per holder from a fixed colour resource and
                // mBaseColor, so a later colour change does not reach rows that already exist.
                ColorStateList colorStateList = ColorUtils.createColorStateList(
                        AndroidCompatUtils.getColor(context, 2131099876), mBaseColor);
                calendarViewHolder.check.setTextColor(colorStateList);
                calendarViewHolder.check.setVisibility(View.VISIBLE);
                calendarViewHolder.check.setText(2131624559);
                calendarViewHolder.check.setIconTexts(2131624559, -1);
            } else {
                View view = inflater.inflate(2131427702, parent, false);
                viewHolder = new AccountTypeViewHolder(view);
            }
            return viewHolder;
        }
    }
}
