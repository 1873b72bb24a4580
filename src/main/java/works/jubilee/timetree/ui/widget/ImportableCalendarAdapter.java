/*
 * Backs a RecyclerView that lists importable calendars grouped under account-type headers, with a
 * checkbox and a label-colour dot on each calendar row. setCalendars flattens the input into a
 * mixed list of header strings and ImportableCalendar objects. It also rebuilds a map from local
 * calendar id to Label using the label and import-label models. getItemViewType then picks the row
 * kind from each item's class. Check states live in mSelectMap keyed by adapter position. A label
 * chosen in the picker dialog updates mLabelMap and is reported through OnOptionSelectListener.
 * That listener must be set before the first calendar row binds, because the one-time guide
 * callback is made on it directly.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.ImportCalendarLabel;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.model.ImportableCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.LabelPickerDialogFragment;
import works.jubilee.timetree.util.ColorUtils;

public class ImportableCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;

    /**
     * Holds String account-type headers interleaved with ImportableCalendar rows; a header comes
     * before each run of consecutive calendars that share an account type.
     */
    private List<Object> mItems;

    private long mCalendarId;

    private Context mContext;

    /**
     * Checked state per adapter position rather than per calendar; a position with no entry reads
     * as unchecked, and setCalendars clears every entry.
     */
    private Map<Integer, Boolean> mSelectMap;

    /**
     * Label assigned to each calendar, keyed by ImportableCalendar local id; a calendar with no
     * entry yields null, which is passed as is to ColorUtils.getLabelColor.
     */
    private Map<Long, Label> mLabelMap;

    /**
     * Applied to each row's ColorCheckBox only when its holder is created, so it must be set
     * before the first calendar rows are inflated.
     */
    private int mBaseColor;

    /**
     * Becomes true after the first calendar row binds, so the guide callback fires once per
     * adapter instance.
     */
    private boolean mGuideShow = false;

    private OnOptionSelectListener mOnOptionSelectListener;

    public ImportableCalendarAdapter(Context context, long calendarId) {
        mInflater = LayoutInflater.from(context);
        mItems = new ArrayList<Object>();
        mSelectMap = new HashMap<>();
        mLabelMap = new HashMap<Long, Label>();

        mContext = context;
        mCalendarId = calendarId;
    }

    private static final int VIEW_TYPE_ACCOUNT = 0;

    private static final int VIEW_TYPE_CALENDAR = 1;

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
    }

    /**
     * Adds a header whenever a calendar's account type differs from the previous calendar's, so
     * input should already be grouped by type. For example, types A, A, B, A give A, cal, cal, B,
     * cal, A, cal, with A appearing twice. A null type on the first calendar matches the initial
     * null, so no header precedes it.
     */
    public void setCalendars(List<ImportableCalendar> items) {
        mItems.clear();
        mSelectMap.clear();

        String type = null;
        for (ImportableCalendar importableCalendar : items) {
            if (!StringUtils.equals(type, importableCalendar.getAccountType())) {
                mItems.add(importableCalendar.getAccountType());
            }
            mItems.add(importableCalendar);
            type = importableCalendar.getAccountType();
        }

        // For each import link, the first label of this calendar with a matching id is stored;
        // links whose label is not found leave no entry, and a later link for the same local id
        // overwrites an earlier one.
        mLabelMap.clear();

        List<Label> labels = Models.labels().getByCalendarId(mCalendarId);
        List<ImportCalendarLabel> icls = Models.importCalendarLabels().getByCalendarId(mCalendarId);
        for (ImportCalendarLabel icl : icls) {
            for (Label label: labels) {
                if (icl.getLabelId() == label.getId()) {
                    mLabelMap.put(icl.getLocalCalendarId(), label);
                    break;
                }
            }
        }

        // A full refresh is used because both the item structure and the positions may have
        // changed.
        notifyDataSetChanged();
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        mOnOptionSelectListener = listener;
    }

    /**
     * Callbacks to the host screen for a label-edit request from the picker, checkbox changes,
     * label choices, and the anchor view for the one-time guide.
     */
    public interface OnOptionSelectListener {

        void onLabelEdit();

        void onCalendarChecked(ImportableCalendar calendar, boolean isChecked);

        void onLabelSelected(long localId, Label label);

        void onGuideShown(View anchorView);
    }

    /**
     * Opens the label picker for the calendar at position and preselects its current label, which
     * is null if it has none. The item at position must be an ImportableCalendar, and mContext
     * must be an AppCompatActivity, or a cast fails.
     */
    public void showLabelPicker(final int position) {
        LabelPickerDialogFragment dialogFragment = LabelPickerDialogFragment.newInstance(mCalendarId, mLabelMap.get(((ImportableCalendar) mItems.get(position)).getLocalId()));
        dialogFragment.setOnLabelSelectedListener(new LabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(Label label) {
                ImportableCalendar calendar = (ImportableCalendar) mItems.get(position);
                mLabelMap.put(calendar.getLocalId(), label);

                if (mOnOptionSelectListener != null) {
                    mOnOptionSelectListener.onLabelSelected(calendar.getLocalId(), label);
                }

                // Rebinding only this row recolours its dot from the updated mLabelMap.
                notifyItemChanged(position);
            }
        });
        dialogFragment.setOnLabelEditListener(new LabelPickerDialogFragment.OnLabelEditListener() {
            @Override
            public void onLabelEdit() {
                if (mOnOptionSelectListener != null) {
                    mOnOptionSelectListener.onLabelEdit();
                }
            }
        });
        dialogFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "label_picker");
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an ImportableCalendar, which means a header string, is shown as an
        // account row.
        return (mItems.get(position) instanceof ImportableCalendar) ? VIEW_TYPE_CALENDAR : VIEW_TYPE_ACCOUNT;
    }

    /**
     * container is the item view itself, so onBindViewHolder can adjust its layout params top
     * margin.
     */
    public static class AccountTypeViewHolder extends RecyclerView.ViewHolder {

        TextView accountType;

        View container;
        public AccountTypeViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public static class CalendarViewHolder extends RecyclerView.ViewHolder {

        ColorCheckBox checkMulti;

        TextView calendarName;

        View dotContainer;

        View dot;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final  int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ACCOUNT:
                AccountTypeViewHolder accountTypeViewHolder = (AccountTypeViewHolder) holder;
                accountTypeViewHolder.accountType.setText((String) mItems.get(position));

                // Both branches assign the margin, because a recycled header holder may still
                // carry the value from the other case.
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) accountTypeViewHolder.container.getLayoutParams();
                if (position == 0) {
                    // 一番先頭のヘッダーだけ上マージンなし
                    param.topMargin = 0;
                } else {
                    param.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.calendar_import_margin);
                }

                break;

            case VIEW_TYPE_CALENDAR:
                final CalendarViewHolder calendarViewHolder = (CalendarViewHolder) holder;
                final ImportableCalendar cal = (ImportableCalendar) mItems.get(position);
                calendarViewHolder.calendarName.setText(cal.getName());

                // The colour comes from this calendar's mLabelMap entry, or from null when no
                // label is assigned.
                int color = ColorUtils.getLabelColor(mLabelMap.get(cal.getLocalId()));
                calendarViewHolder.dot.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                // This listener is attached before setChecked below. When a recycled box's
                // previous state differs, restoring the state fires it, which records the same
                // value for this position and reports it through onCalendarChecked.
                calendarViewHolder.checkMulti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // State is keyed by the position captured at bind time, which is why the
                        // position parameter is final.
                        mSelectMap.put(position, isChecked);

                        if (mOnOptionSelectListener != null) {
                            mOnOptionSelectListener.onCalendarChecked(cal, isChecked);
                        }
                    }
                });

                // Missing entries count as unchecked, so a freshly set list shows every box
                // cleared.
                boolean checked = (mSelectMap.containsKey(position)) ? mSelectMap.get(position) : false;
                calendarViewHolder.checkMulti.setChecked(checked);

                calendarViewHolder.dotContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLabelPicker(position);
                    }
                });

                // A tap anywhere on the row toggles the checkbox, and the change listener above
                // then updates mSelectMap and notifies the listener.
                calendarViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean checked = (mSelectMap.containsKey(position)) ? mSelectMap.get(position) : false;
                        calendarViewHolder.checkMulti.setChecked(!checked);
                    }
                });

                // Only the first calendar row ever bound gets the guide, anchored on its dot
                // container.
                showGuideOnce(calendarViewHolder.dotContainer);

                break;
        }
    }

    /**
     * Calls onGuideShown at most once per adapter, and mOnOptionSelectListener must be non-null
     * when it does.
     */
    private void showGuideOnce(View anchorView) {
        if (!mGuideShow) {
            mOnOptionSelectListener.onGuideShown(anchorView);

            mGuideShow = true;
        }
    }

    /**
     * Calendar rows get their checkbox tinted with mBaseColor and forced visible at creation; any
     * other view type inflates an account header.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == VIEW_TYPE_CALENDAR) {
            View view = mInflater.inflate(R.layout.view_import_calendar, parent, false);
            holder = new CalendarViewHolder(view);
            ((CalendarViewHolder) holder).checkMulti.setBaseColor(mBaseColor);
            ((CalendarViewHolder) holder).checkMulti.setVisibility(View.VISIBLE);

        } else {
            View view = mInflater.inflate(R.layout.view_import_calendar_account_type, parent, false);
            holder = new AccountTypeViewHolder(view);
        }

        return holder;
    }
}
