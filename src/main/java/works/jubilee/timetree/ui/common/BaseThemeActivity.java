package works.jubilee.timetree.ui.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import works.jubilee.timetree.util.Logger;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.ColorUtils;

public class BaseThemeActivity extends BaseActivity {

    /**
     * Apply color to text views in view group.
     *
     * @param viewGroup Widget tree target for applying.
     * @param color Color for theme.
     */
    private void applyTextColor(ViewGroup viewGroup, int color) {
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View view = viewGroup.getChildAt(i);

            // Only TextViews are recoloured. Nested ViewGroups are walked recursively, and other
            // views are left unchanged.
            if (view instanceof TextView) {
                final TextView textView = (TextView) viewGroup.getChildAt(i);
                textView.setTextColor(color);
            } else if (view instanceof ViewGroup) {
                applyTextColor((ViewGroup) view, color);
            }
        }
    }

    /**
     * Apply color to application specific ActionBar.
     */
    private void applyActionBarTheme() {
        // Without a custom view nothing is themed; only a warning is logged.
        if (getSupportActionBar() == null || getSupportActionBar().getCustomView() == null) {
            // Point: must use CustomView
            Logger.w("You need to use CustomView.");
            return;
        }

        final ViewGroup actionBar = (ViewGroup) getSupportActionBar().getCustomView();
        // A custom view without a background gets the white bottom-border drawable. One that
        // already has a background gets the fallback color instead.
        if (actionBar.getBackground() == null) {
            // Set background color
            actionBar.setBackgroundResource(R.drawable.border_bottom_fill_white);
        } else {
            setActionBarBackground(getFallbackColor());
        }

        // Apply to text view
        applyTextColor(actionBar, getBaseColor());
    }

    @Override
    public int getBaseColor() {
        return ColorUtils.getBrandColor();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        // A null action bar still reaches applyActionBarTheme, which then only logs.
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
        }
        applyActionBarTheme();
    }

    /**
     * Action bar background color used when the custom view already has a background.
     *
     * @return Color: default is white
     */
    protected int getFallbackColor() {
        return 0xFFFFFFFF;
    }

}
