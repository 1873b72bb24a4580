/*
 * Binds a layout whose top level holds several root views, an IconTextView and a TextView, instead
 * of one root, and passes them to EventDetailFooterButtonBinding. The bindings array is built from
 * the whole roots array, and the first root serves as this binding's root. setRootTag records the
 * binding on the roots. No variables are bound, so the dirty flag only signals pending work until
 * executeBindings resets it to 0.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class EventDetailFooterButtonBinding2 extends EventDetailFooterButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * With sViewsWithIds null, views are found only through their tags. That gives two slots: 0
     * for the icon and 1 for the text.
     */
    public EventDetailFooterButtonBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private EventDetailFooterButtonBinding2(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Both tags are cleared here, before the binding is stored on the roots.
        this.eventDetailFooterButtonIcon.setTag(null);
        this.eventDetailFooterButtonText.setTag(null);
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
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Nothing is written to the views. Resetting mDirtyFlags to 0 is what makes hasPendingBindings
     * return false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
