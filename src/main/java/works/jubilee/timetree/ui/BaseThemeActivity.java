/*
 * Themes an activity whose action bar shows only a custom view, taking the color from calendar 0,
 * which is loaded before super.onCreate and reloaded on an EBCalendarUpdate for -20.
 * applyActionBarColor sets the custom view's background and recolors every TextView inside it.
 * applyWindowBackground paints the root view with getRootBackgroundColor, and subclasses can
 * change both results through the overridable color methods.
 */
package works.jubilee.timetree.ui;

import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.Logger;

public class BaseThemeActivity extends BaseActivity {

    private OvenCalendar mCalendar;

    @Override
    public int getThemeColor() {
        return ColorUtils.getCalendarColor(mCalendar);
    }

    protected int getRootBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    protected void setupActionBar(ActionBar supportActionBar) {
        if (supportActionBar != null) {
            supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            supportActionBar.setDisplayShowCustomEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayShowHomeEnabled(false);
            supportActionBar.setDisplayUseLogoEnabled(false);
        }

        // Runs even when the action bar is null, in which case applyActionBarColor only logs a
        // warning.
        applyActionBarColor();
    }

    private void applyActionBarColor() {
        // The subclass must have set a custom view by this point, or no color is applied.
        if (getSupportActionBar() == null || getSupportActionBar().getCustomView() == null) {
            Logger.warn("You need to use CustomView.");
            return;
        }

        ViewGroup customViewGroup = (ViewGroup) getSupportActionBar().getCustomView();
        // A view without a background gets the header tile; one that already has a background gets
        // the fallback color instead.
        if (customViewGroup.getBackground() == null) {
            customViewGroup.setBackgroundResource(R.drawable.tile_md_header);
        } else {
            setActionBarBackgroundColor(getFallbackColor());
        }
        applyTextColor(customViewGroup, getThemeColor());
    }

    protected int getFallbackColor() {
        return Color.WHITE;
    }

    @Override
    protected void applyWindowBackground() {
        super.applyWindowBackground();

        ViewGroup root = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        if (root != null) {
            root.setBackgroundColor(getRootBackgroundColor());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mCalendar = Models.calendars().getCalendar(0L);
        super.onCreate(savedInstanceState);
    }

    public void onEvent(EBCalendarUpdate event) {
        if (event.getCalendarId() == -20L) {
            mCalendar = Models.calendars().getCalendar(0L);
            applyActionBarColor();
        }
    }

    /**
     * Walks the view tree depth-first, giving every TextView the color and descending into any
     * other ViewGroup, so a TextView nested two layouts deep is still reached.
     */
    private void applyTextColor(ViewGroup viewGroup, int color) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) viewGroup.getChildAt(i)).setTextColor(color);
            } else if (child instanceof ViewGroup) {
                applyTextColor((ViewGroup) child, color);
            }
        }
    }
}
