/*
 * Concrete binding for a member row, filling the LikedUserMemberItemBinding fields: a profile
 * image, name and birthday TextViews, and the LinearLayout root as memberContainer. It has no
 * variables or observables, so the dirty flag is one bit. invalidateAll in the constructor sets it
 * and the first executeBindings clears it, and hasPendingBindings is true only until then.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import works.jubilee.timetree.ViewIds;

public class MemberItemBinding extends LikedUserMemberItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids take slots 1 to 3, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.image, 1);
        sViewsWithIds.put(ViewIds.name, 2);
        sViewsWithIds.put(ViewIds.birthday, 3);
    }


    public MemberItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MemberItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass order, not slot order: birthday (3), image (1), root
        // (0), name (2).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // memberContainer is the root from slot 0. Its tag is cleared before setRootTag attaches
        // this binding.
        this.memberContainer.setTag(null);
        setRootTag(root);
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
        synchronized(this) {
            // Nothing is written to views, so clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
