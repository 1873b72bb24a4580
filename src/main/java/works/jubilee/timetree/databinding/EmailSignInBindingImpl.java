/*
 * Connects a sign-in layout to its views and to a ThirdPartySignInViewModel3 through the Android
 * data binding library. setViewModel and invalidateAll set bits in one synchronized dirty mask and
 * request a rebind. executeBindings then snapshots the mask and writes only the parts it marks:
 * the signed-in email text on either bit, and the forgot-password label on the full-rebind bit
 * only.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.core.ui.widget.FocusListenableTextInputEditText;

public class EmailSignInBindingImpl extends AccountEmailSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids start at slot 3 because slots 1 and 2 are filled without an id entry. They hold
        // the email text and the forgot-password button that executeBindings writes to.
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.email, 4);
        sViewsWithIds.put(ViewIds.user_info_divider, 5);
        sViewsWithIds.put(ViewIds.password, 6);
        sViewsWithIds.put(ViewIds.submit, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public EmailSignInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots: the root, the two views written by bindings, and five views
        // mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EmailSignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (FocusListenableTextInputEditText) bindings[4]
            , (MaterialButton) bindings[2]
            , (FocusListenableTextInputEditText) bindings[6]
            , (MaterialButton) bindings[7]
            , (MaterialToolbar) bindings[3]
            , (MaterialDivider) bindings[5]
            );
        // The views in slots 1 and 2 had tags that let mapping find them. Clearing the tags leaves
        // them as plain views.
        this.currentEmail.setTag(null);
        this.forgotPassword.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag. Assigning rather than OR-ing drops a pending 0x1,
                // which is harmless because the 0x3 mask still covers the view model.
                mDirtyFlags = 0x2L;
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
        // Only the viewModel id is accepted. A value of another type throws ClassCastException on
        // the cast, and any other id returns false.
        if (AttrIds.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.thirdpartysignin.ThirdPartySignInViewModel3) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.thirdpartysignin.ThirdPartySignInViewModel3 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any pending 0x2, so a full rebind scheduled earlier is not reduced to an
            // email-only pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that the viewModel property changed before the views
        // update.
        notifyPropertyChanged(AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared under the lock. A change that arrives during the pass
            // sets new bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValue = null;
        works.jubilee.timetree.ui.thirdpartysignin.ThirdPartySignInViewModel3 viewModel = mViewModel;

        // Example: after the constructor the mask is 0x2, so both branches run. A later
        // setViewModel alone leaves 0x1, which passes this 0x3 test, but the 0x2 test skips the
        // button label.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no view model, stringValue stays null, and null is what gets set as the
                // email text.
                if (viewModel != null) {
                    // read viewModel.signedInEmail
                    stringValue = viewModel.getSignedInEmail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentEmail, stringValue);
        }
        // The label comes from a fixed string resource, so it is rewritten only on a full rebind
        // and never when only the view model changes.
        if ((dirtyFlags & 0x2L) != 0) {

            com.google.android.material.button.MaterialButton forgotPassword = this.forgotPassword;
            works.jubilee.timetree.core.ui.util.ViewBindingsKt.rawText(forgotPassword, forgotPassword.getResources().getString(app.resources4.StringResources.account_login_forgot_password));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
