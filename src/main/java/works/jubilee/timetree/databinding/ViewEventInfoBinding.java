/*
 * Binds the event info layout: two nested LinearLayouts, two included layouts (an event detail
 * block and a time zone block), and icon rows for note, reminder, rrule, calendar and location,
 * all handed to the parent binding class. It binds no expressions of its own; its dirty flags
 * track the two included bindings plus one bit for itself. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to both included bindings. onFieldChange
 * marks a child's bit when that child reports a change to all of its fields.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public class ViewEventInfoBinding extends FragmentLocalEventDetailBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 18 slots in all: the view_event_detail include sits inside the view in slot 0 and fills
        // slot 2, and the time zone include sits inside slot 1 and fills slot 3.
        sIncludes = new IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"view_event_detail"},
            new int[] {2},
            new int[] {LayoutIds.view_event_detail});
        sIncludes.setIncludes(1, 
            new String[] {"view_event_detail_timezone"},
            new int[] {3},
            new int[] {LayoutIds.view_event_detail_timezone});
        // Views with ids fill slots 4 to 17, after the outer root, the inner layout and the two
        // includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.event_note_container, 4);
        sViewsWithIds.put(ViewIds.event_note, 5);
        sViewsWithIds.put(ViewIds.event_reminder_container, 6);
        sViewsWithIds.put(ViewIds.icon_event_reminder, 7);
        sViewsWithIds.put(ViewIds.event_reminder, 8);
        sViewsWithIds.put(ViewIds.event_rrule_container, 9);
        sViewsWithIds.put(ViewIds.icon_event_rrule, 10);
        sViewsWithIds.put(ViewIds.event_rrule, 11);
        sViewsWithIds.put(ViewIds.event_calendar_container, 12);
        sViewsWithIds.put(ViewIds.icon_event_calendar, 13);
        sViewsWithIds.put(ViewIds.event_calendar, 14);
        sViewsWithIds.put(ViewIds.event_location_container, 15);
        sViewsWithIds.put(ViewIds.icon_event_location, 16);
        sViewsWithIds.put(ViewIds.event_location, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ViewEventInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ViewEventInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local fields, one per included binding, matching ids 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (works.jubilee.timetree.databinding.EventDetailBinding) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (works.jubilee.timetree.databinding.EventDetailTimezoneBinding) bindings[3]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[13]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[16]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[7]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[10]
            );
        // Registers each included binding as contained by this one, so its rebind requests are
        // routed through this parent.
        setContainedBinding(this.detail);
        setContainedBinding(this.eventTimezone);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is this binding's own flag; bits 0 and 1 belong to the includes, which are
                // invalidated through their own bindings just below.
                mDirtyFlags = 0x4L;
        }
        detail.invalidateAll();
        eventTimezone.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child can have pending work even when this binding's flags are clear, so both children
        // are checked; the result is false only when all three are idle.
        if (detail.hasPendingBindings()) {
            return true;
        }
        if (eventTimezone.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both includes so they follow this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        detail.setLifecycleOwner(lifecycleOwner);
        eventTimezone.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is eventTimezone and 1 is detail, as in the flag mapping below; any other
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onEventTimezoneChanged((works.jubilee.timetree.databinding.EventDetailTimezoneBinding) object, fieldId);
            case 1 :
                return onEventDetailChanged((works.jubilee.timetree.databinding.EventDetailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onEventTimezoneChanged(works.jubilee.timetree.databinding.EventDetailTimezoneBinding EventTimezone, final int fieldId) {
        switch (fieldId) {
            // Only a change to all of the child's fields (BR._all) sets bit 0 and returns true;
            // any narrower field id leaves the flags alone and returns false.
            case works.jubilee.timetree.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onEventDetailChanged(works.jubilee.timetree.databinding.EventDetailBinding EventDetail, final int fieldId) {
        switch (fieldId) {
            // Same rule for the detail include, which owns bit 1.
            case works.jubilee.timetree.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears this binding's flags first, then runs each include's binding pass here instead of
        // leaving it to a separate rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(detail);
        executeBindingsOn(eventTimezone);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventTimezone
        flag 1 (0x2L): detail
    flag mapping end*/
}
