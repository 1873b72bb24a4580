/*
 * A settings row laid out horizontally and centered vertically, whose title, summary and arrow
 * views come from a layout inflated through data binding. The three-argument constructor styles
 * the row, inflates and attaches the layout, and then reads the XML attributes into the title,
 * icon and summary. Afterwards, the summary and the arrow color can be changed through the setters
 * or the static binding helper.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewSettingItemBinding;

public class SettingItemView extends LinearLayout {

    /**
     * Created in the constructor before applyAttributes runs, which is why that method can use it;
     * every setter relies on it being non-null.
     */
    private ViewSettingItemBinding binding;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setBackgroundResource(R.drawable.list_item_bg_normal);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.view_setting_item, this, true);

        applyAttributes(context, attrs);
    }

    /**
     * Each attribute is read with 0 as its fallback, so an attribute left out of the XML leaves
     * the layout's own text or drawable in place. The drawable goes on the left of the title, with
     * a 15-pixel gap.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        int titleResId = array.getResourceId(R.styleable.SettingItemView_title, 0);
        if (titleResId != 0) {
            binding.settingItemTitle.setText(titleResId);
        }
        int drawableResId = array.getResourceId(R.styleable.SettingItemView_drawable, 0);
        if (drawableResId != 0) {
            binding.settingItemTitle.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
            binding.settingItemTitle.setCompoundDrawablePadding(15);
        }
        int textResId = array.getResourceId(R.styleable.SettingItemView_summaryText, 0);
        if (textResId != 0) {
            binding.settingItemText.setText(textResId);
        }
        // Returns the TypedArray to the system, so it must not be read after this line.
        array.recycle();
    }

    /**
     * Static form that lets data binding route a summary value onto a given row; it only forwards
     * to setSummaryText.
     */
    public static void bindSummaryText(SettingItemView view, String summaryText) {
        view.setSummaryText(summaryText);
    }

    /**
     * Only the arrow's text color changes, while the title and summary keep their colors;
     * SettingSectionLayout calls this for its child rows.
     */
    public void setBaseColor(int color) {
        binding.settingItemArrow.setTextColor(color);
    }

    public void setSummaryText(String summaryText) {
        binding.settingItemText.setText(summaryText);
    }
}
