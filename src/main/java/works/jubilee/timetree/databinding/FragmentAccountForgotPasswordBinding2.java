/*
 * Binds a layout whose root LinearLayout holds a toolbar, an email input, a notice text and a
 * submit button. It has no variables and no observed fields. The id table places the four views at
 * indices 1 to 4 for mapBindings. The single dirty bit only records that a rebind was requested,
 * and executeBindings clears it without writing to any view.
 */
package works.jubilee.timetree.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public class FragmentAccountForgotPasswordBinding2 extends FragmentAccountForgotPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.toolbar, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.email, 2);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.notice_text, 3);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.submit_button, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentAccountForgotPasswordBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the array size, counting the root at 0 and the four mapped ids. sIncludes is
        // null because no other layouts are included.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observables exist and no change is ever reported.
        return false;
    }

    private FragmentAccountForgotPasswordBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the id table: email (2), notice text (3), submit button
        // (4), then toolbar (1). The casts must follow these indices.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.core.ui.widget.FocusListenableTextInputEditText) bindings[2]
            , (TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only bit used, and it marks that a rebind is wanted.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the value and returns true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, because no view receives a value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
