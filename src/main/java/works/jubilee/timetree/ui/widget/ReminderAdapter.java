/*
 * Shows reminder menu entries as a checklist and records the chosen ones as minute values rather
 * than positions. The constructor copies both inputs, so the caller's array and list are never
 * changed. Tapping a row or its check box toggles that entry's minutes, rebinds the row so its
 * color and check update, and then notifies the change listener. Callers read the result through
 * getSelectedMinutes.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.ReminderMenu;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class ReminderAdapter extends RecyclerView.Adapter {

    private int mBaseColor;
    private int mDefaultColor;
    /**
     * Selected reminder offsets in minutes; toggling adds a value only when it is absent, so
     * toggling never creates repeats. Two menus with the same minutes share one selection.
     */
    private List<Integer> mSelectedMinutes;
    private Context mContext;
    private List<ReminderMenu> mReminderMenus;
    private OnReminderChangedListener mOnReminderChangedListener;

    public interface OnReminderChangedListener {
        void onReminderChanged();
    }

    public ReminderAdapter(Context context, @ColorInt int baseColor, ReminderMenu[] reminderMenus, List<Integer> selectedMinutes) {

        mContext = context;
        mBaseColor = baseColor;
        // Text color for unselected entries; selected entries use mBaseColor.
        mDefaultColor = AndroidCompatUtils.getColor(mContext, R.color.text_gray_dark);
        mReminderMenus = new ArrayList<>();
        for (int i = 0; i < reminderMenus.length; ++i) {
            mReminderMenus.add(reminderMenus[i]);
        }
        mSelectedMinutes = new ArrayList<>();
        // A null selection is treated as nothing selected.
        if (selectedMinutes != null) {
            for (Integer selectedMinute : selectedMinutes) {
                mSelectedMinutes.add(selectedMinute);
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so later toggles show up in a list obtained
     * earlier.
     */
    public List<Integer> getSelectedMinutes() {
        return mSelectedMinutes;
    }

    public ReminderHolder createReminderHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_reminder_item, parent, false);
        return new ReminderHolder(v);
    }

    public void setOnReminderChangedListener(OnReminderChangedListener listener) {
        mOnReminderChangedListener = listener;
    }

    public void bindReminderHolder(@NonNull ReminderHolder holder, int position) {
        ReminderMenu reminderMenu = mReminderMenus.get(position);
        holder.name.setText(mContext.getString(reminderMenu.getNameResId()));
        holder.name.setTextColor(isMinuteSelected(reminderMenu.getMinutes()) ? mBaseColor : mDefaultColor);
        holder.check.setBaseColor(mBaseColor);
        holder.check.setSelected(isMinuteSelected(reminderMenu.getMinutes()));
        // The check box and the whole row do the same thing, using the position captured when the
        // row was bound.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMinute(position);
                // Rebinding the row refreshes both the text color and the check state from
                // mSelectedMinutes.
                notifyItemChanged(position);
                if (mOnReminderChangedListener != null) {
                    mOnReminderChangedListener.onReminderChanged();
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMinute(position);
                notifyItemChanged(position);
                if (mOnReminderChangedListener != null) {
                    mOnReminderChangedListener.onReminderChanged();
                }
            }
        });
    }

    public boolean isMinuteSelected(int minutes) {
        // indexOf boxes the int and matches by value.
        return mSelectedMinutes.indexOf(minutes) != -1;
    }

    public void toggleMinute(int position) {
        ReminderMenu reminderMenu = mReminderMenus.get(position);
        if (isMinuteSelected(reminderMenu.getMinutes())) {
            // Boxing makes this remove(Object), which deletes the value, whereas remove(int) would
            // delete by index. If the input held a value twice, one toggle removes one copy and
            // the entry still shows as selected.
            mSelectedMinutes.remove(Integer.valueOf(reminderMenu.getMinutes()));
        } else {
            mSelectedMinutes.add(reminderMenu.getMinutes());
        }
    }

    /**
     * The fields are package-private so the ViewBinder in this package can assign them during
     * ButterKnife.bind.
     */
    public static class ReminderHolder extends RecyclerView.ViewHolder {
        TextView name;
        ColorfulCheckBox check;

        public ReminderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return mReminderMenus.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReminderHolder((ReminderHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReminderHolder(parent, viewType);
    }
}
