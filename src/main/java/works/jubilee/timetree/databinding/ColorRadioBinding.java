/*
 * Binds the color-selection item layout. The constructor maps the root and two id-keyed views into
 * a three-slot array, passes the color view and the radio dot to the parent binding, and schedules
 * a first binding pass. The class keeps no variables, so each pass only clears a dirty mask. That
 * mask is the only state that invalidateAll, hasPendingBindings and executeBindings share.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ViewIds;

public class ColorRadioBinding extends ColorSelectionItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Starts nonzero, so a binding counts as pending even before invalidateAll first runs. Zero
     * means nothing is waiting.
     */
    private long mDirtyFlags = -1L;

    public ColorRadioBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings returns three slots: slot 0 is the root, and slots 1 and 2 come from the id
        // table built in the static block.
        this(bindingComponent,
             view,
             ViewDataBinding.mapBindings( bindingComponent, view, 3, sIncludes, sViewsWithIds)
        );
    }

    private ColorRadioBinding(DataBindingComponent bindingComponent,
            View view,
            Object[] bindings) {
        super(bindingComponent,
              view,
              0
            ,(View) bindings[1]
            ,(ImageView) bindings[2]);
        // Slot 0 is the root layout. Its binding tag is cleared once it has been mapped.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(view);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId,
                              Object object,
                              int fieldId) {
        return false;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets the single dirty bit. requestRebind then schedules executeBindings, which
                // clears it again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here. The pass only clears the mask, so hasPendingBindings becomes
            // false.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set, and the value is not stored.
        boolean variableSet = true;
            return variableSet;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are slots in the mapBindings array. Slot 0 is left for the
        // root.
        sViewsWithIds.put(ViewIds.color, 1);
        sViewsWithIds.put(ViewIds.radio_dot, 2);
    }
}
