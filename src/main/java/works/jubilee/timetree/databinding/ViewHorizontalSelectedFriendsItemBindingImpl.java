/*
 * Concrete selected-friend item binding that maps three child ids to slots 1 to 3, keeps the root
 * LinearLayout in slot 0, and hands the children to the parent class. The constructor tags the
 * root with this binding and marks it dirty. executeBindings later clears the flag without
 * touching views. The three flag methods share mDirtyFlags under synchronized(this).
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import works.jubilee.timetree.R;

public class ViewHorizontalSelectedFriendsItemBindingImpl extends ViewHorizontalSelectedFriendsItemBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Image goes to slot 1, delete button to slot 2 and name to slot 3; with the root in slot 0,
     * the array needs length 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.delete_button, 2);
        sViewsWithIds.put(R.id.name, 3);
    }

    private final android.widget.LinearLayout mboundView0;

    /**
     * All bits set marks everything pending until invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public ViewHorizontalSelectedFriendsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewHorizontalSelectedFriendsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes deleteButton first, so slot 2 is passed before slot 1. Passing slots in
        // numeric order would give the fields the wrong views or fail the casts.
        super(bindingComponent, root, 0
                , (works.jubilee.timetree.ui.common.IconTextView) bindings[2]
                , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );

        this.mboundView0 = (android.widget.LinearLayout) bindings[0];

        // Clears the root's plain tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);

        setRootTag(root);

        // Requests the first rebind, which only resets the flag.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and resetting under one lock keeps a concurrent invalidateAll from being
            // lost.
            mDirtyFlags = 0;
        }
        // no data binding expression found
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts every variable id without storing a value.
        boolean variableSet = true;
    return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields means no observed change ever triggers a rebind.
        return false;
    }

}
