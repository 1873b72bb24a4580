/*
 * Connects the ten view fields of CalendarTabFabView to views inside its inflated layout, and
 * disconnects them again. Both methods handle the same ten fields.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class CalendarTabFabView$$ViewBinder<T extends CalendarTabFabView> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is looked up by its resource id in source and cast to the field's declared type.
     * The quoted text passed with each lookup names the field that the id belongs to.
     * CalendarTabFabView's constructor calls this through ButterKnife.bind right after inflating,
     * so the ids must exist in that layout.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.plusIcon = (IconTextView) finder.castView((View) finder.a(source, R.id.calendar_tab_fab_plus_icon, "field 'plusIcon'"), R.id.calendar_tab_fab_plus_icon, "field 'plusIcon'");
        target.eventContainer = (LinearLayout) finder.castView((View) finder.a(source, R.id.calendar_tab_fab_event_icon_container, "field 'eventContainer'"), R.id.calendar_tab_fab_event_icon_container, "field 'eventContainer'");
        target.eventIcon = (FloatingActionButton) finder.castView((View) finder.a(source, R.id.calendar_tab_fab_event_icon, "field 'eventIcon'"), R.id.calendar_tab_fab_event_icon, "field 'eventIcon'");
        target.eventText = (TextView) finder.castView((View) finder.a(source, R.id.calendar_tab_fab_event_title, "field 'eventText'"), R.id.calendar_tab_fab_event_title, "field 'eventText'");
        target.keepContainer = (LinearLayout) finder.castView((View) finder.a(source, R.id.calendar_tab_fab_keep_icon_container, "field 'keepContainer'"), R.id.calendar_tab_fab_keep_icon_container, "field 'keepContainer'");
        target.keepIcon = (FloatingActionButton) finder.castView((View) finder.a(source, R.id.calendar_tab_fab_keep_icon, "field 'keepIcon'"), R.id.calendar_tab_fab_keep_icon, "field 'keepIcon'");
        target.keepText = (TextView) finder.castView((View) finder.a(source, R.id.calendar_tab_fab_keep_title, "field 'keepText'"), R.id.calendar_tab_fab_keep_title, "field 'keepText'");
        target.memberContainer = (LinearLayout) finder.castView((View) finder.a(source, R.id.calendar_tab_fab_followers_title_container, "field 'memberContainer'"), R.id.calendar_tab_fab_followers_title_container, "field 'memberContainer'");
        target.memberIcon = (FloatingActionButton) finder.castView((View) finder.a(source, R.id.calendar_tab_fab_followers_icon, "field 'memberIcon'"), R.id.calendar_tab_fab_followers_icon, "field 'memberIcon'");
        target.memberText = (TextView) finder.castView((View) finder.a(source, R.id.calendar_tab_fab_followers_title, "field 'memberText'"), R.id.calendar_tab_fab_followers_title, "field 'memberText'");
    }

    /**
     * Sets every field set by bind back to null. After this, methods of the target that use these
     * fields directly (expand, collapse, dispatchTouchEvent, setBaseColor) would fail until bind
     * runs again.
     */
    @Override public void unbind(T target) {
        target.plusIcon = null;
        target.eventContainer = null;
        target.eventIcon = null;
        target.eventText = null;
        target.keepContainer = null;
        target.keepIcon = null;
        target.keepText = null;
        target.memberContainer = null;
        target.memberIcon = null;
        target.memberText = null;
    }
}
