/*
 * Binds a layout with more than one root view, an IconTextView and a TextView, passed in as an
 * array. With no id table, mapBindings fills its two slots from the views' tags, and the first
 * root serves as the binding's root.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ui.common.IconTextView;

public class IconTextButtonBinding extends ButtonIconTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    
    public IconTextButtonBinding(final DataBindingComponent bindingComponent, @NonNull final View[] views) {
        // A count of 2 gives slot 0 for the icon and slot 1 for the text; sViewsWithIds is null
        // because no view is found by id.
        this(bindingComponent, views, mapBindings(bindingComponent, views, 2, IconTextButtonBinding.sIncludes, IconTextButtonBinding.sViewsWithIds));
    }
    
    private IconTextButtonBinding(final DataBindingComponent bindingComponent, final View[] views, final Object[] bindings) {
        super(bindingComponent, views[0], 0, (IconTextView)bindings[0], (TextView)bindings[1]);
        this.mDirtyFlags = -1L;
        // Both tags are cleared once mapping has used them.
        this.iconTextButtonIcon.setTag((Object)null);
        this.iconTextButtonText.setTag((Object)null);
        // Stores this binding on every root view in the array.
        this.setRootTag(views);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Accepts any id and ignores the value, since no variables exist.
        return true;
    }
}
