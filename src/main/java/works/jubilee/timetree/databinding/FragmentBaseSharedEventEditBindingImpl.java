/*
 * Concrete binding for the shared-event edit layout. On construction it walks the inflated view
 * tree once, collects the views listed in sViewsWithIds into a 42-slot array, and hands them to
 * the parent constructor in that constructor's parameter order. It then tags the root with this
 * binding and marks everything dirty. The layout has no variables or expressions. The dirty-flag
 * cycle, in which invalidateAll sets a bit and executeBindings clears it, therefore changes no
 * view; it only follows ViewDataBinding's rebind contract.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class FragmentBaseSharedEventEditBindingImpl extends FragmentBaseSharedEventEditBinding  {

    /**
     * No included layouts, so mapBindings gets null and looks only at this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is not listed because it holds
     * the root, which becomes rootContainer.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 41 and the root takes slot 0, which gives the 42 passed to
        // mapBindings. Adding an id here without raising that count would index past the array.
        // For example, R.id.start_at maps to 9, so bindings[9] becomes startAt.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_attendee_container, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_attendee_list, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_attendee_separator, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_attendee_edit, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_container, 5);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_title_container, 6);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_title, 7);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_at_container, 8);
        sViewsWithIds.put(works.jubilee.timetree.R.id.start_at, 9);
        sViewsWithIds.put(works.jubilee.timetree.R.id.icon_event_at, 10);
        sViewsWithIds.put(works.jubilee.timetree.R.id.end_at, 11);
        sViewsWithIds.put(works.jubilee.timetree.R.id.circle_container, 12);
        sViewsWithIds.put(works.jubilee.timetree.R.id.color_label, 13);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_all_day_container, 14);
        sViewsWithIds.put(works.jubilee.timetree.R.id.icon_event_all_day, 15);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_all_day, 16);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_all_day_check, 17);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_lunar_container, 18);
        sViewsWithIds.put(works.jubilee.timetree.R.id.icon_event_lunar, 19);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_lunar, 20);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_lunar_check, 21);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_reminder_container, 22);
        sViewsWithIds.put(works.jubilee.timetree.R.id.icon_event_reminder, 23);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_reminder, 24);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_reminder_clear, 25);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_keep_container, 26);
        sViewsWithIds.put(works.jubilee.timetree.R.id.icon_event_keep, 27);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_keep, 28);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_keep_check, 29);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_location_container, 30);
        sViewsWithIds.put(works.jubilee.timetree.R.id.icon_event_location, 31);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_location, 32);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_location_clear, 33);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_url_container, 34);
        sViewsWithIds.put(works.jubilee.timetree.R.id.icon_event_url, 35);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_url, 36);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_url_clear, 37);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_note_container, 38);
        sViewsWithIds.put(works.jubilee.timetree.R.id.icon_event_note, 39);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_note, 40);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_footer_button, 41);
    }

    /**
     * Java requires the delegating this(...) call to come first, so the view lookup runs inside
     * its argument and the array goes to the private constructor.
     */
    public FragmentBaseSharedEventEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private FragmentBaseSharedEventEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked. Each cast picks the
        // slot recorded for that view's id, in the parent's alphabetical order: circleContainer
        // comes from slot 12, colorLabel from 13 and endAt from 11.
        super(bindingComponent, root, 0
            , (android.widget.HorizontalScrollView) bindings[12]
            , (works.jubilee.timetree.ui.sharedeventedit.ColorCircleSelectionView) bindings[13]
            , (works.jubilee.timetree.ui.eventedit.EventAtSingleTextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (works.jubilee.timetree.ui.common.ColorSwitch) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (works.jubilee.timetree.ui.common.ProgressButton) bindings[41]
            , (android.widget.TextView) bindings[28]
            , (works.jubilee.timetree.ui.common.ColorSwitch) bindings[29]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.EditText) bindings[32]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[33]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[20]
            , (works.jubilee.timetree.ui.common.ColorSwitch) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.EditText) bindings[40]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.TextView) bindings[24]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[25]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[36]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[37]
            , (android.widget.LinearLayout) bindings[34]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[15]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[10]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[27]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[31]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[19]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[39]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[23]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[35]
            , (works.jubilee.timetree.ui.feed.DetectableKeyboardEventLayout) bindings[0]
            , (works.jubilee.timetree.ui.eventedit.EventAtSingleTextView) bindings[9]
            );
        // Clears the tag that mapBindings used to recognise the root, leaving the view's tag free
        // for other code.
        this.rootContainer.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding on that view can
        // return it.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized on this so a write here cannot interleave with the read-and-clear in
        // executeBindings.
        synchronized(this) {
            // Bit 0x1 is the only flag this binding uses, meaning rebind everything.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock. This is true from construction, because the field
        // starts with all bits set, until executeBindings clears it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variableId and stores nothing, so a call never changes what the views
        // show.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, this reports no change for any field id.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the dirty bits as one step under the lock; there are no binding
        // expressions, so no view is updated afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
