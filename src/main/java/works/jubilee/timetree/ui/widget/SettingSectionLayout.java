/*
 * A white, vertical settings section with a divider drawable between its children and a bound
 * header made of icon text, a title and a help view. The constructor inflates and attaches the
 * header, passes itself to the binding, and applies the XML attributes. setBaseColor tints the
 * header and pushes the same color to each SettingItemView that is a direct child. Taps on help
 * are forwarded to whichever Callback was set last.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewSettingSectionBinding;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class SettingSectionLayout extends LinearLayout {

    public interface Callback {
        void onClick();
    }

    private ViewSettingSectionBinding binding;
    private Callback callback;

    public SettingSectionLayout(Context context) {
        this(context, null);
    }

    public SettingSectionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingSectionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(VERTICAL);
        setDividerDrawable(AndroidCompatUtils.getDrawable(context, R.drawable.divider_settings));
        setBackgroundColor(Color.WHITE);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.view_setting_section, this, true);
        // Gives the layout a reference to this view, which is how the layout can reach
        // onHelpClick.
        binding.setView(this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingSectionLayout);
        // Like the title, this attribute falls back to 0 when absent.
        int iconTextResId = array.getResourceId(R.styleable.SettingSectionLayout_iconText, 0);
        if (iconTextResId != 0) {
            binding.settingSectionIcon.setText(iconTextResId);
        }
        int titleResId = array.getResourceId(R.styleable.SettingSectionLayout_title, 0);
        if (titleResId != 0) {
            binding.settingSectionTitle.setText(titleResId);
        }

        // A version value of 2 (also the default) hides the help view
        int versionNum = array.getInt(R.styleable.SettingSectionLayout_version, 2);
        if (versionNum == 2) {
            binding.settingSectionHelp.setVisibility(GONE);
        } else {
            binding.settingSectionHelp.setVisibility(VISIBLE);
        }

        array.recycle();
    }

    /**
     * Static entry point for data binding; it only forwards to setBaseColor.
     */
    public static void applyBaseColor(SettingSectionLayout view, int baseColor) {
        view.setBaseColor(baseColor);
    }

    /**
     * The clicked view is ignored. A tap made before setCallback, or after null was passed to it,
     * does nothing.
     */
    public void onHelpClick(View view) {
        if (callback != null) {
            callback.onClick();
        }
    }

    /**
     * Exposes the help view so callers can anchor to it or change it; its visibility was already
     * set from the version attribute.
     */
    public View getHelpView() {
        return binding.settingSectionHelp;
    }

    /**
     * Only direct children are checked, so a SettingItemView nested inside another ViewGroup keeps
     * its old arrow color. The inflated header is also a child, but it is not a SettingItemView,
     * so the loop skips it.
     */
    public void setBaseColor(int color) {
        binding.settingSectionIcon.setTextColor(color);
        binding.settingSectionTitle.setTextColor(color);

        int size = this.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = this.getChildAt(i);
            if (view instanceof SettingItemView) {
                ((SettingItemView) view).setBaseColor(color);
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
