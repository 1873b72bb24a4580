/*
 * Lists reminder choices in a RecyclerView with a check box per row and tracks which minute
 * offsets are selected. The constructor copies the menu array and the initial selection into its
 * own lists. Each row is colored and checked by whether its menu's minute value is in that
 * selection. Tapping the row or its check box toggles the value through updateSelectedMinutes,
 * redraws the row and then notifies the OnReminderChangedListener, which can read the result from
 * getSelectedMinutes.
 */
package works.jubilee.timetree.ui.eventedit;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.constant.ReminderMenu;
import works.jubilee.timetree.ui.common.ColorfulCheckBox;
import works.jubilee.timetree.util.AndroidCompatUtils;

/**
 * Reminderのadapterクラス
 */
public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderHolder> {
    public interface OnReminderChangedListener {
        void onReminderChanged();
    }

    /**
     * Its name and check fields are filled by ButterKnife.bind from the row view passed in.
     */
    public static class ReminderHolder extends RecyclerView.ViewHolder {
        TextView name;
        ColorfulCheckBox check;

        public ReminderHolder(final View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    private List<ReminderMenu> mReminderMenus;
    /**
     * Selected reminders stored as minute values. Toggling through updateSelectedMinutes never
     * adds a value that is already present.
     */
    private List<Integer> mSelectedMinutes;
    private Context mContext;
    private int mBaseColor;
    private int mDefaultColor;
    private OnReminderChangedListener mOnReminderChangedListener;

    public ReminderAdapter(Context context, int baseColor, ReminderMenu[] reminderMenus, List<Integer> selectedMinutes) {
        mContext = context;
        mBaseColor = baseColor;
        // Text color used for rows that are not selected, read from a color resource.
        mDefaultColor = AndroidCompatUtils.getResourceColor(mContext, 2131099867);
        mReminderMenus = new ArrayList<>();
        for (int i = 0; i < reminderMenus.length; i++) {
            mReminderMenus.add(reminderMenus[i]);
        }
        mSelectedMinutes = new ArrayList<>();
        // A null initial selection starts the adapter with nothing selected.
        if (selectedMinutes != null) {
            for (Integer s : selectedMinutes) {
                mSelectedMinutes.add(s);
            }
        }
    }

    @Override
    public ReminderHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        final View v = LayoutInflater.from(mContext).inflate(2131427778, viewGroup, false);
        return new ReminderHolder(v);
    }

    @Override
    public void onBindViewHolder(final ReminderHolder holder, final int position) {
        final ReminderMenu menu = mReminderMenus.get(position);
        holder.name.setText(mContext.getString(menu.getStringResourceId()));
        // Selected rows show their text in the base color. The check box gets the base color and
        // the selected state as well.
        holder.name.setTextColor(isSelected(menu.getMinutes()) ? mBaseColor : mDefaultColor);
        holder.check.setBaseColor(mBaseColor);
        holder.check.setSelected(isSelected(menu.getMinutes()));

        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The toggle happens first and the redraw second, so the rebind reads the new
                // selection. The listener runs last and sees the updated list.
                updateSelectedMinutes(position);
                notifyItemChanged(position);

                if (mOnReminderChangedListener != null) {
                    mOnReminderChangedListener.onReminderChanged();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSelectedMinutes(position);
                notifyItemChanged(position);

                if (mOnReminderChangedListener != null) {
                    mOnReminderChangedListener.onReminderChanged();
                }
            }
        });
    }

    public boolean isSelected(int min) {
        // min is boxed so that indexOf compares elements by value with equals.
        return mSelectedMinutes.indexOf(Integer.valueOf(min)) != -1;
    }

    public void updateSelectedMinutes(int position) {
        final ReminderMenu menu = mReminderMenus.get(position);
        if (isSelected(menu.getMinutes())) {
            // Boxing picks remove(Object), which removes by value, whereas remove(int) would
            // remove by index. For example, with the selection [10, 60], toggling the 60-minute
            // menu removes the element 60, not the element at index 60.
            mSelectedMinutes.remove(Integer.valueOf(menu.getMinutes()));
        } else {
            mSelectedMinutes.add(Integer.valueOf(menu.getMinutes()));
        }
    }

    /**
     * Returns the adapter's own list, not a copy. A caller that sorts it changes the order this
     * adapter holds as well.
     */
    public List<Integer> getSelectedMinutes() {
        return mSelectedMinutes;
    }

    @Override
    public int getItemCount() {
        return mReminderMenus.size();
    }

    public void setOnReminderChangedListener(OnReminderChangedListener listener) {
        mOnReminderChangedListener = listener;
    }
}
