/*
 * Concrete grid-image binding for a layout with several top-level views, so it maps from a View
 * array rather than a single root. mapBindings fills a seven-slot array. Slots 5 and 6 come from
 * the id table, and the constructor clears the tags of the views in slots 0 to 4. The first root
 * becomes the binding's root view. The dirty-flag cycle matches the other bindings and binds
 * nothing.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewGridImageBindingImpl extends ViewGridImageBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only slots 5 and 6 are keyed by id here; the constructor still casts slots 0 to 4, which
     * this table does not list.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296932, 5);
        sViewsWithIds.put(2131297278, 6);
    }
    private long mDirtyFlags = -1L;

    // the layout has several root views
    public ViewGridImageBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // The length 7 covers slots 0 to 6, one per exposed view.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    private ViewGridImageBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot order differs from field order: image5 comes from slot 5, but image5Container comes
        // from slot 4. Swapping those two casts would throw a ClassCastException, since a
        // FrameLayout is not an ImageView.
        super(bindingComponent, roots[0], 0
                , (android.widget.ImageView) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.TextView) bindings[6]
        );
        // Clears the plain tags on the five views read from slots 0 to 4.
        this.image1.setTag(null);
        this.image2.setTag(null);
        this.image3.setTag(null);
        this.image4.setTag(null);
        this.image5Container.setTag(null);
        // setRootTag with the array stores this binding on each root, so a lookup from any root
        // finds it.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The copied flags are not used, because no expressions exist.
            mDirtyFlags = 0;
        }
        // no data binding expression found
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports every variable id as accepted without keeping it.
        boolean variableSet = true;
    return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
