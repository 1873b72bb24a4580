/*
 * Setters that change a view's layout parameters, typeface or tab colors from float or string
 * values. Each layout change writes the params back with setLayoutParams so the view is laid out
 * again. The margin setters cast the current params to MarginLayoutParams, and the RelativeLayout
 * setters build new RelativeLayout params from the current ones before adding a rule.
 */
package works.jubilee.timetree.util;

import android.graphics.Typeface;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DataBindingUtils {

    public static void setLayoutWidth(View view, float width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The float is compared with the int width, and the stored width is truncated toward zero,
        // e.g. 12.7 becomes 12.
        if (lp.width != width) {
            lp.width = (int) width;
            view.setLayoutParams(lp);
        }
    }

    public static void setLayoutHeight(View view, float height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.height != height) {
            lp.height = (int) height;
            view.setLayoutParams(lp);
        }
    }

    public static void setMargin(View view, float margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // All four sides get the same value, rounded rather than truncated, e.g. 2.5 becomes 3.
        lp.setMargins(Math.round(margin), Math.round(margin), Math.round(margin), Math.round(margin));
        view.setLayoutParams(lp);
    }

    public static void setLeftMargin(View view, float margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Only the left margin changes; the other three are read back from the current params, and
        // the new value is truncated.
        lp.setMargins((int) margin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        view.setLayoutParams(lp);
        view.invalidate();
    }

    public static void setTopMargin(View view, float topMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(lp.leftMargin, (int) topMargin, lp.rightMargin, lp.bottomMargin);
        view.setLayoutParams(lp);
        view.invalidate();
    }

    public static void setCenterInParent(View view, boolean value) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
        // A rule subject of 0 clears CENTER_IN_PARENT and RelativeLayout.TRUE sets it, so passing
        // false removes centering.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, value ? RelativeLayout.TRUE : 0);
        view.setLayoutParams(params);
    }

    public static void setAlignParentBottom(View view, boolean value) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, value ? RelativeLayout.TRUE : 0);
        view.setLayoutParams(params);
    }

    public static void setTypeface(TextView textView, String style) {
        // Only these exact lowercase strings pick a style, and any other value gives NORMAL. A
        // null typeface keeps the default font family with the chosen style.
        switch (style) {
            case "bold":
                textView.setTypeface(null, Typeface.BOLD);
                break;
            case "italic":
                textView.setTypeface(null, Typeface.ITALIC);
                break;
            case "bold|italic":
            case "italic|bold":
                textView.setTypeface(null, Typeface.BOLD_ITALIC);
                break;
            default:
                textView.setTypeface(null, Typeface.NORMAL);
                break;
        }
    }

    public static void setTabIndicatorColor(TabLayout tabLayout, int color) {
        tabLayout.setSelectedTabIndicatorColor(color);
    }

    public static void setTabSelectedTextColor(TabLayout tabLayout, int selectedTextColor) {
        // Only the selected color changes. The unselected color is kept from the current list's
        // default color, and nothing happens if no text colors are set.
        if (tabLayout.getTabTextColors() != null) {
            tabLayout.setTabTextColors(tabLayout.getTabTextColors().getDefaultColor(), selectedTextColor);
        }
    }
}
