/*
 * Binds a password-change screen: a root and an inner LinearLayout, a forgot-password view, three
 * password inputs, a toolbar, a divider, a submit button and an included password-match-conditions
 * layout. The private constructor takes the 10-slot array that mapBindings fills, passes slots to
 * the base class, clears view tags, registers the include and marks everything dirty. When the
 * include changes, onFieldChange sets a dirty bit. executeBindings reads and clears the bits under
 * the lock, writes the forgot-password text only when the full-invalidate bit is set, and then
 * runs the include's pending bindings.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;

import ui.password.PasswordMatchConditionsBinding;
import app.resources4.StringResources;
import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.components.inputvalidators.PasswordMatchLayoutIds;
import works.jubilee.timetree.core.ui.util.ViewBindingsKt;
import works.jubilee.timetree.core.ui.widget.FocusListenableTextInputEditText;
import works.jubilee.timetree.ui.thirdpartysignin.ThirdPartySignInViewModel3;

public class ChangePasswordBinding extends FragmentAccountPasswordSettingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Parent slot 1 (the inner LinearLayout) holds one include, password_match_conditions, and its
    // binding is stored in slot 3 of the 10-slot bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(1, 
            new String[] {"password_match_conditions"},
            new int[] {3},
            new int[] {PasswordMatchLayoutIds.password_match_conditions});
    // Views found by id get fixed slots 4 to 9. Slots 0, 1 and 2 are filled from the tree without
    // an id entry here, and slot 3 is the include.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.toolbar, 4);
    sViewsWithIds.put(ViewIds.old_password, 5);
    sViewsWithIds.put(ViewIds.new_password, 6);
    sViewsWithIds.put(ViewIds.user_info_divider, 7);
    sViewsWithIds.put(ViewIds.new_password_confirm, 8);
    sViewsWithIds.put(ViewIds.submit, 9);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final LinearLayout mboundView1;

  /**
   * Bit 0x1 marks the included binding as changed and bit 0x4 marks a full invalidate. The field
   * starts with every bit set, so it is nonzero from the start.
   */
  private long mDirtyFlags = -1L;

  public ChangePasswordBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills a 10-element array laid out as the static tables describe,
    // and the private constructor unpacks that array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private boolean onChangePasswordMatchConditions(PasswordMatchConditionsBinding ChangePasswordMatchConditions,
      int fieldId) {
    // Only the _all field id marks the include dirty. Any other id returns false, which tells the
    // caller that nothing here changed.
    switch (fieldId) {
      case AttrIds._all: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the included password-match binding, the one observed field counted by the
    // 1 passed to super. Other ids are ignored.
    switch (localFieldId) {
      case 0 :
        return onChangePasswordMatchConditions((PasswordMatchConditionsBinding) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The include keeps its own dirty state, so it is checked only once this binding's own flags
    // are clean.
    if (passwordMatchConditions.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Assigns rather than ORs, so afterwards only the full-invalidate bit is set and any
            // earlier 0x1 is dropped.
            mDirtyFlags = 0x4L;
    }
    passwordMatchConditions.invalidateAll();
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a change that arrives during this run sets new
    // bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The text comes only from a string resource and depends on no variable, so it is written on a
    // full invalidate. A 0x1 change on its own skips this step.
    if ((dirtyFlags & 0x4L) != 0) {
      ViewBindingsKt.rawText(forgotPassword, forgotPassword.getResources().getString(StringResources.account_login_forgot_password));
    }
    // Runs even when dirtyFlags is 0, so the include can flush its own pending changes.
    ViewDataBinding.executeBindingsOn(passwordMatchConditions);
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the include, so both bindings use one lifecycle owner.
    passwordMatchConditions.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    boolean variableSet = true;
    // Only viewModel is accepted, and any other id returns false. A value that is not a
    // ThirdPartySignInViewModel3 throws ClassCastException at the cast.
    if (AttrIds.viewModel == variableId) {
      setViewModel((ThirdPartySignInViewModel3) value);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(ThirdPartySignInViewModel3 ViewModel) {
    // Stores the model in the base-class field. executeBindings reads no value from it.
    this.mViewModel = ViewModel;
  }

  private ChangePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (MaterialButton) bindings[2]
        , (TextInputEditText) bindings[6]
        , (TextInputEditText) bindings[8]
        , (FocusListenableTextInputEditText) bindings[5]
        , (PasswordMatchConditionsBinding) bindings[3]
        , (MaterialButton) bindings[9]
        , (MaterialToolbar) bindings[4]
        , (MaterialDivider) bindings[7]
        );
    this.forgotPassword.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Links the include to this binding as its container.
    setContainedBinding(this.passwordMatchConditions);
    setRootTag(root);
    // Must run last: it calls passwordMatchConditions.invalidateAll(), and that field is only set
    // once super has run.
    invalidateAll();
  }
}
