/*
 * Binds an ad placeholder layout: a FrameLayout root holding a ShimmerFrameLayout and eight plain
 * views for icon, text, title, description and image areas, with spacer views between them. The
 * views are only looked up and handed to the superclass. No variables are bound, so the dirty flag
 * set by invalidateAll is the only state, and executeBindings just clears it.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ViewIds;

public class ShimmerPlaceholderBinding extends ViewAdPlaceholderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 come from this id map and slot 0 is the root, which is why the constructor
        // asks for ten slots.
        sViewsWithIds.put(ViewIds.shimmer, 1);
        sViewsWithIds.put(ViewIds.icon, 2);
        sViewsWithIds.put(ViewIds.icon_text, 3);
        sViewsWithIds.put(ViewIds.icon_text_space, 4);
        sViewsWithIds.put(ViewIds.title, 5);
        sViewsWithIds.put(ViewIds.title_space, 6);
        sViewsWithIds.put(ViewIds.description, 7);
        sViewsWithIds.put(ViewIds.description_space, 8);
        sViewsWithIds.put(ViewIds.image, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ShimmerPlaceholderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ShimmerPlaceholderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slot numbers jump around:
        // description is 7, icon 2, image 9, shimmer 1, title 5. Changing a slot in the map means
        // changing its index here as well.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[9]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            );
        // The root is cast to FrameLayout; a layout with a different root type fails here with
        // ClassCastException.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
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
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId
    ) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and ignored, since the layout binds none.
        return true;
    }
    @Override
    protected void executeBindings() {
        // No view is updated; clearing the flag is all a rebind does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
