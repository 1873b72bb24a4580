/*
 * Data binding class for the global settings tab layout, which maps sixty views into the fields of
 * FragmentGlobalSettingTabBinding and holds one variable, a GlobalSettingTabFragment. The static
 * table gives each view ID a slot in a bindings array, mapBindings fills that array from the root,
 * and the private constructor hands the slots to the superclass in its parameter order. No binding
 * expressions are evaluated: setView only stores the fragment and executeBindings only clears the
 * dirty flags. The flags therefore track nothing beyond whether a rebind is pending.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.ViewIds;

public class GlobalSettingFragmentBinding extends FragmentGlobalSettingTabBinding  {

    /**
     * No other layouts are included, so mapBindings gets null for includes.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID in the layout to its slot in the bindings array, from 1 to 59. Slot 0 is
     * absent because the constructor reads it as the root ScrollView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.basic_settings_section_container, 1);
        sViewsWithIds.put(ViewIds.appearance_language_container, 2);
        sViewsWithIds.put(ViewIds.appearance_language_text, 3);
        sViewsWithIds.put(ViewIds.appearance_language_selected, 4);
        sViewsWithIds.put(ViewIds.appearance_language_icon, 5);
        sViewsWithIds.put(ViewIds.appearance_memorialday_container, 6);
        sViewsWithIds.put(ViewIds.appearance_memorialday_text, 7);
        sViewsWithIds.put(ViewIds.appearance_memorialday_selected, 8);
        sViewsWithIds.put(ViewIds.appearance_memorialday_icon, 9);
        sViewsWithIds.put(ViewIds.appearance_time_zone_container, 10);
        sViewsWithIds.put(ViewIds.appearance_time_zone_text, 11);
        sViewsWithIds.put(ViewIds.appearance_time_zone_selector, 12);
        sViewsWithIds.put(ViewIds.appearance_week_container, 13);
        sViewsWithIds.put(ViewIds.appearance_week_text, 14);
        sViewsWithIds.put(ViewIds.appearance_week_selector, 15);
        sViewsWithIds.put(ViewIds.appearance_weeknum_container, 16);
        sViewsWithIds.put(ViewIds.appearance_weeknum_text, 17);
        sViewsWithIds.put(ViewIds.appearance_weeknum_selector, 18);
        sViewsWithIds.put(ViewIds.appearance_rokuyo_container, 19);
        sViewsWithIds.put(ViewIds.appearance_rokuyo_text, 20);
        sViewsWithIds.put(ViewIds.appearance_rokuyo_selector, 21);
        sViewsWithIds.put(ViewIds.appearance_lunar_container, 22);
        sViewsWithIds.put(ViewIds.appearance_lunar_text, 23);
        sViewsWithIds.put(ViewIds.appearance_lunar_selector, 24);
        sViewsWithIds.put(ViewIds.appearance_event_history_container, 25);
        sViewsWithIds.put(ViewIds.appearance_event_history_text, 26);
        sViewsWithIds.put(ViewIds.appearance_event_history_selector, 27);
        sViewsWithIds.put(ViewIds.appearance_pic_suggest_container, 28);
        sViewsWithIds.put(ViewIds.appearance_pic_suggest_text, 29);
        sViewsWithIds.put(ViewIds.appearance_pic_suggest_selector, 30);
        sViewsWithIds.put(ViewIds.notification_section_container, 31);
        sViewsWithIds.put(ViewIds.notification_global_container, 32);
        sViewsWithIds.put(ViewIds.notification_global_check, 33);
        sViewsWithIds.put(ViewIds.notification_local_container, 34);
        sViewsWithIds.put(ViewIds.notification_local_text, 35);
        sViewsWithIds.put(ViewIds.notification_local_check, 36);
        sViewsWithIds.put(ViewIds.notification_gift_container, 37);
        sViewsWithIds.put(ViewIds.notification_gift_text, 38);
        sViewsWithIds.put(ViewIds.notification_gift_check, 39);
        sViewsWithIds.put(ViewIds.notification_vibration_container, 40);
        sViewsWithIds.put(ViewIds.notification_vibration_text, 41);
        sViewsWithIds.put(ViewIds.notification_vibration_check, 42);
        sViewsWithIds.put(ViewIds.today_alarm_settings_container, 43);
        sViewsWithIds.put(ViewIds.today_alarm_settings_text, 44);
        sViewsWithIds.put(ViewIds.today_alarm_settings_selected, 45);
        sViewsWithIds.put(ViewIds.today_alarm_settings_icon, 46);
        sViewsWithIds.put(ViewIds.notification_channel_setting_container, 47);
        sViewsWithIds.put(ViewIds.appearance_section_container, 48);
        sViewsWithIds.put(ViewIds.appearance_font_size_container, 49);
        sViewsWithIds.put(ViewIds.appearance_font_size_text, 50);
        sViewsWithIds.put(ViewIds.appearance_font_size_selected, 51);
        sViewsWithIds.put(ViewIds.appearance_font_size_icon, 52);
        sViewsWithIds.put(ViewIds.appearance_saturday_blue, 53);
        sViewsWithIds.put(ViewIds.appearance_saturday_blue_text, 54);
        sViewsWithIds.put(ViewIds.appearance_saturday_blue_selector, 55);
        sViewsWithIds.put(ViewIds.appearance_dark_mode_container, 56);
        sViewsWithIds.put(ViewIds.appearance_dark_mode_text, 57);
        sViewsWithIds.put(ViewIds.appearance_dark_mode_selected, 58);
        sViewsWithIds.put(ViewIds.appearance_dark_mode_icon, 59);
    }

    /**
     * Starts with every bit set and is reset to 0x2 by invalidateAll in the constructor. Any
     * nonzero value means a rebind is pending, and it is only touched under the lock on this.
     */
    private long mDirtyFlags = -1L;
    public GlobalSettingFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 60 is the size of the bindings array, covering slot 0 plus slots 1 to 59 from the table.
        // mapBindings walks the view tree from root and stores each view at the slot its ID maps
        // to.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
    }

    private GlobalSettingFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The superclass takes the views in its own parameter order, not slot order, so each cast
        // must match the slot the table assigns. For example, the first argument, slot 56, is
        // appearance_dark_mode_container, and slot 0 is the ScrollView. A wrong slot number here
        // fails with ClassCastException or binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[56]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[59]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[57]
            , (android.widget.LinearLayout) bindings[25]
            , (works.jubilee.timetree.ui.common.SelectionViewSwitchTab) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[49]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[52]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.LinearLayout) bindings[2]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[22]
            , (works.jubilee.timetree.ui.common.SelectionViewSwitchTab) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[6]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[28]
            , (works.jubilee.timetree.ui.common.SelectionViewSwitchTab) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[19]
            , (works.jubilee.timetree.ui.common.SelectionViewSwitchTab) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[53]
            , (works.jubilee.timetree.ui.common.SelectionViewSwitchTab) bindings[55]
            , (android.widget.TextView) bindings[54]
            , (works.jubilee.timetree.ui.common.SettingSectionLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[10]
            , (works.jubilee.timetree.ui.common.SelectionViewSwitchTab) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (works.jubilee.timetree.ui.common.SelectionViewSwitchTab) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (works.jubilee.timetree.ui.common.SelectionViewSwitchTab) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (works.jubilee.timetree.ui.common.SettingSectionLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[47]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[39]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[33]
            , (android.widget.LinearLayout) bindings[32]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[36]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (works.jubilee.timetree.ui.common.SettingSectionLayout) bindings[31]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[42]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[43]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[46]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[44]
            );
        // The root ScrollView's tag is cleared after mapping, before setRootTag records this
        // binding on root.
        this.scrollview.setTag(null);
        // Records this binding on root so it can be looked up from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass. This must come after all
        // fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are only read or written while holding the lock on this.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, and executeBindings is the only place here that
            // sets it back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // view is the only variable handled here. A value that is not a GlobalSettingTabFragment
        // throws ClassCastException, while null passes through.
        if (AttrIds.view == variableId) {
            setView((works.jubilee.timetree.ui.globalsetting.GlobalSettingTabFragment) variable);
        }
        else {
            // Unknown IDs are reported back as false so the caller can tell the variable does not
            // belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable works.jubilee.timetree.ui.globalsetting.GlobalSettingTabFragment View) {
        // Stores the fragment in mView without setting a dirty flag or requesting a rebind, since
        // no expression in this binding reads it.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a binding pass only clears the pending
            // state.
            mDirtyFlags = 0;
        }
    }
}
