/*
 * Ties a two-view layout, an IconTextView arrow and a LinearLayout holding images, to the
 * inherited arrowIcon and imagesContainer fields, with no variables or observed fields to bind.
 * The constructor maps the tagged views, clears their tags and marks the roots, then calls
 * invalidateAll. That sets one dirty bit and asks for a rebind, and executeBindings later only
 * clears the bits, so hasPendingBindings is true just between the two.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ui.common.IconTextView;

public class ArrowIconContainerBinding extends ConnectedServicesHorizontalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public ArrowIconContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings fills an array of size 2 from the tagged views under the roots; the private
        // constructor casts index 1 to the arrow icon and index 0 to the container, so their order
        // must match.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private ArrowIconContainerBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (IconTextView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        this.arrowIcon.setTag(null);
        this.imagesContainer.setTag(null);
        setRootTag(roots);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
