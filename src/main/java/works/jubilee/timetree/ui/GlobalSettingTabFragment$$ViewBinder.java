/*
 * Connects the settings fragment to its views and tap handlers. bind looks up each required view
 * in source through the finder and narrows it with castView when the field has a more specific
 * type. It stores each view on the target's package-visible fields and attaches debounced click
 * listeners that call the target's toggle and click methods. unbind sets every field that bind
 * filled back to null. bind must run before the target reads any of these fields, and unbind only
 * after it stops using them.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.ui.widget.ColorSwitch;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.SelectionViewSwitchTab;
import works.jubilee.timetree.ui.widget.SettingSectionLayout;

public class GlobalSettingTabFragment$$ViewBinder<T extends GlobalSettingTabFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. The id and a description naming the field or method go to the
     * finder, which uses the description when it reports a missing view or, through castView, a
     * view of the wrong type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each value is copied into its field
        // straight after the lookup, before the variable is overwritten.
        View view;
        view = finder.castView((View) finder.findRequiredView(source, 2131297095, "field 'mNotificationSectionContainer'"), 2131297095, "field 'mNotificationSectionContainer'");
        target.mNotificationSectionContainer = (SettingSectionLayout) view;
        // A row that is both a field and a click target is looked up once. Its field is a plain
        // View, so castView is not needed, and the same reference is both stored and given the
        // listener.
        view = (View) finder.findRequiredView(source, 2131297088, "field 'mNotificationGlobalContainer' and method 'toggleNotificationGlobal'");
        target.mNotificationGlobalContainer = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread
        // re-enables it after the current one. A quick double tap therefore calls the toggle once,
        // not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleNotificationGlobal();
            }
        });
        view = finder.castView((View) finder.findRequiredView(source, 2131297087, "field 'mNotificationGlobalSwitch'"), 2131297087, "field 'mNotificationGlobalSwitch'");
        target.mNotificationGlobalSwitch = (ColorSwitch) view;
        view = (View) finder.findRequiredView(source, 2131297101, "field 'mNotificationVibrationContainer' and method 'toggleNotificationVibration'");
        target.mNotificationVibrationContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleNotificationVibration();
            }
        });
        // This text is stored as a plain View. The fragment only changes its enabled state, so no
        // narrower type is needed.
        view = finder.findRequiredView(source, 2131297102, "field 'mNotificationVibrationText'");
        target.mNotificationVibrationText = view;
        view = finder.castView((View) finder.findRequiredView(source, 2131297100, "field 'mNotificationVibrationSwitch'"), 2131297100, "field 'mNotificationVibrationSwitch'");
        target.mNotificationVibrationSwitch = (ColorSwitch) view;
        view = (View) finder.findRequiredView(source, 2131297091, "field 'mNotificationLocalContainer' and method 'toggleNotificationLocal'");
        target.mNotificationLocalContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleNotificationLocal();
            }
        });
        view = finder.castView((View) finder.findRequiredView(source, 2131297092, "field 'mNotificationLocalText'"), 2131297092, "field 'mNotificationLocalText'");
        target.mNotificationLocalText = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131297090, "field 'mNotificationLocalSwitch'"), 2131297090, "field 'mNotificationLocalSwitch'");
        target.mNotificationLocalSwitch = (ColorSwitch) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131296367, "field 'mAlarmSectionContainer'"), 2131296367, "field 'mAlarmSectionContainer'");
        target.mAlarmSectionContainer = (SettingSectionLayout) view;
        view = (View) finder.findRequiredView(source, 2131296370, "field 'mAlarmTodayContainer' and method 'toggleAlarmToday'");
        target.mAlarmTodayContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleAlarmToday();
            }
        });
        view = finder.castView((View) finder.findRequiredView(source, 2131296374, "field 'mAlarmTodayText'"), 2131296374, "field 'mAlarmTodayText'");
        target.mAlarmTodayText = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131296369, "field 'mAlarmTodaySwitch'"), 2131296369, "field 'mAlarmTodaySwitch'");
        target.mAlarmTodaySwitch = (ColorSwitch) view;
        view = (View) finder.findRequiredView(source, 2131296372, "field 'mAlarmTodayNoEventContainer' and method 'toggleTodayAlarmNoEvent'");
        target.mAlarmTodayNoEventContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleTodayAlarmNoEvent();
            }
        });
        view = finder.castView((View) finder.findRequiredView(source, 2131296373, "field 'mAlarmTodayNoEventText'"), 2131296373, "field 'mAlarmTodayNoEventText'");
        target.mAlarmTodayNoEventText = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131296371, "field 'mAlarmTodayNoEventSwitch'"), 2131296371, "field 'mAlarmTodayNoEventSwitch'");
        target.mAlarmTodayNoEventSwitch = (ColorSwitch) view;
        view = (View) finder.findRequiredView(source, 2131296375, "field 'mTodayAlarmTimeContainer' and method 'clickTodayAlarmTime'");
        target.mTodayAlarmTimeContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTodayAlarmTime();
            }
        });
        view = finder.castView((View) finder.findRequiredView(source, 2131296378, "field 'mTodayAlarmTimeText'"), 2131296378, "field 'mTodayAlarmTimeText'");
        target.mTodayAlarmTimeText = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131296377, "field 'mTodayAlarmTimeSelected'"), 2131296377, "field 'mTodayAlarmTimeSelected'");
        target.mTodayAlarmTimeSelected = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131296376, "field 'mTodayAlarmTimeIcon'"), 2131296376, "field 'mTodayAlarmTimeIcon'");
        target.mTodayAlarmTimeIcon = (IconTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131296409, "field 'mAppearanceSectionContainer'"), 2131296409, "field 'mAppearanceSectionContainer'");
        target.mAppearanceSectionContainer = (SettingSectionLayout) view;
        // Kept as a plain View because the fragment only tints its background drawable.
        view = finder.findRequiredView(source, 2131296390, "field 'mAppearanceColorSelected'");
        target.mAppearanceColorSelected = view;
        view = finder.castView((View) finder.findRequiredView(source, 2131296389, "field 'mAppearanceColorIcon'"), 2131296389, "field 'mAppearanceColorIcon'");
        target.mAppearanceColorIcon = (IconTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131296411, "field 'mAppearanceWeekSelector'"), 2131296411, "field 'mAppearanceWeekSelector'");
        target.mAppearanceWeekSelector = (SelectionViewSwitchTab) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131296393, "field 'mAppearanceEventHistorySelector'"), 2131296393, "field 'mAppearanceEventHistorySelector'");
        target.mAppearanceEventHistorySelector = (SelectionViewSwitchTab) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131296400, "field 'mAppearanceLunarSelector'"), 2131296400, "field 'mAppearanceLunarSelector'");
        target.mAppearanceLunarSelector = (SelectionViewSwitchTab) view;
        // Kept as a plain View because the fragment only shows or hides this row.
        view = finder.findRequiredView(source, 2131296406, "field 'mAppearanceRokuyoContainer'");
        target.mAppearanceRokuyoContainer = view;
        view = finder.castView((View) finder.findRequiredView(source, 2131296407, "field 'mAppearanceRokuyoSelector'"), 2131296407, "field 'mAppearanceRokuyoSelector'");
        target.mAppearanceRokuyoSelector = (SelectionViewSwitchTab) view;
        // This view is bound only for its click. No field keeps it, so unbind has nothing to clear
        // for it.
        view = (View) finder.findRequiredView(source, 2131296388, "method 'clickAppearanceColor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAppearanceColor();
            }
        });
    }

    /**
     * Clears the same 28 fields that bind set. The click listeners are not removed, and each one
     * captures target, so the views keep a reference to the fragment for as long as the views
     * themselves exist.
     */
    @Override
    public void unbind(T target) {
        target.mNotificationSectionContainer = null;
        target.mNotificationGlobalContainer = null;
        target.mNotificationGlobalSwitch = null;
        target.mNotificationVibrationContainer = null;
        target.mNotificationVibrationText = null;
        target.mNotificationVibrationSwitch = null;
        target.mNotificationLocalContainer = null;
        target.mNotificationLocalText = null;
        target.mNotificationLocalSwitch = null;
        target.mAlarmSectionContainer = null;
        target.mAlarmTodayContainer = null;
        target.mAlarmTodayText = null;
        target.mAlarmTodaySwitch = null;
        target.mAlarmTodayNoEventContainer = null;
        target.mAlarmTodayNoEventText = null;
        target.mAlarmTodayNoEventSwitch = null;
        target.mTodayAlarmTimeContainer = null;
        target.mTodayAlarmTimeText = null;
        target.mTodayAlarmTimeSelected = null;
        target.mTodayAlarmTimeIcon = null;
        target.mAppearanceSectionContainer = null;
        target.mAppearanceColorSelected = null;
        target.mAppearanceColorIcon = null;
        target.mAppearanceWeekSelector = null;
        target.mAppearanceEventHistorySelector = null;
        target.mAppearanceLunarSelector = null;
        target.mAppearanceRokuyoContainer = null;
        target.mAppearanceRokuyoSelector = null;
    }
}
