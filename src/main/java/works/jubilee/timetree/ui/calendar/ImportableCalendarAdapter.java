/*
 * Shows importable calendars as a list grouped under account-name headers, each row with a
 * checkbox and a label-color dot. addCalendars flattens the calendars into headers and rows,
 * resets the checked state, and reloads each source calendar's saved label for the target
 * calendar. Checkbox changes, label picks from a LabelPickerDialogFragment and label-edit requests
 * are recorded locally and forwarded through OnOptionSelectListener. The first bound calendar
 * row's dot is handed to the listener once as a guide anchor.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Context;
import android.graphics.PorterDuff;
import androidx.fragment.app.FragmentManager;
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

import works.jubilee.timetree.db.ImportCalendarLabel;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.model.CalendarInfo;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.ColorCheckBox;
import works.jubilee.timetree.ui.common.LabelAdapter;
import works.jubilee.timetree.ui.common.LabelPickerDialogFragment;
import works.jubilee.timetree.util.ColorUtils;

/**
 * The flat item list mixes account-name String headers with CalendarInfo rows.
 * getItemViewType tells them apart by type.
 */
public class ImportableCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values returned by getItemViewType, on which onCreateViewHolder and onBindViewHolder branch.
     */
    private static final int VIEW_TYPE_ACCOUNT = 0;
    private static final int VIEW_TYPE_CALENDAR = 1;
    private List<Object> mItems;
    private LayoutInflater mInflater;
    /**
     * Checked state keyed by adapter position, not calendar id. It is cleared when the list is
     * rebuilt, and a position with no entry counts as unchecked.
     */
    private Map<Integer, Boolean> mSelectMap;
    /**
     * Label per local calendar id, read to color each row's dot.
     */
    private Map<Long, Label> mLabelMap;
    private int mBaseColor;
    private long mCalendarId;
    private Context mContext;
    private OnOptionSelectListener mOnOptionSelectListener;
    /**
     * Makes onGuideShowActivate fire at most once per adapter.
     */
    private boolean mGuideShow = false;

    public ImportableCalendarAdapter(Context context, long calendarId) {
        mInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>();
        mSelectMap = new HashMap<>();
        mLabelMap = new HashMap<>();
        mContext = context;
        mCalendarId = calendarId;
    }

    /**
     * A header is added whenever the account name differs from the previous calendar's, so the
     * input should be grouped by account. Accounts x, x, y, x give [x, c1, c2, y, c3, x, c4].
     * StringUtils.equals is null-safe, so a first calendar with a null account name gets no
     * header.
     */
    public void addCalendars(List<CalendarInfo> calendars) {
        mItems.clear();
        mSelectMap.clear();
        String accountName = null;
        for (CalendarInfo calendar : calendars) {
            if (!StringUtils.equals(accountName, calendar.getAccountName())) {
                mItems.add(calendar.getAccountName());
            }
            mItems.add(calendar);
            accountName = calendar.getAccountName();
        }
        // Same matching rule as the dialog fragment: the first label whose id matches each saved
        // mapping, with later mappings overwriting earlier ones for the same local calendar.
        mLabelMap.clear();
        List<Label> labels = Models.labels().load(mCalendarId);
        List<ImportCalendarLabel> importCalendarLabels = Models.importCalendarLabelModel().loadByCalendarId(mCalendarId);
        for (ImportCalendarLabel icl : importCalendarLabels) {
            for (Label label : labels) {
                if (icl.getLabelId() != label.getId()) {
                    continue;
                }
                mLabelMap.put(icl.getLocalCalendarId(), label);
                break;
            }
        }
        // A full refresh, since positions and view types can all shift.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The base color is applied only here, when a row is created, so setBaseColor must come
        // before rows are built; every non-calendar type gets the header layout.
        if (viewType == VIEW_TYPE_CALENDAR) {
            itemView = mInflater.inflate(2131427727, parent, false);

            CalendarViewHolder vh = new CalendarViewHolder(itemView);
            vh.checkMulti.setBaseColor(mBaseColor);
            vh.checkMulti.setVisibility(View.VISIBLE);

            return vh;
        }

        itemView = mInflater.inflate(2131427726, parent, false);

        return new AccountTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case VIEW_TYPE_ACCOUNT:
                AccountTypeViewHolder accountTypeViewHolder = (AccountTypeViewHolder) holder;
                accountTypeViewHolder.accountType.setText((String) mItems.get(position));
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) accountTypeViewHolder.container.getLayoutParams();
                // The first header sits flush at the top; later headers get a spacing dimension
                // above them to separate account groups.
                if (position == 0) {
                    params.topMargin = 0;
                } else {
                    params.topMargin = mContext.getResources().getDimensionPixelSize(2131165508);
                }
                break;
            case VIEW_TYPE_CALENDAR:
                final CalendarViewHolder h = (CalendarViewHolder) holder;
                final CalendarInfo cal = (CalendarInfo) mItems.get(position);
                h.calendarName.setText(cal.getCalendarDisplayName());
                // A calendar with no mapping passes null to getLabelColor.
                int labelColor = ColorUtils.getLabelColor(mLabelMap.get(cal.getId()));
                h.dot.getBackground().setColorFilter(labelColor, PorterDuff.Mode.SRC_ATOP);

                // position is captured at bind time; the listener stores the state for that
                // position and forwards it with this row's calendar.
                h.checkMulti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mSelectMap.put(position, isChecked);

                        if (mOnOptionSelectListener != null) {
                            mOnOptionSelectListener.onCalendarSelected(cal, isChecked);
                        }
                    }
                });
                // The listener is attached before setChecked, so restoring a recycled checkbox
                // whose state differs fires it for this row and records the stored value again.
                h.checkMulti.setChecked(mSelectMap.containsKey(position) ? mSelectMap.get(position) : false);

                h.dotContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLabelPicker(position);
                    }
                });

                // Tapping the row toggles the checkbox, so the change takes the listener path and
                // updates both the select map and the callback.
                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isChecked = mSelectMap.containsKey(position) ?
                                mSelectMap.get(position) : false;
                        h.checkMulti.setChecked(!isChecked);
                    }
                });

                // Runs on every calendar bind, but only the first call reaches the listener.
                activateGuide(h.dotContainer);
                break;
        }
    }

    /**
     * Anything that is not an CalendarInfo is treated as a header String.
     */
    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position) instanceof CalendarInfo) {
            return VIEW_TYPE_CALENDAR;
        }
        return VIEW_TYPE_ACCOUNT;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
    }

    /**
     * Opens the picker with the row's current label, or null when the position is out of range or
     * a header. A pick stores the label under the calendar id, reports it, and rebinds the row so
     * the dot recolors. The pick callback expects a CalendarInfo at that position.
     */
    public void showLabelPicker(final int position) {
        // labels are keyed by the calendar id, not by the list position
        Label currentLabel = null;
        if (position >= 0 && position < mItems.size() && mItems.get(position) instanceof CalendarInfo) {
            currentLabel = mLabelMap.get(((CalendarInfo) mItems.get(position)).getId());
        }
        LabelPickerDialogFragment fragment = LabelPickerDialogFragment.newInstance(mCalendarId,
                currentLabel);
        fragment.setOnLabelSelectedListener(new LabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(Label selectedLabel) {
                CalendarInfo cal = (CalendarInfo) mItems.get(position);
                mLabelMap.put(cal.getId(), selectedLabel);

                if (mOnOptionSelectListener != null) {
                    mOnOptionSelectListener.onLabelSelected(cal.getId(), selectedLabel);
                }

                notifyItemChanged(position);
            }
        });
        fragment.setOnLabelEditListener(new LabelPickerDialogFragment.OnLabelEditListener() {
            @Override
            public void onClick() {
                if (mOnOptionSelectListener != null) {
                    mOnOptionSelectListener.onLabelEditSelected();
                }
            }
        });
        // The constructor's context must be an AppCompatActivity, since it is cast here to reach
        // the support fragment manager.
        FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
        fragment.show(fm, "label_picker");
    }

    private void activateGuide(View view) {
        if (mGuideShow) {
            // already guide shown
            return;
        }

        // Unlike the other callbacks this one has no null check, so the listener must be set
        // before the first calendar row is bound.
        mOnOptionSelectListener.onGuideShowActivate(view);
        mGuideShow = true;
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.mOnOptionSelectListener = listener;
    }

    /**
     * The fields are package-private so the ViewBinder can assign them.
     */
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

    public static class AccountTypeViewHolder extends RecyclerView.ViewHolder {
        TextView accountType;
        View container;

        public AccountTypeViewHolder(View itemView) {
            super(itemView);
            // The root view is kept so onBindViewHolder can change its RecyclerView layout params.
            container = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks from the list to its host; onCalendarSelected can repeat a value for a rebound
     * row.
     */
    public interface OnOptionSelectListener {
        void onLabelSelected(long calendarId, Label label);

        void onLabelEditSelected();

        void onCalendarSelected(CalendarInfo calendar, boolean checked);

        void onGuideShowActivate(View view);
    }
}
