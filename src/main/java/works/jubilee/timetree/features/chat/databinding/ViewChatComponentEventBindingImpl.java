/*
 * Concrete binding for the chat event component layout. A static map assigns each of nine child
 * ids a slot in an array that mapBindings fills from the inflated root. The private constructor
 * then casts those slots into the parent's fields in parameter order. The layout has no variables,
 * so each pass only clears the dirty flag, which invalidateAll sets and hasPendingBindings reads
 * under the instance lock.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewChatComponentEventBindingImpl extends ViewChatComponentEventBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 follow the ids listed here, so the attendees are numbered in reverse:
        // attendee3 is slot 6, attendee2 is slot 7 and attendee1 is slot 8.
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.marker, 1);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.title, 2);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.date, 3);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.barrier, 4);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.attendee_container, 5);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.attendee3, 6);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.attendee2, 7);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.attendee1, 8);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.attendee_count, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewChatComponentEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 sizes the array for the root in slot 0 plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewChatComponentEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the parent's parameters. For example, attendee1
        // takes bindings[8], attendeeCount takes bindings[9] and marker takes bindings[1], as in
        // the map above.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.components.profileicon.ui.ProfileIcon) bindings[8]
            , (works.jubilee.timetree.components.profileicon.ui.ProfileIcon) bindings[7]
            , (works.jubilee.timetree.components.profileicon.ui.ProfileIcon) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root is expected to be a ConstraintLayout; its tag is cleared before setRootTag
        // records this binding on it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists; setting it marks a pending pass that the scheduled rebind
                // then clears.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, so hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
