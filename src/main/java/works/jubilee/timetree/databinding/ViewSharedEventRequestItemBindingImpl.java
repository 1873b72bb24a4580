/*
 * Binds a shared-event request card and its nested shared-event row. mapBindings fills eight
 * slots: slot 1 is the row's container, slot 2 is the row's binding from the include table, and
 * slots 3 to 7 are found by id. bindIncludedRow fills slot 2 when the mapping left it empty. The
 * card has no variables of its own, and the nested binding is its only observed field (local field
 * 0). invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass through
 * to that nested binding. Bit 0x1 of mDirtyFlags marks a change reported by the nested binding and
 * bit 0x2 marks a full rebind.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewSharedEventRequestItemBindingImpl extends ViewSharedEventRequestItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots; setIncludes ties slot 1, the container, to one included layout whose
        // binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"view_shared_event_list_item"},
            new int[] {2},
            new int[] {works.jubilee.timetree.R.layout.view_shared_event_list_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.image, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.title, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.time, 5);
        sViewsWithIds.put(works.jubilee.timetree.R.id.accept, 6);
        sViewsWithIds.put(works.jubilee.timetree.R.id.decline, 7);
    }
    // views
    private final android.widget.LinearLayout mRootLayout;
    private final android.widget.LinearLayout mSharedEventContainer;

    public ViewSharedEventRequestItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings must run first, because bindIncludedRow reads the container it placed in
        // slot 1.
        this(bindingComponent, root, bindIncludedRow(mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds)));
    }
    // The data-binding mapper that DataBindingUtil binds the included row with is not built: the row's
    // own binding class binds it.
    private static Object[] bindIncludedRow(Object[] bindings) {
        // Example: when slot 2 comes back null, the row's root is taken as child 0 of the
        // container in slot 1, so the container must hold the row as its first child.
        if (bindings[2] == null) {
            bindings[2] = ViewSharedEventListItemBinding.bind(((android.view.ViewGroup) bindings[1]).getChildAt(0));
        }
        return bindings;
    }
    private ViewSharedEventRequestItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the nested binding at id 0, which onFieldChange below watches.
        super(bindingComponent, root, 1
            , (works.jubilee.timetree.ui.common.ProgressButton) bindings[6]
            , (works.jubilee.timetree.ui.common.ProgressButton) bindings[7]
            , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[3]
            , (works.jubilee.timetree.databinding.ViewSharedEventListItemBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mSharedEventContainer = (android.widget.LinearLayout) bindings[1];
        this.mSharedEventContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Cascades the full rebind to the nested row so it refreshes along with the card.
        sharedEvent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The card counts as pending while the nested row is pending, even if its own flags are
        // clear.
        if (sharedEvent.hasPendingBindings()) {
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
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the nested row so both observe the same lifecycle.
        sharedEvent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists; any other id reports no change.
                return onChangeSharedEvent((works.jubilee.timetree.databinding.ViewSharedEventListItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSharedEvent(works.jubilee.timetree.databinding.ViewSharedEventListItemBinding SharedEvent, int fieldId) {
        switch (fieldId) {
            // Only field id 0 from the nested binding marks this card dirty with bit 0x1; other
            // field ids return false and cause no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared but not read, because the card has no expressions of its own.
            mDirtyFlags = 0;
        }
        // Runs the nested row's pending bindings as part of this pass, so a change there is
        // applied together with the card.
        executeBindingsOn(sharedEvent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sharedEvent
        flag 1 (0x2L): null
    flag mapping end*/
}
