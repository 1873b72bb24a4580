/*
 * Binds the views of an event-creation confirm layout to a binding object that has no variables
 * and no observed fields. The constructor asks mapBindings for 24 slots, filled using the
 * id-to-index table built in the static block. It passes slots 1 to 23, cast to their view types,
 * up to the superclass and keeps slot 0, the root LinearLayout. The dirty-flag methods share
 * mDirtyFlags under this object's lock: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.components.profileicon.ui.ProfileIcon;
import works.jubilee.timetree.ui.eventcreate.CreateEventConfirmAdView;

public class CreateEventBinding extends DialogCreateEventConfirmBinding {

    /**
     * Stays null because the layout includes no other binding layouts, so mapBindings has none to
     * resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is not in the table and holds
     * the root.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; after construction only the value 1 is ever set.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    
    public CreateEventBinding(final DataBindingComponent bindingComponent, @NonNull final View view) {
        // 24 is one slot for each index from 0 to 23, so an id added to sViewsWithIds needs this
        // count raised and a matching cast in the private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 24, CreateEventBinding.sIncludes, CreateEventBinding.sViewsWithIds));
    }
    
    private CreateEventBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The 0 is the number of observed local fields. Each index must match sViewsWithIds:
        // ViewIds.ad_view maps to 23, so bindings[23] is cast to CreateEventConfirmAdView, and a
        // wrong index gives a ClassCastException or a view in the wrong role.
        super(bindingComponent, view, 0, (ChipGroup)bindings[17], (CreateEventConfirmAdView)bindings[23], (ProfileIcon)bindings[15], (ProfileIcon)bindings[14], (ProfileIcon)bindings[13], (ConstraintLayout)bindings[12], (TextView)bindings[16], (Barrier)bindings[11], (Chip)bindings[18], (LinearLayout)bindings[3], (Chip)bindings[22], (Chip)bindings[20], (TextView)bindings[10], (Chip)bindings[21], (View)bindings[1], (Space)bindings[7], (View)bindings[4], (Chip)bindings[19], (ImageView)bindings[9], (ImageView)bindings[8], (NestedScrollView)bindings[2], (TextView)bindings[6], (LinearLayout)bindings[5]);
        // Marks every bit dirty before invalidateAll narrows it to 1, so hasPendingBindings
        // reports true until executeBindings runs.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        // Stores this binding on the root view so it can be looked up from the view later.
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(ViewIds.handle, 1);
        CreateEventBinding.sViewsWithIds.put(ViewIds.scroll_container, 2);
        CreateEventBinding.sViewsWithIds.put(ViewIds.content_container, 3);
        CreateEventBinding.sViewsWithIds.put(ViewIds.marker, 4);
        CreateEventBinding.sViewsWithIds.put(ViewIds.title_container, 5);
        CreateEventBinding.sViewsWithIds.put(ViewIds.title, 6);
        CreateEventBinding.sViewsWithIds.put(ViewIds.icon_separator, 7);
        CreateEventBinding.sViewsWithIds.put(ViewIds.reminder_icon, 8);
        CreateEventBinding.sViewsWithIds.put(ViewIds.recurrence_icon, 9);
        CreateEventBinding.sViewsWithIds.put(ViewIds.date, 10);
        CreateEventBinding.sViewsWithIds.put(ViewIds.barrier, 11);
        CreateEventBinding.sViewsWithIds.put(ViewIds.attendee_container, 12);
        CreateEventBinding.sViewsWithIds.put(ViewIds.attendee3, 13);
        CreateEventBinding.sViewsWithIds.put(ViewIds.attendee2, 14);
        CreateEventBinding.sViewsWithIds.put(ViewIds.attendee1, 15);
        CreateEventBinding.sViewsWithIds.put(ViewIds.attendee_count, 16);
        CreateEventBinding.sViewsWithIds.put(ViewIds.action_container, 17);
        CreateEventBinding.sViewsWithIds.put(ViewIds.chat_button, 18);
        CreateEventBinding.sViewsWithIds.put(ViewIds.multi_create_button, 19);
        CreateEventBinding.sViewsWithIds.put(ViewIds.create_button, 20);
        CreateEventBinding.sViewsWithIds.put(ViewIds.edit_button, 21);
        CreateEventBinding.sViewsWithIds.put(ViewIds.copy_button, 22);
        CreateEventBinding.sViewsWithIds.put(ViewIds.ad_view, 23);
    }
    
    /**
     * No observable fields are registered, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules a binding pass that ends in executeBindings, which clears the flag.
        this.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        // There are no variables to push into views, so the pass only clears the flag.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    /**
     * Any variable id is accepted and the value is ignored, because the layout declares no
     * variables to store it in.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
