/*
 * Binds the event-detail content layout into the fifteen view fields of EventDetailBinding:
 * attendee list, counters, separators, title, event time, and the public-event preview. The public
 * constructor runs mapBindings over the root to get a fifteen-slot array. The root is found by its
 * layout tag, and the other fourteen views are found by the IDs in sViewsWithIds. The private
 * constructor casts each slot into the matching superclass field, clears the root's tag and
 * registers the binding on the root. With no variables and no observed fields, a rebind pass only
 * clears the dirty flag that invalidateAll sets.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public class EventDetailContentBinding extends EventDetailBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fourteen IDs map to slots 1 through 14, for example event_attendee_list to 2 and
     * public_event_ogp to 14.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_attendees_container, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_attendee_list, 2);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.count_container, 3);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.loading_message, 4);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.comment_count, 5);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.comment_separator, 6);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.image_count, 7);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.image_separator, 8);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.like_count, 9);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_title, 10);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_at_container, 11);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_at, 12);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.public_event_container, 13);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.public_event_ogp, 14);
    }

    public EventDetailContentBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the root's slot 0 plus the fourteen ID slots; this count must stay one greater
        // than the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private EventDetailContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type its superclass field expects; if the layout holds a
        // view of another type at that ID, construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (works.jubilee.timetree.ui.eventdetail.EventAtTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (works.jubilee.timetree.ui.eventdetail.EventDetailBorderLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView) bindings[14]
            );
        // The root's layout tag was only needed by mapBindings, so it is cleared once the root is
        // held in eventDetailRootContainer.
        this.eventDetailRootContainer.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so the first scheduled pass calls executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit this binding uses. The field starts with all bits set,
                // and the constructor's call brings it down to 1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings runs and sets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every variable ID and discards the value, because there is no variable
        // for it to update.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so this never asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written here; resetting the flag is all that a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
