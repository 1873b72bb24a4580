/*
 * Concrete binding for a layout with a root LinearLayout and ten id-bearing views. It has no
 * variables and no observed fields. The static id table tells mapBindings where each view goes in
 * the bindings array, and the private constructor hands those slots to the superclass in its
 * parameter order. The single dirty bit only records that a rebind was requested, and
 * executeBindings clears it without writing to any view.
 */
package works.jubilee.timetree.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogBackgroundImageSourceSelectBinding2 extends DialogBackgroundImageSourceSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its index in the bindings array. For example handle goes to 1, which the
        // private constructor passes as the plain View argument, and title goes to 2, which it
        // casts to TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.handle, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.title, 2);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preset, 3);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.icon_preset, 4);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.color_pallet, 5);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.icon_color_pallet, 6);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.album, 7);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.icon_album, 8);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.delete, 9);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.icon_delete, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public DialogBackgroundImageSourceSelectBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the array size: the root at index 0 plus the ten mapped ids at 1 to 10.
        // sIncludes is null because no other layouts are included.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observables are registered and no field change is ever
        // reported.
        return false;
    }

    private DialogBackgroundImageSourceSelectBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count. The array indices must match sViewsWithIds: album at 7
        // is the first LinearLayout argument, color_pallet at 5 the second, and delete at 9 the
        // third.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[9]
            , (android.view.View) bindings[1]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[8]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[6]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[10]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[4]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root LinearLayout's tag before setRootTag attaches this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag this binding uses, and it means a rebind is wanted.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the value and returns true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is all this pass does, because no view receives a
            // value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
