/*
 * Wraps an inflated sign-in form layout with androidx data binding and hands its views to the
 * IntroSignInBinding superclass as typed fields. The public constructor collects eight views into
 * an array, some by tag and some by id. The private constructor casts each slot into place, clears
 * the inflation tags and marks the binding dirty. On the next executeBindings the dirty bit is
 * consumed and the forgot-password button text is written from a string resource.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import app.resources4.StringResources;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.core.ui.util.ViewBindingsKtKt;
import works.jubilee.timetree.core.ui.widget.FocusListenableTextInputEditText;

public class AccountLoginFormBinding extends IntroSignInBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 7 are found by view id. Slot 0 (the root) and slot 1 (the forgot-password button)
    // are absent because they are located by their binding tags, which the constructor then
    // clears.
    sViewsWithIds.put(ViewIds.toolbar, 2);
    sViewsWithIds.put(ViewIds.email, 3);
    sViewsWithIds.put(ViewIds.user_info_divider, 4);
    sViewsWithIds.put(ViewIds.password, 5);
    sViewsWithIds.put(ViewIds.submit_button, 6);
    sViewsWithIds.put(ViewIds.create_account_text, 7);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits start set, so hasPendingBindings reports true until the first executeBindings zeroes
   * them.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  public AccountLoginFormBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is the slot count: the root, the forgot-password button and the six id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private AccountLoginFormBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0 because this binding observes no fields, which is why
    // onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[7]
        , (FocusListenableTextInputEditText) bindings[3]
        , (MaterialButton) bindings[1]
        , (FocusListenableTextInputEditText) bindings[5]
        , (MaterialButton) bindings[6]
        , (MaterialToolbar) bindings[2]
        , (MaterialDivider) bindings[4]
        );
    this.forgotPassword.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag executeBindings checks, so setting it alone is enough to have
        // the button text rewritten.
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

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are read and cleared together under the lock, so an invalidation arriving during
      // binding is kept for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    if ((dirtyFlags & 0x1L) != 0) {

        // The string is resolved from the button's own resources each time bit 0x1 is consumed,
        // not once at construction.
        ViewBindingsKtKt.rawText(this.forgotPassword, this.forgotPassword.getResources().getString(StringResources.account_login_forgot_password));
    }
  }
}
