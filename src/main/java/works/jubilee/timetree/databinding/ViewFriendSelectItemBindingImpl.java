/*
 * Supplies the concrete binding for the friend select item layout. mapBindings walks the root view
 * into a five-slot array: the root LinearLayout at slot 0 and the check box, image, name and
 * one-word views at slots 1 to 4. The constructor passes those views to
 * ViewFriendSelectItemBinding, then marks the binding dirty. The synchronized mDirtyFlags is set
 * by invalidateAll, read by hasPendingBindings and cleared by executeBindings; nothing else
 * happens in a pass.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewFriendSelectItemBindingImpl extends ViewFriendSelectItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The checkbox id fills slot 1, which becomes the checkBox field; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.checkbox, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.image, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.name, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.one_word, 4);
    }
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits are set until invalidateAll sets it to 1 in the constructor.
     */
    private  long mDirtyFlags = -1L;

    public ViewFriendSelectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root and four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewFriendSelectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot order and parameter order agree, 1 through 4.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.ColorCheckBox) bindings[1]
            , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag ahead of setRootTag, which records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures a pass is pending from construction on.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The base class schedules the pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any nonzero flags, such as the 1 left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change requests a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The layout has no bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock makes hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
