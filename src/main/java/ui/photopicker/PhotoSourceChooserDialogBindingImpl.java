/*
 * Concrete binding for the photo source chooser dialog, which has views but no variables or
 * observed fields. The public constructor asks mapBindings for five views: the root at slot 0 and
 * the four views at the slots given in sViewsWithIds. The private constructor then passes them to
 * the base class. invalidateAll sets a dirty flag and requests a rebind. executeBindings only
 * clears the flag, and setVariable stores nothing.
 */
package ui.photopicker;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.features.photopicker.PhotoPickerViewIds;

/**
 * An implementation of PhotoSourceChooserDialogBinding.
 */
public class PhotoSourceChooserDialogBindingImpl extends PhotoSourceChooserDialogBinding {

    // Included Layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array: handle 1, camera 2, photo 3, delete 4.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(PhotoPickerViewIds.handle, 1);
        sViewsWithIds.put(PhotoPickerViewIds.menu_camera, 2);
        sViewsWithIds.put(PhotoPickerViewIds.menu_photo, 3);
        sViewsWithIds.put(PhotoPickerViewIds.menu_delete, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public PhotoSourceChooserDialogBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size, one slot for the root plus one for each of the four mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PhotoSourceChooserDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base expects handle, camera, delete, photo, so the slots are read as 1, 2, 4, 3. The
        // 0 means no local observable fields.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1, so hasPendingBindings reports true until the first
        // executeBindings sets the flag to 0.
        invalidateAll();
    }
    /**
     * Invalidate all bindings
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * Check if any bindings are dirty
     */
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
