/*
 * Concrete binding for the menu item layout. The constructor maps the hierarchy once into a
 * four-slot array: slot 0 is the root LinearLayout and slots 1 to 3 are the views listed in
 * sViewsWithIds. Those slots reach the superclass as an IconTextView, a ProfileImageView and a
 * TextView. No variables or observed fields exist, so invalidateAll, hasPendingBindings and
 * executeBindings only manage one dirty-flag word under the instance lock.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.facebook.R;

public class ViewSearchEventMenuSelectItemBindingImpl extends ViewSearchEventMenuSelectItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot assignment: image is 1, icon is 2, title is 3; slot 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.title, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ViewSearchEventMenuSelectItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array size 4 is the root plus three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewSearchEventMenuSelectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order 2, 1, 3, which must match the superclass constructor's
        // parameter order; swapping them would make the casts fail.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[2]
            , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears any tag on the root before setRootTag links root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 stands for the whole binding, since there are no variables to track
                // separately.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
                return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flags is the only effect; no view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
