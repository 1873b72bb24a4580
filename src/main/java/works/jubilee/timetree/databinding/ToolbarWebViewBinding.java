/*
 * Binding for a layout with a RelativeLayout root. It hands the views for toolbar, web view,
 * loading icon, create button and bottom spacer to the EventLandingPageDialogBinding constructor.
 * It declares no variables and observes no fields, so its dirty-flag cycle only records that a
 * pass is pending: invalidateAll sets a flag and requests a rebind, and executeBindings just
 * clears the flag.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ViewIds;

public class ToolbarWebViewBinding extends EventLandingPageDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each view id maps to its slot in the array that mapBindings returns. Slot 0 is the root,
        // so these five take slots 1 to 5.
        sViewsWithIds.put(ViewIds.toolbar, 1);
        sViewsWithIds.put(ViewIds.webview, 2);
        sViewsWithIds.put(ViewIds.loading_icon, 3);
        sViewsWithIds.put(ViewIds.create_button, 4);
        sViewsWithIds.put(ViewIds.bottom_margin, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ToolbarWebViewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ToolbarWebViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. Slot 1 holds the root of an included
        // toolbar layout, so it is wrapped with ToolbarBinding.bind, or passed as null if that
        // view was not found.
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (works.jubilee.timetree.ui.common.LoadingIconView) bindings[3]
            , (bindings[1] != null) ? toolbarlayout.ToolbarBinding.bind((android.view.View) bindings[1]) : null
            , (works.jubilee.timetree.ui.eventdetail.ScrollObservableWebView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // This clears the tag that mapBindings used to find the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only resets the flags, which makes hasPendingBindings return
        // false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
