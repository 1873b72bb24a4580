/*
 * Binds an ad card layout of 28 views that carries no variables and no observables, so its job is
 * to find views and hand them to the superclass as typed fields. The static table maps 27 view ids
 * to slots 1 to 27. mapBindings fills a 28-slot array with the root in slot 0. The constructor
 * casts each slot to its widget type and passes them on, and binding passes only clear the pending
 * flag.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class NorroTiaAdBinding extends ViewAdTtaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each put pairs a view id with its slot in the bindings array. Slot numbers run from 1 to
        // 27 with none repeated, leaving slot 0 for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.sponsor_container, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.advertiser_container, 2);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.advertiser_image, 3);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.advertiser, 4);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_menu, 5);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_container, 6);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_text, 7);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_media_info_container, 8);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_media_container, 9);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_container, 10);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_basic_container, 11);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_basic_summary_container, 12);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_basic_summary_title, 13);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_basic_summary_description, 14);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_basic_summary_url, 15);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_basic_cta_container, 16);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_basic_cta, 17);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_event_container, 18);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_event_date_container, 19);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_event_date_monthly, 20);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_event_date_day, 21);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_event_summary_container, 22);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_event_summary_title, 23);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_event_summary_term, 24);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_info_event_summary_location, 25);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_habituation_container, 26);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_habituation_button, 27);
    }

    public NorroTiaAdBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 28 slots: the root plus the 27 id-mapped views. The count must exceed the highest slot
        // used, which is 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private NorroTiaAdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Views are passed in the superclass
        // constructor's parameter order, not in slot order: for example, slot 6 (ad_container)
        // goes first and slot 27 (ad_habituation_button) second. Each cast must match the widget
        // type found under that id, or building the binding throws ClassCastException.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (com.google.android.material.button.MaterialButton) bindings[27]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.TextView) bindings[17]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[15]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[20]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[23]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[8]
                , (works.jubilee.timetree.ui.common.IconTextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[2]
                , (works.jubilee.timetree.core.ui.widget.RoundedCornerLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[1]
        );
        // Only the root's tag is cleared, because the other views are matched through
        // sViewsWithIds.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single invalidate-all bit, which keeps hasPendingBindings true until
                // the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and the result is true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots there is nothing to react to, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, since no view here takes a bound value.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
