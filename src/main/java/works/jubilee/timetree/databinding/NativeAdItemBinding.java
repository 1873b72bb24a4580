/*
 * Data binding class for the native ad item layout, which has several root views. mapBindings
 * collects nine views across all of them into a bindings array, and the constructor passes them to
 * ViewAdMolocoDspBinding by slot. No variables or expressions exist, so a binding pass only clears
 * the dirty flags.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import works.jubilee.timetree.ViewIds;

public class NativeAdItemBinding extends ViewAdMolocoDspBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 to 8 are found by ID. Slots 0, 1 and 2 are not in this table; the constructor
        // reads them as the ad info container, the main image and a ConstraintLayout kept in
        // mboundView2.
        sViewsWithIds.put(ViewIds.rewrite_sponsored, 3);
        sViewsWithIds.put(ViewIds.overflow_menu, 4);
        sViewsWithIds.put(ViewIds.icon_image, 5);
        sViewsWithIds.put(ViewIds.title, 6);
        sViewsWithIds.put(ViewIds.text, 7);
        sViewsWithIds.put(ViewIds.call_to_action, 8);
    }

    private long mDirtyFlags = -1L;
    /**
     * This view has no public field and is held only so its tag can be cleared after mapping.
     */
    @NonNull
    private final ConstraintLayout mboundView2;
    // The layout has several root views; the first one is the binding's root.
    public NativeAdItemBinding(DataBindingComponent bindingComponent, @NonNull View[] root) {
        // The array form of mapBindings searches all root views, and 9 is the slot count, covering
        // slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private NativeAdItemBinding(DataBindingComponent bindingComponent, @NonNull View[] root, @NonNull Object[] bindings) {
        // root[0] becomes the binding's root view. The superclass arguments follow its parameter
        // order, not slot order.
        super(bindingComponent, root[0], 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.adInfoContainer.setTag(null);
        this.mainImage.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // setRootTag receives the whole array so every root view is associated with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is set here, and any nonzero value means a rebind is pending.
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
        // No variable IDs are checked, so this returns true for any ID and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
