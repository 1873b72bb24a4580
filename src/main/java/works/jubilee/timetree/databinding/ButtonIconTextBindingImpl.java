/*
 * Binds a layout that inflates to several root views, held in a View array, to the icon and text
 * fields of ButtonIconTextBinding. mapBindings fills two slots from that array, and the first root
 * serves as the binding's root. It binds no variables and tracks only a dirty flag under its own
 * lock.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class ButtonIconTextBindingImpl extends ButtonIconTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, the two slots are filled from binding tags on the views themselves. The
        // setTag(null) calls below then clear those tags.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;

    public ButtonIconTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 2 slots are the icon and the text, and no root slot is reserved.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private ButtonIconTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 0 is the icon and slot 1 is the text. roots must hold at least one view for
        // roots[0].
        super(bindingComponent, roots[0], 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.iconTextButtonIcon.setTag(null);
        this.iconTextButtonText.setTag(null);
        // Records this binding on every root in the array, not only on roots[0].
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so it is assigned directly.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            // Only resets the flags, so both views keep their inflated content.
            mDirtyFlags = 0;
        }
    }
}
